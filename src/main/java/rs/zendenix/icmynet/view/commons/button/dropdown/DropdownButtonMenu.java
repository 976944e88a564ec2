/*
 * Builds a dropdown button from GWT menus. A horizontal menu bar holds one main item, built from
 * an icon and label, and that item's submenu is a vertical menu bar that addMenuItem fills with
 * commands. The UiBinder template supplies the panel the bar goes into, and SafeHtml templates
 * render each item's icon and escaped label. When the submenu is attached, a handler finds the
 * enclosing popup and shifts it by the margin set through setPopupLeftMargin.
 */
package rs.zendenix.icmynet.view.commons.button.dropdown;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.MenuItem;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;

public class DropdownButtonMenu extends Composite {

  @UiField
  HTMLPanel wrapper;
  @UiField
  HTMLPanel menuButtonPanel;

  private MenuBar menu;
  /**
   * Read when the submenu is attached, not when set, so a change applies at the next attachment.
   */
  private double popupMargin = 0;

  interface DropdownButtonMenuUiBinder extends
      UiBinder<Widget, DropdownButtonMenu> {
  }

  private final MenuBar submenu;

  private MenuItemTemplate menuItemTemplate;
  private static DropdownButtonMenuUiBinder uiBinder = GWT
      .<DropdownButtonMenuUiBinder> create(DropdownButtonMenuUiBinder.class);

  public DropdownButtonMenu(ImageResource img, String buttonLabel) {
    ButtonClientBundle.instance.dropdownButtonCss().ensureInjected();
    // Binds the UiField panels; menuButtonPanel is used further down and is not bound before this
    // call.
    initWidget(uiBinder.createAndBindUi(this));  

    menuItemTemplate = GWT.create(MenuItemTemplate.class);
    // true makes the submenu vertical, so its items stack under the main button.
    submenu = new MenuBar(true);

    MenuItem mainItem = null;
    // A label is shown only together with an icon: with a null image the main item gets empty text
    // whatever buttonLabel holds.
    if (img != null && buttonLabel != null) {
      mainItem = new MenuItem(menuItemTemplate.createTitleItem(img.getSafeUri(), SafeHtmlUtils.fromString(buttonLabel)),
          this.submenu);
    } else if (img != null) {
      mainItem = new MenuItem(menuItemTemplate.createItem(img.getSafeUri()), this.submenu);
    } else {
      mainItem = new MenuItem("", this.submenu);
    }
    
    mainItem.setStylePrimaryName("main-button");
    menu = new MenuBar();
    menu.setStylePrimaryName("menu");

    menu.addItem(mainItem);  

    menuButtonPanel.add(menu); 

    // shift the submenu popup by the configured left margin
    submenu.addAttachHandler(new AttachEvent.Handler() {     
      @Override
      public void onAttachOrDetach(AttachEvent event) {
        if (event.isAttached()) {
          // The popup holding the submenu is an ancestor, not necessarily the direct parent, so
          // the loop climbs until it reaches a PopupPanel or runs out of parents.
          Widget w = submenu.getParent();
          while(w != null && w instanceof PopupPanel == false) 
            w = w.getParent();
          if (w instanceof PopupPanel){
            // Margin is in pixels; a negative value moves the popup left of where the menu places
            // it.
            w.getElement().getStyle().setMarginLeft(popupMargin, Style.Unit.PX);
            if (popupMargin<0) {
            }
          }
        }

      }
    });
  }

  /**
   * Labels come in as SafeHtml built with fromString, so their text is escaped rather than read as
   * markup.
   */
  public interface MenuItemTemplate extends SafeHtmlTemplates {
    @Template("<table><tr><td><img src=\"{0}\"/></td><td>"
        + "<span style=\"margin-left: 3px;\">{1}</span></td></tr></table>")
    public SafeHtml createItem(SafeUri iconUri, SafeHtml label);

    @Template("<table><tr><td><img src=\"{0}\" style=\"margin-left: 3px;\"/></td><td>"
        + "<span style=\"margin-left: 3px;\">{1}</span></td></tr></table>")
    public SafeHtml createTitleItem(SafeUri iconUri, SafeHtml label);

    @Template("<table><tr><td><span>{0}</span></td></tr></table>")
    public SafeHtml createItem(SafeHtml text);

    @Template("<table><tr><td><img src=\"{0}\"/></td></tr></table>")
    public SafeHtml createItem(SafeUri iconUri);
  }

  public void addMenuItem(ImageResource img, String buttonLabel,
      Scheduler.ScheduledCommand command) {
    MenuItem menuItem = null;
    // Same fallback as the main item: a label appears only with an icon, and a missing icon gives
    // an empty item that still runs command when chosen.
    if (img != null && buttonLabel != null) {
      menuItem = new MenuItem(menuItemTemplate.createItem(img.getSafeUri(),
          SafeHtmlUtils.fromString(buttonLabel)), command);
    } else if (img != null) {
      menuItem = new MenuItem(menuItemTemplate.createItem(img.getSafeUri()),
          command);
    } else {
      menuItem = new MenuItem(SafeHtmlUtils.fromString(""), command);
    }
    menuItem.setStylePrimaryName("item-button");
    this.submenu.addItem(menuItem);
  }

  public void setPopupLeftMargin(double value) {
    this.popupMargin = value;
  }
}
