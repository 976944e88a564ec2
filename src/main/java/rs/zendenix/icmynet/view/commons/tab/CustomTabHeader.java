package rs.zendenix.icmynet.view.commons.tab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.StyleInjector;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.locale.TabPresenter;
import rs.zendenix.icmynet.view.commons.tab.resource.CustomTabHeaderImageBundle;

/**
 * Header for {@link AdvancedTabPanel} with image support  
 *
 */
public class CustomTabHeader extends Composite {
	/**
	 * GWT.create produces the UiBinder implementation that builds this widget from its template.
	 */
	private static Binder uiBinder = GWT.create(Binder.class);

	interface Binder extends UiBinder<Widget, CustomTabHeader> { }

	@UiField HTMLPanel htmlPanel;
	/**
	 * With provided=true the binder uses this field instead of creating its own, so the
	 * constructor must assign title before createAndBindUi runs.
	 */
	@UiField(provided=true) Label title;
	@UiField HTMLPanel panelX;
	@UiField Image headerIconActive;
	@UiField Image headerIconInactive;
	@UiField HTMLPanel moveBackgroundPanel;
	@UiField HTMLPanel moveAnimationPanel;
	@UiField HTMLPanel moveArrowPanel;
	
	private AdvancedTabPanel tabManager = null;
	private CustomTabHeaderImageBundle imageBundle;
	private Boolean closeable = null;
	private boolean closing = false;
	private Boolean moveable = null;
	private boolean scrollHeader = false;
	private String headerTitle;
	/**
	 * Creates a header with an empty text title and no icon
	 */
	public CustomTabHeader() {
		this("", null, null, null, null,false);
	}

	/**
	 * 
	 * @param text
	 *            header text 
	 * @param closeable
	 *            determines visibility of close icon 
	 * @param moveable
	 *            true if moveTab is available 
	 * @param image
	 *            optional icon; if null then hidden 
	 * @param inactiveImage
	 *            inactive icon
	 * @param isHtml
	 *            when true then title is created as HTML
	 */
	public CustomTabHeader(String text, Boolean closeable,
			Boolean moveable, ImageResource image, ImageResource inactiveImage,
			Boolean isHtml) {
		// isHtml is unboxed here, so a null Boolean throws NullPointerException.
		if (isHtml) {
			title = new HTML(TabPresenter.getLocalizedTabName(text));
		} else {
			title = new Label(TabPresenter.getLocalizedTabName(text));
		}
		// Keeps the raw text passed in. getHeaderTitle returns it, while toString returns the
		// localized label text, which setTitle can change.
		headerTitle = text;
		this.closeable = closeable;
		this.moveable = moveable;

		imageBundle = CustomTabHeaderImageBundle.instance;
		// The CSS is injected at once, before the template is bound, so its classes are in the
		// page when the widget renders and AdvancedTabPanel measures it.
		imageBundle.customTabHeaderCss().ensureInjected();
		StyleInjector.flush();

		initWidget(uiBinder.createAndBindUi(this));
		setStylePrimaryName("defaultCustomTabHeader");
		// The close icon stays hidden until setManager or setCloseable with a manager shows it,
		// because clicking it calls tabManager.
		panelX.setVisible(false);
		if (image == null) {
			headerIconActive.setVisible(false);
			headerIconInactive.setVisible(false);
		} else {
			headerIconActive.setVisible(true);
			headerIconActive.setResource(image);
			headerIconInactive.setVisible(true);
			// Without an inactive icon, the active icon is shown in both states.
			headerIconInactive.setResource(inactiveImage == null ? image
					: inactiveImage);
		}

	}

	/**
	 * 
	 * @param name
	 *            header text
	 */
	public CustomTabHeader(String name) {
		this(name, null, null, null, null, false);
	}

	/**
	 * 
	 * @param name
	 *            header text
	 * @param image
	 *            icon
	 */
	public CustomTabHeader(String name, ImageResource image) {
		this(name, null, null, image, null,  false);
	}

	/**
	 * 
	 * @param name
	 *            header text
	 * @param imageActive
	 *            active icon
	 * @param imageInactive
	 *            inactive icon
	 */
	public CustomTabHeader(String name, ImageResource imageActive,
			ImageResource imageInactive) {
		this(name, null, null, imageActive, imageInactive, false);
	}
	
	/**
	 * Creates a header with a close button
	 * @param name
	 *            header text
	 * @param closeable
	 *            determines visibility of close icon
	 */
	public CustomTabHeader(String name, boolean closeable) {
		this(name, closeable, null, null, null, false);
	}

	/**
	 * Creates a header with a close button and an image 
	 * @param name
	 *            header text
	 * @param closeable
	 *            determines visibility of close icon
	 * @param image
	 *            icon
	 */
	public CustomTabHeader(String name, boolean closeable, ImageResource image) {
		this(name, closeable, null, image, null,  false);
	}


	/**
	 * Creates a header with a close button and two images (inactive/active)
	 * @param name
	 *            header text
	 * @param closeable
	 *            determines visibility of close icon
	 * @param imageActive
	 *            active icon
	 * @param imageInactive
	 *            inactive icon
	 */
	public CustomTabHeader(String name, boolean closeable, ImageResource imageActive,
			ImageResource imageInactive) {
		this(name, closeable, null, imageActive, imageInactive, false);
	}

	
	
	
	/**
	 * Creates header with either HTML title or text based title 
	 * @param name
	 *            header title
	 * @param isHtml
	 *            determines whether header title is HTML or text
	 */
	CustomTabHeader(String name, IsHtml isHtml) {
		// Any value other than FALSE, including null, creates an HTML title.
		this(name, null, null, null, null, isHtml != IsHtml.FALSE);
	}

	public enum IsHtml {
		FALSE, TRUE;
	}

	/**
	 * This overrides the tooltip setter inherited from the widget, so it changes the visible label
	 * text instead. setTooltip sets the tooltip.
	 */
	@Override
	public void setTitle(String name) {
		this.title.setText(name);
	}

	/**
	 * Sets tooltip of CustomHeader
	 */
	public void setTooltip(String tooltip) {
		this.htmlPanel.setTitle(tooltip);
	}

	/**
	 * Shows close icon
	 * 
	 * @param closeable
	 *            used only if closeable was not set before
	 */
	public void setCloseable(boolean closeable) {
		// null means not yet set, so the first value given, from the constructor or here, wins and
		// later calls cannot change it.
		if (this.closeable == null) {
			this.closeable = closeable;
		}
		// The icon is shown only once a manager is attached.
		panelX.setVisible(tabManager == null ? false : isCloseable());
	}

	/**
	 * Allows moving headers using drag&drop
	 * 
	 * @param moveable
	 *            used only if moveable was not set before
	 */
	public void setMoveable(boolean moveable) {
		if (this.moveable == null) {
			this.moveable = moveable;
		}
	}

	/**
	 * 
	 * @return true if TabHeader is <b>moveable; false otherwise</b>
	 */
	public boolean isMoveable(){
		// An unset value counts as not moveable.
		return moveable == null ? false : moveable;
	}
	
	/**
	 * 
	 * @return true if TabHeader is <b>closeable; false otherwise</b>
	 */
	public boolean isCloseable(){
		return closeable == null ? false : closeable;
	}
	
	/**
	 * Sets (custom) CSS style
	 * @param clientBundle
	 *            CSS style bundle
	 * @param styleName
	 *            CSS style name
	 */
	public void setClientBudnle(CustomTabHeaderImageBundle clientBundle,
			String styleName) {
		// The replacement bundle's CSS is injected, and styleName is added next to the primary
		// style rather than replacing it.
		this.imageBundle = clientBundle;
		imageBundle.customTabHeaderCss().ensureInjected();
		addStyleName(styleName);
	}

	/**
	 * Sets AdvancedTabPanel as manager for tab header. Adds supports for
	 * moving CustomTabHeader by dragging
	 * 
	 * @param manager
	 *            AdvancedTabPanel instance
	 */
	public void setManager(AdvancedTabPanel manager) {
		this.tabManager = manager;
		panelX.setVisible(isCloseable());
		panelX.addDomHandler(new MouseDownHandler() {
			@Override
			public void onMouseDown(MouseDownEvent event) {
				if (event.getNativeButton() == NativeEvent.BUTTON_LEFT) {
					// This flag is set before the mouse-down bubbles from the close icon to the
					// header. The header's own mouse-down handler then skips starting a move. The
					// flag stays set until clearClosing is called.
					closing = true;
					// the close icon sits two levels below its header
					tabManager.closeTab((CustomTabHeader) ((Widget) event.getSource())
							.getParent().getParent());
				}
			}
		}, MouseDownEvent.getType());

		addDomHandler(new MouseMoveHandler() {

			@Override
			public void onMouseMove(MouseMoveEvent event) {
				if (isMoveable()) { // moveable
					// A move starts only after the panel has seen a mouse-down and none is running
					// yet, so further mouse moves do not restart it.
					if (tabManager != null
							&& tabManager.isMouseDown()
							&& !tabManager.isMoveInProgress()) {
						tabManager.startMoveProgress(event.getClientX(), event.getClientY());
					}
				}
			}
		}, MouseMoveEvent.getType());

		addDomHandler(new MouseDownHandler() {

			@Override
			public void onMouseDown(MouseDownEvent event) {
				if (isMoveable() && event.getNativeButton() == NativeEvent.BUTTON_LEFT && !closing) {
					
					// The handler is registered on this header, so the event source is the header
					// itself.
					tabManager.prepareMoveProgress((CustomTabHeader) event.getSource());
				}

			}
		}, MouseDownEvent.getType());

		addDomHandler(new MouseUpHandler() {

			@Override
			public void onMouseUp(MouseUpEvent event) {
				// Releasing the middle button closes a closeable tab. Any other release ends a
				// pending or running move.
				if (event.getNativeButton() == NativeEvent.BUTTON_MIDDLE
						&& isCloseable()) {
					tabManager.closeTab((CustomTabHeader) event.getSource());
				} else {
					tabManager.finishMoveProgress();
				}
			}

		}, MouseUpEvent.getType());

	}

	/**
	 * 
	 * @return background panel
	 */
	public HTMLPanel getMoveBackgroundPanel() {
		return moveBackgroundPanel;
	}

	/**
	 * 
	 * @return animation panel
	 */
	public HTMLPanel getMoveAnimationPanel() {
		return moveAnimationPanel;
	}

	/**
	 * 
	 * @return arrow panel
	 */
	public HTMLPanel getMoveArrowPanel() {
		return moveArrowPanel;
	}

	/**
	 * Checks whether a CustomTabHeader is scroll header
	 * 
	 * @return true if this header represents scroll header, false otherwise
	 */
	public boolean isScrollHeader() {
		return scrollHeader;
	}

	/**
	 * Marks CustomTabHeader instance as a scroll header.
	 */
	public void setScrollHeader() {
		this.scrollHeader = true;
	}

	/**
	 * Clears closing flag
	 */
	public void clearClosing() {
		closing = false;
	}
	
	/** 
	 * @return initial value of title
	 */
	public String getHeaderTitle() {
		return headerTitle;
	}
	
	@Override
	public String toString() {		
		return this.title.getText();
	}
}
