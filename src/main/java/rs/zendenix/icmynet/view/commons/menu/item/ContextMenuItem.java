package rs.zendenix.icmynet.view.commons.menu.item;

import com.google.gwt.user.client.Command;

import rs.zendenix.icmynet.view.commons.menu.ContextMenu;

/**
 * One entry of a {@link ContextMenu}: the title shown and the command run when it is chosen. The
 * menu the item is added to becomes its parent menu.
 */
public class ContextMenuItem {

	private String title;
	private Command command;
	private ContextMenu parentMenu;

	/**
	 * @param title text of the entry
	 * @param command command run when the entry is chosen
	 */
	public ContextMenuItem(String title, Command command) {
		this.title = title;
		this.command = command;
	}

	public String getTitle() {
		return title;
	}

	public Command getCommand() {
		return command;
	}

	public void setParentMenu(ContextMenu parentMenu) {
		this.parentMenu = parentMenu;
	}

	/**
	 * Hides the menu this item belongs to, if any.
	 */
	public void closeContextMenu() {
		if (parentMenu != null) {
			parentMenu.hide();
		}
	}
}
