/*
 * A clickable image that shows one of two images depending on an enabled flag and passes clicks on
 * only while enabled. A DOM click handler on the span wrapper re-fires each click onto a private
 * event bus, and addClickHandler registers listeners on that bus, so a disabled widget swallows
 * clicks. It starts disabled, showing the disabled image, until setEnabled(true) is called.
 */
package rs.zendenix.icmynet.view.commons.pivot.client;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.SpanElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.pivot.client.css.PivotResources;

public class PagerWidget extends Widget implements HasClickHandlers {

	/**
	 * Holds the listeners added through addClickHandler. Only the DOM handler below fires onto it,
	 * and only when enabled.
	 */
	private SimpleEventBus eventBus = new SimpleEventBus();
	private Image disabledImage;
	private Image enabledImage;
	private SpanElement wrapper;
	private boolean enabled;

	public PagerWidget(ImageResource image) {
		// With a single image both states look the same, and only click forwarding differs.
		this(image, image);
	}

	public PagerWidget(ImageResource enabledImage, ImageResource disabledImage) {
		this.disabledImage = new Image(disabledImage);
		this.enabledImage = new Image(enabledImage);
		// Only the enabled image gets the hand() style class.
		this.enabledImage.getElement().addClassName(PivotResources.INSTANCE.css().hand());

		wrapper = Document.get().createSpanElement();
		wrapper.appendChild(this.disabledImage.getElement());

		setElement(wrapper);

		// Bound as a widget handler: attaching the widget would replace a listener bound
		// directly on its element.
		addDomHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if (enabled)
					DomEvent.fireNativeEvent(event.getNativeEvent(), eventBus);
			}
		}, ClickEvent.getType());
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Both images are detached first and then only the one matching the flag is appended, so the
	 * wrapper holds exactly one image however often this is called.
	 */
	public void setEnabled(boolean enabled) {
		if (this.enabledImage.getElement().getParentElement() != null)
			this.enabledImage.getElement().removeFromParent();

		if (this.disabledImage.getElement().getParentElement() != null)
			this.disabledImage.getElement().removeFromParent();

		if (enabled)
			wrapper.appendChild(enabledImage.getElement());
		else
			wrapper.appendChild(disabledImage.getElement());

		this.enabled = enabled;
	}

	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		// Listeners go on the private bus rather than on the element, so they hear only clicks
		// passed on while enabled.
		return eventBus.addHandler(ClickEvent.getType(), handler);
	}
}
