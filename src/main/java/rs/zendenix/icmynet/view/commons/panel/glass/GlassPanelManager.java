package rs.zendenix.icmynet.view.commons.panel.glass;

import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Blocks a widget with a glass laid over it, for example while its content is being drawn. There
 * is one manager a widget: {@link #get(Widget)} returns the same manager until the widget is
 * unblocked.
 */
public class GlassPanelManager {

	private static final Map<Widget, GlassPanelManager> MANAGERS = new HashMap<Widget, GlassPanelManager>();

	private final Widget widget;

	private DivElement glass;

	// the widget's own inline position, put back on unblock
	private String oldPosition;

	private GlassPanelManager(Widget widget) {
		this.widget = widget;
	}

	/**
	 * @param widget the widget to block or unblock
	 * @return the manager of that widget
	 */
	public static GlassPanelManager get(Widget widget) {
		GlassPanelManager manager = MANAGERS.get(widget);
		if (manager == null) {
			manager = new GlassPanelManager(widget);
			MANAGERS.put(widget, manager);
		}
		return manager;
	}

	/**
	 * Lays the glass over the widget; it takes every mouse event meant for the widget. Does
	 * nothing when the widget is already blocked.
	 */
	public void block() {
		if (glass != null) {
			return;
		}
		Style widgetStyle = widget.getElement().getStyle();
		oldPosition = widgetStyle.getPosition();
		if (oldPosition == null || oldPosition.isEmpty()) {
			// the glass is placed relative to the widget
			widgetStyle.setPosition(Position.RELATIVE);
		}
		glass = Document.get().createDivElement();
		Style style = glass.getStyle();
		style.setPosition(Position.ABSOLUTE);
		style.setLeft(0, Unit.PX);
		style.setTop(0, Unit.PX);
		style.setRight(0, Unit.PX);
		style.setBottom(0, Unit.PX);
		style.setZIndex(1000);
		style.setBackgroundColor("rgba(255, 255, 255, 0.5)");
		style.setProperty("cursor", "wait");
		widget.getElement().appendChild(glass);
	}

	/**
	 * Removes the glass and forgets this manager.
	 */
	public void unblock() {
		if (glass != null) {
			glass.removeFromParent();
			glass = null;
			if (oldPosition == null || oldPosition.isEmpty()) {
				widget.getElement().getStyle().clearPosition();
			}
		}
		MANAGERS.remove(widget);
	}
}
