/*
 * Renders a TreeNodeInfo as an optional icon image followed by a label's HTML. Click, context-menu
 * and double-click events are turned into TreeNodeClickEvents fired on the node itself. A single
 * Label is reused for every render and restyled for each node.
 */
package rs.zendenix.icmynet.view.commons.tree.common;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import rs.zendenix.icmynet.view.commons.tree.event.TreeNodeClickEvent;

/**
 * Nacin na koji se renderuje cell
 *
 */
public class IconTreeCell extends AbstractCell<TreeNodeInfo> {

	private Label label = new Label();
	

	private String imageUriString;

	public IconTreeCell() {
		// Only these three event types reach onBrowserEvent; the cell ignores all others.
		super("click", "contextmenu", "dblclick");
		label.setStylePrimaryName("iconTreeCellLabel");
	}

	public IconTreeCell(ImageResource image) {
		this();
		imageUriString = image.getSafeUri().asString();
	}
	
	@Override
	public void render(Cell.Context context,
			TreeNodeInfo value, SafeHtmlBuilder sb) {
		// The shared label keeps its last state, so the style, title and text must all be reset on
		// every render to avoid leaking another node's values.
		label.setStyleName("iconTreeCellLabelHighlighted", value.isHighlighted());
		label.setTitle(value.getTooltip());
		label.setText(value.getText());
		// a node's own image takes precedence over the cell's default icon
		String nodeImageUri = imageUriString;
		if (value.getImageSafeUri() != null) {
			nodeImageUri = value.getImageSafeUri();
		}
		if (nodeImageUri != null) {
			Image icon = new Image(nodeImageUri);
			icon.setTitle(value.getTooltip());
			sb.appendHtmlConstant(icon.toString()).appendEscaped(" ");
		}
		sb.appendHtmlConstant(label.toString());

		
	}

	@Override
	public void onBrowserEvent(Context context, Element parent,
			TreeNodeInfo value, NativeEvent event,
			ValueUpdater<TreeNodeInfo> valueUpdater) {
		// Suppresses the browser's default action, such as the native menu on right click, so that
		// only the fired event handles it.
		event.preventDefault();	
		value.fireEvent(new TreeNodeClickEvent(value, event));
		
	}
}
