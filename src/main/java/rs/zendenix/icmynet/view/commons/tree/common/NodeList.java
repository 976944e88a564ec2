/*
 * Describes one CellTree level whose TreeNodeInfo values come from a ListDataProvider. The
 * constructors differ only in the cell and the selection wiring they pass to DefaultNodeInfo.
 * Without an explicit cell, an IconTreeCell is created, using the given icon as its default image
 * if one is passed.
 */
package rs.zendenix.icmynet.view.commons.tree.common;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.SelectionModel;
import com.google.gwt.view.client.TreeViewModel;

public class NodeList<T> extends TreeViewModel.DefaultNodeInfo<TreeNodeInfo> {

	public NodeList(ListDataProvider<TreeNodeInfo> dataProvider, ImageResource icon) {
		super(dataProvider, new IconTreeCell(icon));
	}
	
	public NodeList(ListDataProvider<TreeNodeInfo> dataProvider) {
		super(dataProvider, new IconTreeCell());
	}
	
	/**
	 * Lets a level render with a cell other than IconTreeCell.
	 */
	public NodeList(ListDataProvider<TreeNodeInfo> dataProvider, AbstractCell<TreeNodeInfo> cell) {
		super(dataProvider, cell);
	}

	/**
	 * The selection model and value updater are handed to DefaultNodeInfo together with the cell.
	 */
	public NodeList(ListDataProvider<TreeNodeInfo> dataProvider, ImageResource icon, SelectionModel<? super TreeNodeInfo> selectionModel,
			ValueUpdater<TreeNodeInfo> valueUpdater) {
		super(dataProvider, new IconTreeCell(icon), selectionModel, valueUpdater);
	}

	public NodeList(ListDataProvider<TreeNodeInfo> dataProvider, SelectionModel<? super TreeNodeInfo> selectionModel,
			ValueUpdater<TreeNodeInfo> valueUpdater) {
		super(dataProvider, new IconTreeCell(), selectionModel, valueUpdater);
	}
	
	public NodeList(ListDataProvider<TreeNodeInfo> dataProvider, AbstractCell<TreeNodeInfo> cell, 
						SelectionModel<? super TreeNodeInfo> selectionModel, ValueUpdater<TreeNodeInfo> valueUpdater) {
		super(dataProvider, cell, selectionModel, valueUpdater);
	}
	
}
