/*
 * Multi-line variant of SmartTextBox that uses a non-resizable TextArea as its input and puts a
 * validation image floated next to it.
 */
package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.TextArea;

import rs.zendenix.icmynet.view.commons.input.resource.DefaultInputBundle;

public class SmartTextAreaBox extends SmartTextBox {
	public SmartTextAreaBox() {
		this(null);
	}
	public SmartTextAreaBox(String context) {
		super(context);
		// The superclass constructor has already run, so clear() is called before this constructor
		// creates and adds its own input and note.
		clear();
		input = new TextArea();
		input.setStylePrimaryName("smart-text-area-box-input");
		input.getElement().getStyle().setFloat(Style.Float.LEFT);
		input.getElement().getStyle().setProperty("resize", "none"); // this disable resizing of the textarea
		setShowValidationError(true);
		add(input);
		note = new Image(DefaultInputBundle.instance.invalid());
		note.getElement().getStyle().setFloat(Style.Float.LEFT);
		note.setStylePrimaryName("smart-text-box-image");
		add(note);
		// The image spans the full height at the right edge with a layout width of 0.
		setWidgetTopBottom(note, 0, Style.Unit.PX, 0, Style.Unit.PX);
		setWidgetRightWidth(note, 0, Style.Unit.PX, 0, Style.Unit.PX);
	}
}
