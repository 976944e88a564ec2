/*
 * A "?" label paired with a CustomTooltip whose parent is this button. Hovering shows the tooltip,
 * and leaving hides it after the tooltip's delay. A click pins it, adding the clicked style and
 * holding the tooltip open; a second click unpins and hides it. resetState returns both to the
 * unpinned, hidden state.
 */
package rs.zendenix.icmynet.view.commons.info;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

public class TipButton extends Composite {

	private static TipButtonUiBinder uiBinder = GWT
			.create(TipButtonUiBinder.class);

	@UiField(provided = true)
	CustomTooltip tooltip;

	@UiField
	TipStyle style;

	interface TipStyle extends CssResource {
		String tooltipPopupClicked();
	}

	@UiField
	Label tipLabel;

	interface TipButtonUiBinder extends UiBinder<Widget, TipButton> {
	}

	public TipButton(String text) {
		// The tooltip is a provided UiField, so it must exist before createAndBindUi runs.
		tooltip = new CustomTooltip(this);
		tooltip.setWidget(createBoundedLabel(text));
		initWidget(uiBinder.createAndBindUi(this));
		tipLabel.setText("?");
	}

	private Label createBoundedLabel(String text) {
		// HTML renders the text as markup, and the widths keep the label between 270 and 340 px.
		HTML textLabel = new HTML(text);
		Style textLabelStyle = textLabel.getElement().getStyle();
		textLabelStyle.setProperty("minWidth", "270px");
		textLabelStyle.setProperty("maxWidth", "340px");
		return textLabel;
	}

	private boolean keep = false;

	@UiHandler("tipLabel")
	public void onMouseClick(ClickEvent e) {
		keep = !keep;
		// On unpin the hide is only scheduled, and setHold(false) below runs before its timer, so
		// the hide takes effect.
		if (!keep) {
			tooltip.hideTooltip();
			tipLabel.removeStyleName(style.tooltipPopupClicked());
		} else {
			tooltip.showTooltip();
			tipLabel.addStyleName(style.tooltipPopupClicked());
		}
		notifyTooltip(keep);
	}
	
	private void notifyTooltip(boolean hold){
		tooltip.setHold(hold);
	}

	@UiHandler("tipLabel")
	public void onMouseOver(MouseOverEvent e) {
		tooltip.showTooltip();
	}

	public void resetState(){
		keep = false;
		tipLabel.removeStyleName(style.tooltipPopupClicked());
		tooltip.resetState();
	}
	
	@UiHandler("tipLabel")
	public void onMouseOut(MouseOutEvent e) {
		// While pinned, leaving the label does not schedule a hide.
		if (!keep) {
			tooltip.hideTooltip();
		}
	}
	
	public void setText(String text){
		tooltip.setWidget(createBoundedLabel(text));
	}
}
