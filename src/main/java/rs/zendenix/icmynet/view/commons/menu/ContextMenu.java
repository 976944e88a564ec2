package rs.zendenix.icmynet.view.commons.menu;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.ArrayList;

import rs.zendenix.icmynet.view.commons.menu.item.ContextMenuItem;
import rs.zendenix.icmynet.view.commons.menu.resource.ContextMenuClientBundle;
import rs.zendenix.icmynet.view.commons.panel.CustomPopupPanel;

/**
 * Class for context menu implementation. If a ContextMenuItem is chosen, its command
 * is executed.
 */
public class ContextMenu extends CustomPopupPanel {

	/**
	 * Kept apart from the container; the constructor copies the given list, so later changes to
	 * the caller's list do not reach this menu.
	 */
	private ArrayList<ContextMenuItem> menuItems;
	// the panel containing the menu entries
	private FlowPanel container;

	/**
	 * Class constructor
	 */
	public ContextMenu() {
		// A null list becomes an empty item list.
		this(null);
	}

	/**
	 * Class constructor.
	 *
	 * @param commands list of menu items/commands
	 */
	public ContextMenu(ArrayList<ContextMenuItem> commands) {
		// The stylesheet is injected before any style name is set, so the literal class names
		// below match rules that are already on the page.
		ContextMenuClientBundle.instance.contextMenuCss().ensureInjected();
		setStylePrimaryName("contextMenu");
		// create container for menu
		container = new FlowPanel();
		add(container);
		setAnimationDuration(0);
		// render and bind the initial commands, in order
		menuItems = new ArrayList<ContextMenuItem>();
		if (commands != null) {
			for (ContextMenuItem command : commands) {
				addCommand(command);
			}
		}
	}

	/**
	 * Clear all context menu items.
	 */
	public void clearMenu() {
		// clear menu items list
		menuItems.clear();
		// clear container content
		container.clear();
	}

	/**
	 * Add a new item to the context menu.
	 *
	 * @param menuItem complete ContextMenuItem
	 */
	public void addCommand(ContextMenuItem menuItem) {
		// add item to the list
		menuItems.add(menuItem);
		// set the right parent menu reference
		menuItem.setParentMenu(this);
		// add item to the container as a Label widget
		// create a menu item
		final Label item = new Label(menuItem.getTitle());

		item.setStylePrimaryName("contextItem");

		// The title is copied into the label now, but the command is looked up only when the label
		// is clicked.
		item.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// close menu, then execute the item's command

				menuItem.closeContextMenu();

				menuItem.getCommand().execute();
			}

		});

		// The hover style is toggled by hand; the mouse-out handler below removes it again.
		item.addMouseOverHandler(new MouseOverHandler() {
			@Override
			public void onMouseOver(MouseOverEvent event) {
				item.addStyleName("contextItemHover");
			}
		});
		
		item.addMouseOutHandler(new MouseOutHandler() {

			@Override
			public void onMouseOut(MouseOutEvent event) {
				item.removeStyleName("contextItemHover");
			}
		});

		container.add(item);
	}

	/**
	 * Removes the first equal entry from the item list, and does nothing if there is none; the
	 * rendered label stays in the container.
	 */
	public void removeMenuItem(ContextMenuItem menuItem) {
		menuItems.remove(menuItem);
	}

	/**
	 * Add a separator entry to the menu.
	 */
	public void addSeparator() {
		// add a div with specified style to add separator functionality
		SimplePanel separator = new SimplePanel();
		separator.setStylePrimaryName("separator");
		container.add(separator);
	}

	/**
	 * Counts rendered widgets, separators included: two commands and one separator give 3.
	 */
	public int getItemCount() {
		return container.getWidgetCount();
	}
}
