/*
 * Header widget built from a UiBinder template. It implements HeaderDisplay by handing out its
 * title label, description label and image directly, so callers set their content themselves.
 * Visibility is toggled through inline display styles, and colour through an inline colour style.
 */
package rs.zendenix.icmynet.view.commons.display;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

public class OverviewHeaderWidget extends Composite implements HeaderDisplay {

	interface OverviewHeaderWidgetUiBinder extends
			UiBinder<Widget, OverviewHeaderWidget> {
	}

	private static OverviewHeaderWidgetUiBinder uiBinder = GWT
			.create(OverviewHeaderWidgetUiBinder.class);

	@UiField
	Label nodeTitle;
	@UiField
	Label nodeDescr;
	@UiField
	Image nodeImage;

	public OverviewHeaderWidget() {
		// This must run first, because createAndBindUi fills the UiField members, which are null
		// until then.
		initWidget(uiBinder.createAndBindUi(this));
	}

	@Override
	public HasText getDisplayName() {
		return nodeTitle;
	}

	@Override
	public HasText getDisplayDescription() {
		return nodeDescr;
	}

	@Override
	public Image getDisplayImage() {
		return nodeImage;
	}

	public void setTextColor(String color) {
		nodeTitle.getElement().getStyle().setColor(color);
		nodeImage.getElement().getStyle().setColor(color);
	}

	@Override
	public void hideImage(boolean hide) {
		if (hide) {
			nodeImage.getElement().getStyle().setDisplay(Style.Display.NONE);
		} else {
			// Showing sets BLOCK rather than clearing the style, so the element is forced into
			// block layout whatever the stylesheet says.
			nodeImage.getElement().getStyle().setDisplay(Style.Display.BLOCK);
		}
	}

	@Override
	public void hideTitle(boolean hide) {
		// The description is hidden and shown together with the title; it has no separate switch.
		if (hide) {
			nodeTitle.getElement().getStyle().setDisplay(Style.Display.NONE);
			nodeDescr.getElement().getStyle().setDisplay(Style.Display.NONE);
		} else {
			nodeTitle.getElement().getStyle().setDisplay(Style.Display.BLOCK);
			nodeDescr.getElement().getStyle().setDisplay(Style.Display.BLOCK);
		}
	}

}
