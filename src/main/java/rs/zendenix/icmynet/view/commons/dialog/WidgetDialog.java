package rs.zendenix.icmynet.view.commons.dialog;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.ButtonBase;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.dialog.button.CloseDialogButton;
import rs.zendenix.icmynet.view.commons.dialog.button.DialogButton;
import rs.zendenix.icmynet.view.commons.dialog.resource.AdvancedDialogImageBundle;

/**
 * WidgetDialog class is a version of {@link DialogBox} for the situation
 * when user wants to include user's own widget in the dialog body.
 * 
 */
public class WidgetDialog extends DialogBox {
	interface Style extends CssResource {
		String widgetContainer();
		
		String buttonContainer();
	}
	
	interface Binder extends UiBinder<Widget, WidgetDialog> {
	}
	
	/**
	 * Internal class used to invoke the user's click handlers.
	 *
	 */
	private class InternalClickHandler implements ClickHandler {
		private WidgetDialog popup;
		private DialogButton button;
		
		public InternalClickHandler(DialogButton button,
				WidgetDialog popup) {
			this.popup = popup;
			this.button = button;
		}
		
		/**
		 * On click method calls the event method defined by the user.
		 */
		@Override
		public void onClick(ClickEvent event) {
			// The dialog is passed along so a callback can close it through cancel() or confirm().
			// A null callback fails only here, on click.
			button.getCallback().onClick(button.getButton(), popup);
		}
	}
	
	private static AdvancedDialogImageBundle styleInstance = GWT
			.create(AdvancedDialogImageBundle.class);

	static {
		// Runs once when the class loads, so the stylesheet is in the page before any dialog is
		// shown.
		styleInstance.advancedInfoDialogCss().ensureInjected();
	};
	private static Binder uiBinder = GWT.create(Binder.class);
	
	/**
	 * Widget used as a container for the widget inserted by user. By using this
	 * container inner changes of dialog look can be supported (styling,
	 * additional widgets etc.).
	 */
	@UiField
	FlowPanel widgetContainer;
	
	/**
	 * Container for the buttons added to the dialog.
	 */
	@UiField
	FlowPanel buttonContainer;
	
	@UiField
	Style style;
	
	/**
	 * User's widget passed as constructor parameter.
	 */
	private Widget userWidget;
	
	private List<DialogButton> buttons;
	
	/**
	 * Each dialog has its own bus, so events fired on it reach only handlers registered on this
	 * dialog.
	 */
	private EventBus bus = new SimpleEventBus();

	private Widget opener;
	
	private boolean canceled;

	/**
	 * Creates and initializes WidgetDialog. Results in new instance of 
	 * {@link WidgetDialog}. User's widget is set inside container widget.
	 * 
	 * @param title dialog title
	 * @param userWidget user's own (inner) widget inserted into dialogs body
	 * @param buttons buttons of the dialog
	 */
	public WidgetDialog(String title, Widget userWidget, DialogButton... buttons) {
		this(title, userWidget, null, buttons);
	}
	
	/**
	 * The varargs array is copied into an ArrayList because Arrays.asList is fixed-size and
	 * addButton/removeButton change this list. No buttons gives an empty list, while a null array
	 * throws NullPointerException.
	 */
	public WidgetDialog(String title, Widget userWidget, Widget opener, DialogButton... buttons) {
		this.buttons = new ArrayList<DialogButton>(Arrays.asList(buttons));
		this.opener = opener;
		
		// create the UI contents
		setWidget(uiBinder.createAndBindUi(this));
		this.userWidget = userWidget;
		setText(title);
		setGlassEnabled(true);
		
		// Add inner widget to the container
		this.widgetContainer.add(userWidget);
		
		initButtons();
		
		// set the style
		setStylePrimaryName("defaultAdvancedInfoDialog");
	}
	
	private void initButtons() {
		for (DialogButton b : buttons) {
			ButtonBase base = b.getButton();
			base.addClickHandler(new InternalClickHandler(b, this));
			buttonContainer.add(base);
		}
	}

	public Widget getUserWidget() {
		return userWidget;
	}
	
	/**
	 * Inner widget can be replaced; the old one leaves the container.
	 * 
	 * @param userWidget
	 */
	public void setUserWidget(Widget userWidget) {
		widgetContainer.remove(this.userWidget);
		this.userWidget = userWidget;
		widgetContainer.add(userWidget);
	}
	
	public Widget getInnerWidget() {
		return super.getWidget();
	}
	
	/**
	 * Sizing is applied to the bound content widget, not to the dialog's outer element.
	 */
	public void setHeight(String height) {
		getWidget().setHeight(height);
	}
	
	public void setWidth(String width) {
		getWidget().setWidth(width);
	}
	
	public void setPixelSize(int width, int height) {
		getWidget().setPixelSize(width, height);
	}
	
	public void setSize(String width, String height) {
		getWidget().setSize(width, height);
	}
	
	/**
	 * The index follows constructor order, then the order of addButton calls. A bad index throws
	 * IndexOutOfBoundsException.
	 */
	public DialogButton getButton(int index) {
		return buttons.get(index);
	}
	
	public void addButton(DialogButton button) {
		buttons.add(button);
		ButtonBase base = button.getButton();
		base.addClickHandler(new InternalClickHandler(button, this));
		buttonContainer.add(base);
	}
	
	public void addButton(ButtonBase button, DialogButton.ButtonClickHandler callback) {
		addButton(new DialogButton(button, callback));
	}
	
	public void addButton(String label, DialogButton.ButtonClickHandler callback) {
		addButton(new DialogButton(new ImageButton(label), callback));
	}
	
	public void addButton(String label, ImageResource activeImageResource, ImageResource disabledImageResource, DialogButton.ButtonClickHandler callback) {
		addButton(new DialogButton(new ImageButton(label, 
				activeImageResource, disabledImageResource), callback));
	}
	
	public void addCloseButton(String label) {
		addButton(new CloseDialogButton(label));
	}
	
	/**
	 * Later buttons shift down one index. A bad index throws before anything is removed from the
	 * page.
	 */
	public void removeButton(int index) {
		DialogButton button = buttons.remove(index);
		button.getButton().removeFromParent();
	}
	
	/**
	 * Matching is exact and case-sensitive, and only the first match is removed. The break is
	 * needed because changing the list and then continuing the for-each would throw
	 * ConcurrentModificationException. A null label never matches.
	 */
	public void removeButton(String label) {
		for(DialogButton button : buttons) {
			if(button.getButton().getText().equals(label)) {
				buttons.remove(button);
				button.getButton().removeFromParent();
				break;
			}
		}
	}
	
	public void setOpener(Widget eventSource) {
		this.opener = eventSource;
	}

	public EventBus getEventBus() {
		return bus;
	}
	
	public Widget getOpener() {
		return opener;
	}
	
	/**
	 * The flag is set before hide() so close handlers fired by hiding read the final value. It is
	 * false until cancel() is called.
	 */
	public void cancel() {
		this.canceled = true;
		super.hide();
	}
	
	public void confirm() {
		this.canceled = false;
		super.hide();
	}
	
	public boolean isCanceled() {
		return canceled;
	}
}
