/*
 * Tests two dialog kinds. AdvancedInfoDialog is built from message and detail arrays with a level
 * and a button set; the tests check its title, messages, link parsing and detail numbering. They
 * also check that each button hides the dialog and calls its click handler before the matching
 * callback method. WidgetDialog wraps a user widget with DialogButtons: the close button hides and
 * cancels, a confirming button hides without cancelling, and setUserWidget replaces the shown
 * widget. The helpers find buttons by their position in the dialog's panels.
 */
package rs.zendenix.icmynet.view.commons.dialog;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ButtonBase;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog.AdvancedDialogType;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog.Level;
import rs.zendenix.icmynet.view.commons.dialog.button.CloseDialogButton;
import rs.zendenix.icmynet.view.commons.dialog.button.DialogButton;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogOkCancelCallback;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogYesNoCancelCallback;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class DialogGwtTest extends GWTTestCase {

	/**
	 * Shared log of handler and callback calls, each followed by a space, so their order is
	 * checked by one string comparison.
	 */
	private final StringBuilder calls = new StringBuilder();

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testShowsLevelMessagesDetailsAndButtonsReachHandlersAndCallback() {
		AdvancedInfoDialog dialog = new AdvancedInfoDialog(new String[] {"first", "URL|example.org|site"},
				new String[] {"d1", AdvancedInfoDialog.NewLine, "d2"}, Level.WARN, AdvancedDialogType.YESNOCANCEL);
		assertFalse(dialog.isShowing());
		assertEquals(CommonsMessages.instance.popupWarnTitle(), dialog.getText());
		assertEquals("first", dialog.getMessage(0).getElement().getInnerText());
		Anchor link = (Anchor) dialog.getMessage(1);
		assertEquals("site", link.getText());
		// The trailing slash is stripped because the browser may normalise the href to end with
		// one.
		assertEquals("http://example.org", link.getHref().replaceAll("/$", ""));
		assertEquals("d2", dialog.getDetails(1).getElement().getInnerText());
		dialog.setDetailsNumbering();
		// After numbering, the second detail shows a '2.' prefix.
		assertTrue(dialog.getElement().getInnerText().contains("2."));

		dialog.addYesClickHandler(record("yes-handler"));
		dialog.addNoClickHandler(record("no-handler"));
		dialog.addCancelClickHandler(record("cancel-handler"));
		dialog.addCallBack(new AdvancedDialogYesNoCancelCallback() {
			public void onYesClick() {
				calls.append("yes-callback ");
			}

			public void onNoClick() {
				calls.append("no-callback ");
			}

			public void onCancelClick() {
				calls.append("cancel-callback ");
			}
		});
		HorizontalPanel buttons = buttons(dialog);
		assertEquals(3, buttons.getWidgetCount());
		assertEquals(CommonsMessages.instance.mainPanelYES(), ((Button) buttons.getWidget(0)).getText());
		// Each pass reopens the dialog and clicks one button in panel order, yes, no, cancel, and
		// each click must hide it.
		for (int i = 0; i < 3; i++) {
			dialog.show();
			((Button) buttons.getWidget(i)).click();
			assertFalse(dialog.isShowing());
		}
		// For every button its handler runs before its callback method.
		assertEquals("yes-handler yes-callback no-handler no-callback cancel-handler cancel-callback ", calls.toString());
	}

	public void testOkReachesOkCancelCallbackAndLevelCellIs80pxWide() {
		AdvancedInfoDialog dialog = new AdvancedInfoDialog("message", AdvancedDialogType.OKCANCEL);
		dialog.addOkClickHandler(record("ok-handler"));
		dialog.addCallBack(new AdvancedDialogOkCancelCallback() {
			public void onOkClick() {
				calls.append("ok-callback ");
			}

			public void onCancelClick() {
				calls.append("cancel-callback ");
			}
		});
		HorizontalPanel buttons = buttons(dialog);
		assertEquals(CommonsMessages.instance.mainPanelOK(), ((Button) buttons.getWidget(0)).getText());
		dialog.show();
		((Button) buttons.getWidget(0)).click();
		assertEquals("ok-handler ok-callback ", calls.toString());

		// The title row is the second child of the main vertical panel; its first widget is the
		// level image, whose parent cell must be 80px wide.
		HorizontalPanel title = (HorizontalPanel) ((VerticalPanel) dialog.getWidget()).getWidget(1);
		Widget levelImage = title.getWidget(0);
		assertEquals("80px", levelImage.getElement().getParentElement().getPropertyString("width"));
	}

	public void testConstructorButtonsShowAndConfirmOrCancel() {
		Label content = new Label("content");
		DialogButton save = new DialogButton("Save", new DialogButton.ButtonClickHandler() {
			public void onClick(ButtonBase button, WidgetDialog popup) {
				// confirm hides the dialog without marking it canceled, as the last click sequence
				// checks.
				popup.confirm();
			}
		});
		WidgetDialog dialog = new WidgetDialog("Title", content, save, new CloseDialogButton("Close"));
		assertEquals("Title", dialog.getText());
		// Buttons appear in constructor order, so save is first.
		assertEquals(2, dialog.buttonContainer.getWidgetCount());
		assertSame(save.getButton(), dialog.buttonContainer.getWidget(0));

		dialog.center();
		// center shows the dialog, which attaches the content widget.
		assertTrue(content.isAttached());
		((Button) dialog.getButton(1).getButton()).click();
		assertFalse(dialog.isShowing());
		// CloseDialogButton hides the dialog and marks it canceled.
		assertTrue(dialog.isCanceled());

		dialog.center();
		((Button) save.getButton()).click();
		assertFalse(dialog.isShowing());
		assertFalse(dialog.isCanceled());
	}

	public void testSetUserWidgetShowsTheNewWidgetInPlaceOfTheOld() {
		Label first = new Label("first");
		Label second = new Label("second");
		WidgetDialog dialog = new WidgetDialog("Title", first);
		dialog.setUserWidget(second);
		dialog.center();
		// After setUserWidget the replaced widget is not attached and the container holds only the
		// new one.
		assertFalse(first.isAttached());
		assertTrue(second.isAttached());
		assertEquals(1, dialog.widgetContainer.getWidgetCount());
		dialog.hide();
	}

	private HorizontalPanel buttons(AdvancedInfoDialog dialog) {
		VerticalPanel main = (VerticalPanel) dialog.getWidget();
		// The button row is the last child of the main vertical panel.
		return (HorizontalPanel) main.getWidget(main.getWidgetCount() - 1);
	}

	private AdvancedDialogClickHandler record(final String name) {
		// Returns a handler that appends its name and a space to calls.
		return new AdvancedDialogClickHandler() {
			public void onClick() {
				calls.append(name + " ");
			}
		};
	}
}
