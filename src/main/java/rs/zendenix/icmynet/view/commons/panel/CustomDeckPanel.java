package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DeckPanel;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;

/**
 * Panel which presents the content of DeckPanel with it's header panel.
 */
public class CustomDeckPanel extends Composite implements RequiresResize {

  /**
   * Interface used for widget styling.
   */
  interface Style extends CssResource {
    /**
     * Returns the style for the tab label.
     * @return
     */
    String tabLabel();

    /**
     * Returns the style for the selected tab.
     * @return
     */
    String tabSelected();

    /**
     * Returns the style for the cell in which tab is loaded.
     * @return
     */
    String cellSelected();
  }
  
  /**
   * UiBinder definition for this class.
   */
  interface CustomDeckPanelUiBinder extends UiBinder<Widget, CustomDeckPanel> {}
  
  /**
   * Interface used for deck switch event handling.
   */
  public interface DeckSwitchEventHandler {
    
    /**
     * When deck switches fire.
     */
    void onSwitch();
  }
  
  private static CustomDeckPanelUiBinder uiBinder = 
      GWT.create(CustomDeckPanelUiBinder.class);
  
  @UiField
  HorizontalPanel tabsPanel;
  @UiField
  DeckPanel deckPanel;
  @UiField
  DockLayoutPanel layout;
  @UiField
  Style style;
  
  /**
   * Null until set; showDeckWidget calls it without a null check.
   */
  private DeckSwitchEventHandler deckSwitchEventHandler;

  /**
   * Class constructor.
   */
  public CustomDeckPanel() {
      initWidget(uiBinder.createAndBindUi(this));
      // Sized to fill the parent and laid out at once, instead of waiting for a deferred layout
      // pass.
      layout.setSize("100%", "100%");
      layout.forceLayout();  
  }
  
  /**
   * Add the widget into deck panel.
   * @param widget
   * @param tabTitle (the title meaning)
   */
  public <T extends Widget & RequiresResize> void addWidget(T widget, final String tabTitle) {
    Label titleLabel = new Label(tabTitle);
    // Each call adds one deck widget and one tab, so deck index and tab index stay equal;
    // selectTab and showWidgetByTitle rely on this.
    deckPanel.add(widget);
    // Fixed when the tab is added: the third widget added gets index 2.
    final int index = deckPanel.getWidgetCount() - 1;
    // add handler to show deck widget
    titleLabel.addClickHandler(new ClickHandler() {
      
      @Override
      public void onClick(ClickEvent event) {
        showDeckWidget(index, true);
      }
    });
    tabsPanel.add(titleLabel);
    titleLabel.addStyleName(style.tabLabel());
  }
  
  /**
   * Select certain tab.
   * @param index
   */
  private void selectTab(int index) {
    int widgetCount = tabsPanel.getWidgetCount();
    for(int i = 0; i < widgetCount; i++) {
      Widget widget = tabsPanel.getWidget(i);
      if(i == index) {
        widget.addStyleName(style.tabSelected());
        // The parent element is the HorizontalPanel cell around the label, so the cell is styled
        // too.
        widget.getElement().getParentElement().addClassName(style.cellSelected());
      } else {
        widget.removeStyleName(style.tabSelected());
        widget.getElement().getParentElement().removeClassName(style.cellSelected());
      }
    }
  }
  
  /**
   * Used to show the default (first) tab.
   */
  public void showDefaultWidget() {
    // Requires at least one added widget.
    showDeckWidget(0, false);
  }
  
  /**
   * Used to show certain widget (by title).
   * @param title
   * @param fireEvent
   */
  public void showWidgetByTitle(String title, boolean fireEvent) {
    int widgetCount = tabsPanel.getWidgetCount();
    for(int i = 0; i < widgetCount; i++) {
      // This cast holds only while addWidget is the only thing adding to tabsPanel.
      Label tabLabel = (Label) tabsPanel.getWidget(i);
      // The match ignores case and does not stop at the first hit, so the last matching tab is
      // shown.
      if(tabLabel.getText().equalsIgnoreCase(title))
        showDeckWidget(i, fireEvent);
    }
  }
  
  /**
   * Returns the displayed widget.
   * @return
   */
  public Widget getDisplayedWidget() {
    // getVisibleWidget is -1 until a widget has been shown, so call this only after that.
    return deckPanel.getWidget(deckPanel.getVisibleWidget());
  }
  
  @Override
  public void onResize() {
    if(hasWidgetsInDeck())
      ((RequiresResize)deckPanel.getWidget(deckPanel.getVisibleWidget())).onResize();
  }
  
  /**
   * Returns true if deck panel has content, false otherwise.
   * @return
   */
  private boolean hasWidgetsInDeck() {
    // A value of -1 means nothing is shown yet, even if widgets have been added.
    return deckPanel.getVisibleWidget() >= 0;
  }
  
  /**
   * Used to show the selected widget from deck panel.
   * @param index
   * @param fireEvent
   */
  private void showDeckWidget(int index, boolean fireEvent) {
    int lastVisibleIndex = deckPanel.getVisibleWidget();
    deckPanel.showWidget(index);
    selectTab(index);
    // No event on the first show (-1) or on reselecting the current tab; otherwise a handler must
    // be set.
    if(fireEvent && lastVisibleIndex != -1 && (index != lastVisibleIndex))
      deckSwitchEventHandler.onSwitch();
  }
  
  /**
   * Sets the deck switch event handler. 
   * @param deckSwitchEventHandler
   */
  public void setDeckSwitchEventHandler(DeckSwitchEventHandler deckSwitchEventHandler) {
      this.deckSwitchEventHandler = deckSwitchEventHandler;
  }
}
