/*
 * Builds a captioned popup dialog that shows a level icon, message lines, optional detail lines
 * and a row of buttons picked by bit flags in AdvancedDialogType. The main constructor does all of
 * the layout: message strings become labels or links, and detail strings are split into one
 * HTMLPanel per line at the NewLine and NewParagraph markers. Each button's click handler runs its
 * AdvancedDialogClickHandler first, then the matching callback method, then hide(). After
 * construction, callers may register handlers and a callback, add bullets or numbering to detail
 * lines, and call show(), which animates the dialog and focuses a button. The detailsPanels list
 * ties the constructor to the bullet and numbering methods through the detailsPanel element ids.
 */
package rs.zendenix.icmynet.view.commons.dialog;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogCallback;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogOkCancelCallback;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogYesNoCallback;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogYesNoCancelCallback;
import rs.zendenix.icmynet.view.commons.dialog.resource.AdvancedDialogImageBundle;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class AdvancedInfoDialog extends DialogBox {
  /**
   * Marker for the details array: a detail string equal to this ends the current detail line and
   * starts a new one, with no spacer between them.
   */
  public static String NewLine = "\n";
  /**
   * Marker for the details array: ends the current detail line, inserts an 11px spacer panel, then
   * starts a new line.
   */
  public static String NewParagraph = "\n\n";
  public enum AdvancedDialogType {
    OKCANCEL((byte)12),
    YESNO((byte)3),
    YESNOCANCEL((byte)11),
    OK((byte)4),
    ALL((byte)15);

    /**
     * Bit set read by the constructor: 0x01 adds Yes, 0x02 No, 0x04 OK and 0x08 Cancel. For
     * example OKCANCEL 12 = 0x04|0x08 gives OK and Cancel, YESNOCANCEL 11 = 0x01|0x02|0x08, and
     * ALL 15 adds all four buttons.
     */
    public byte value;
    AdvancedDialogType(byte value) {
      this.value = value;
    }
  }

  private VerticalPanel mainPanel;
  private ArrayList<Widget> message;
  private ArrayList<Widget> details;
  private SimplePanel widgetPanel;
  /**
   * One panel per detail line, in order; the panel at position i holds a div with id
   * "detailsPanel" + i. Spacer panels are left out of this list so that the rule holds.
   */
  private ArrayList<HTMLPanel> detailsPanels;

  public enum Level {
    INFO,
    WARN,
    ERR;

    @Override
    public String toString() {
      // Returns the localized caption used as the dialog title; the constructor calls this through
      // setText(level.toString()).
      switch (this) {
        case INFO:
          return CommonsMessages.instance.popupInfoTitle();
        case WARN:
          return CommonsMessages.instance.popupWarnTitle();
        case ERR:
          return CommonsMessages.instance.popupErrorTitle();
        default:
          return CommonsMessages.instance.popupInfoTitle();
      }
    }
  };

  private Level level;
  /**
   * Replaced by setClientBundle; getImage and the close-button hover handlers read whichever
   * bundle is current at the time they run.
   */
  private AdvancedDialogImageBundle imageBundle = GWT.create(AdvancedDialogImageBundle.class);
  private Image close, levelImage;
  private ImageButton okBtn, cancelBtn, yesBtn, noBtn;
  private AdvancedDialogClickHandler okClickHandler, cancelClickHandler, yesClickHandler, noClickHandler;
  private AdvancedDialogCallback callback;

  public AdvancedInfoDialog(String message, AdvancedDialogType type) {
    // Every shorter constructor delegates to the four-argument one, wrapping single strings in
    // one-element arrays and defaulting the level to INFO.
    this(new String[]{message}, null, Level.INFO, type);
  }

  public AdvancedInfoDialog(String[] message, AdvancedDialogType type) {
    this(message, null, Level.INFO, type);
  }

  public AdvancedInfoDialog(String message, String details, AdvancedDialogType type) {
    this(new String[]{message}, new String[]{details}, Level.INFO, type);
  }

  public AdvancedInfoDialog(String[] message, String[] details, AdvancedDialogType type) {
    this(message, details, Level.INFO, type);
  }

  public AdvancedInfoDialog(String message, Level level, AdvancedDialogType type) {
    this(new String[]{message}, null, level, type);
  }

  public AdvancedInfoDialog(String[] message, Level level, AdvancedDialogType type) {
    this(message, null, level, type);
  }

  public AdvancedInfoDialog(String message, String details, Level level, AdvancedDialogType type) {
    this(new String[]{message}, new String[]{details}, level, type);
  }

  public AdvancedInfoDialog(String[] dialogMessage, String[] dialogDetails, Level level, AdvancedDialogType type) {
    // The CSS is injected before any style names are set so that those class names resolve when
    // the dialog is attached.
    imageBundle.advancedInfoDialogCss().ensureInjected();
    setStylePrimaryName("defaultAdvancedInfoDialog");

    close = new Image();
    close.setResource(imageBundle.close_active());
    close.setStyleName("closeImgStyle");
    close.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        hide();
      }
    });
    close.addMouseOutHandler(new MouseOutHandler() {
      @Override
      public void onMouseOut(MouseOutEvent event) {
        close.setResource(imageBundle.close_active());
      }
    });
    close.addMouseOverHandler(new MouseOverHandler() {
      @Override
      public void onMouseOver(MouseOverEvent event) {
        close.setResource(imageBundle.close_hover());
      }
    });

    // Caption text comes from Level.toString, so INFO, WARN and ERR each get their own localized
    // title.
    setText(level.toString());

    levelImage = new Image();
    this.level = level;
    levelImage.setResource(getImage(level));
    levelImage.setStylePrimaryName("levelImageStyle");
    message = new ArrayList<>();
    HTMLPanel panelMessage = new HTMLPanel("<div id='messagePanel'> </div>");
    for (String mess : dialogMessage) {
      Widget w = null;
      if (mess.startsWith("URL|")) {
        String url = mess.substring(4);
        if (url.startsWith("http://")) {
          url = url.substring(7);
        }
        if (url.indexOf('|') < 0) {
          w = new Anchor(url);
          ((Anchor) w).setHref("http://" + url);
        } else {
          w = new Anchor(url.substring(url.indexOf('|') + 1));
          ((Anchor) w).setHref("http://" + url.substring(0, url.indexOf('|')));
        }
        ((Anchor) w).setTarget("_blank");
      } else {
        w = new Label(mess);
      }
      // Every message widget is kept in order so that getMessage(i) returns the widget built from
      // dialogMessage[i].
      message.add(w);
      w.setStylePrimaryName("inlineLableStyle");
      panelMessage.add(w, "messagePanel");
    }

    HorizontalPanel hpanel = new HorizontalPanel();
    hpanel.add(levelImage);
    hpanel.setCellWidth(levelImage, "80px");
    hpanel.add(panelMessage);
    hpanel.setCellHorizontalAlignment(levelImage, HasHorizontalAlignment.ALIGN_CENTER);
    hpanel.setCellVerticalAlignment(levelImage, HasVerticalAlignment.ALIGN_TOP);
    hpanel.setCellVerticalAlignment(panelMessage, HasVerticalAlignment.ALIGN_MIDDLE);
    hpanel.setCellHorizontalAlignment(panelMessage, HasHorizontalAlignment.ALIGN_LEFT);
    hpanel.setStylePrimaryName("messageTitlePanelStyle");

    VerticalPanel vPanelDetails = null;
    // The details area is built only for a non-empty details array, so details and detailsPanels
    // stay null otherwise; the getters and the bullet and numbering methods check for this.
    if (dialogDetails != null && dialogDetails.length > 0) {
      detailsPanels = new ArrayList<>();
      vPanelDetails = new VerticalPanel();
      vPanelDetails.setStylePrimaryName("detailsPanelStyle");
      details = new ArrayList<>();
      int detailPanelIndex = 0;
      HTMLPanel panel = new HTMLPanel("<div id='detailsPanel" + detailPanelIndex + "'> </div>");
      // Traced example: {"a", "\n", "b", "\n\n", "c"} gives detailsPanel0 holding a, detailsPanel1
      // holding b, a spacer detailsPanelEmpty1, and detailsPanel2 holding c. detailsPanels then
      // has three entries.
      for (String det : dialogDetails) {
        if (det.equalsIgnoreCase(NewLine)) {
          detailsPanels.add(panel);
          vPanelDetails.add(panel);
          detailPanelIndex++;
          panel = new HTMLPanel("<div id='detailsPanel" + detailPanelIndex + "'> </div>");
        } else  if (det.equalsIgnoreCase(NewParagraph)) {
          detailsPanels.add(panel);
          vPanelDetails.add(panel);
          // The spacer reuses the current index under a different id prefix and is added only to
          // vPanelDetails, never to detailsPanels.
          panel = new HTMLPanel("<div id='detailsPanelEmpty" + detailPanelIndex + "'> </div>");
          Widget w = new HTML("&nbsp;");
          w.getElement().getStyle().setFontSize(8, Style.Unit.PX);
          w.setHeight("11");
          panel.add(w, "detailsPanelEmpty" + detailPanelIndex);
          vPanelDetails.add(panel);
          detailPanelIndex++;
          panel = new HTMLPanel("<div id='detailsPanel" + detailPanelIndex + "'> </div>");
        } else {
          Widget w = null;
          if (det.startsWith("URL|")) {
            String url = det.substring(4);
            if (url.startsWith("http://"))
              url = url.substring(7);
            if (url.indexOf('|') < 0) {
              w = new Anchor(url);
              ((Anchor) w).setHref("http://" + url);
            } else {
              w = new Anchor(url.substring(url.indexOf('|') + 1));
              ((Anchor) w).setHref("http://" + url.substring(0, url.indexOf('|')));
            }
            ((Anchor) w).setTarget("_blank");
          } else {
            w = new Label(det);
          }
          w.setStylePrimaryName("inlineLableStyle");
          details.add(w);
          panel.add(w, "detailsPanel" + detailPanelIndex);
        }
      }
      // The last open line has no trailing marker, so it is added here, even when it is empty.
      detailsPanels.add(panel);
      vPanelDetails.add(panel);
    }

    mainPanel = new VerticalPanel();
    mainPanel.add(close);
    mainPanel.add(hpanel);
    if (vPanelDetails != null) {
      mainPanel.add(vPanelDetails);
      mainPanel.setCellVerticalAlignment(vPanelDetails, HasVerticalAlignment.ALIGN_MIDDLE);
      mainPanel.setCellHorizontalAlignment(vPanelDetails, HasHorizontalAlignment.ALIGN_CENTER);
    }
    // Empty slot between the text and the buttons; addDialogWidget puts a caller's widget here.
    widgetPanel = new SimplePanel();
    mainPanel.add(widgetPanel);
    mainPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
    mainPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_BOTTOM);

    // Button images always come from ButtonClientBundle, so setClientBundle does not change
    // them.
    ButtonClientBundle buttonBundle = GWT.create(ButtonClientBundle.class);

    HorizontalPanel buttonPanel = new HorizontalPanel();
    buttonPanel.setStylePrimaryName("detailsPanelStyle");
    // Buttons are added in the order Yes, No, OK, Cancel, whichever bits are set.
    if ((type.value & 0x01) != 0) {
      yesBtn = new ImageButton(CommonsMessages.instance.mainPanelYES());
      yesBtn.setImageResource(buttonBundle.ok());
      yesBtn.getElement().getStyle().setMarginBottom(5, Style.Unit.PX);
      yesBtn.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          // The per-button handler runs before the callback, and the dialog hides only after both
          // have returned.
          if (yesClickHandler != null) {
            yesClickHandler.onClick();
          }
          if (callback != null) {
            if (callback instanceof AdvancedDialogYesNoCallback) {
              ((AdvancedDialogYesNoCallback) callback).onYesClick();
            }
            if (callback instanceof AdvancedDialogYesNoCancelCallback) {
              ((AdvancedDialogYesNoCancelCallback) callback).onYesClick();
            }
          }
          hide();
        }
      });
      buttonPanel.add(yesBtn);
    }
    if ((type.value & 0x02) != 0) {
      noBtn = new ImageButton(CommonsMessages.instance.mainPanelNO());
      noBtn.setImageResource(buttonBundle.cancel());
      noBtn.getElement().getStyle().setMarginBottom(5, Style.Unit.PX);
      noBtn.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          if (noClickHandler != null) {
            noClickHandler.onClick();
          }
          if (callback != null) {
            if (callback instanceof AdvancedDialogYesNoCallback) {
              ((AdvancedDialogYesNoCallback) callback).onNoClick();
            }
            if (callback instanceof AdvancedDialogYesNoCancelCallback) {
              ((AdvancedDialogYesNoCancelCallback) callback).onNoClick();
            }
          }
          hide();
        }
      });
      buttonPanel.add(noBtn);
    }
    if ((type.value & 0x04) != 0) {
      okBtn = new ImageButton(CommonsMessages.instance.mainPanelOK());
      okBtn.setImageResource(buttonBundle.ok());
      okBtn.getElement().getStyle().setMarginBottom(5, Style.Unit.PX);
      okBtn.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          if (okClickHandler != null) {
            okClickHandler.onClick();
          }
          // No separate null check is needed here because instanceof is false for null.
          if (callback instanceof AdvancedDialogOkCancelCallback) {
            ((AdvancedDialogOkCancelCallback) callback).onOkClick();
          }
          hide();
        }
      });
      buttonPanel.add(okBtn);
    }
    if ((type.value & 0x08) != 0) {
      cancelBtn = new ImageButton(CommonsMessages.instance.mainPanelCANCEL());
      // Cancel gets the cancel image only when there is no No button, so with YESNOCANCEL the No
      // button shows the cancel image and Cancel has no image.
      if ((type.value & 0x02) == 0) {
        cancelBtn.setImageResource(buttonBundle.cancel());
      }
      cancelBtn.getElement().getStyle().setMarginBottom(5, Style.Unit.PX);
      cancelBtn.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          if (cancelClickHandler != null) {
            cancelClickHandler.onClick();
          }
          if (callback != null) {
            if (callback instanceof AdvancedDialogOkCancelCallback) {
              ((AdvancedDialogOkCancelCallback) callback).onCancelClick();
            }
            if (callback instanceof AdvancedDialogYesNoCancelCallback) {
              ((AdvancedDialogYesNoCancelCallback) callback).onCancelClick();
            }
          }
          hide();
        }
      });
      buttonPanel.add(cancelBtn);
    }
    mainPanel.add(buttonPanel);
    mainPanel.setStylePrimaryName("mainPanelStyle");
    // Detaches the element two levels above the DialogBox decorator cell at row 2, column 1,
    // changing the dialog's frame before the content is set.
    getCellElement(2, 1).getParentElement().getParentElement().removeFromParent();
    setWidget(mainPanel);
    // Goes through the overridden setPixelSize, so construction also positions the dialog once
    // while leaving it closed.
    setPixelSize(250, 100);
  }

  public void setTitle(String title) {
    setText(title);
  }

  /**
   * Swaps the image bundle, injects its CSS and adds styleName. It resets the close and level
   * images, so an icon set through setDialogIcon is replaced by the level image.
   */
  public void setClientBundle(AdvancedDialogImageBundle clientBundle, String styleName) {
    imageBundle = clientBundle;
    imageBundle.advancedInfoDialogCss().ensureInjected();
    addStyleName(styleName);
    close.setResource(imageBundle.close_active());
    levelImage.setResource(getImage(level));
  }

  /**
   * Focus priority is Yes, then OK, then Cancel, then No; only the first button present is
   * focused.
   */
  public void setFocus() {
    if (yesBtn != null) {
      yesBtn.setFocus(true);
      return;
    }
    if (okBtn != null) {
      okBtn.setFocus(true);
      return;
    }
    if (cancelBtn != null) {
      cancelBtn.setFocus(true);
      return;
    }
    if (noBtn != null) {
      noBtn.setFocus(true);
      return;
    }
  }

  @Override
  public void setPixelSize(int width, int height) {
    // The widget is made invisible, center() positions it for the new size, and hide() closes it
    // again. The next show() then appears centered without a visible jump.
    super.setPixelSize(width, height);
    this.setVisible(false);
    center();
    hide();
    this.setVisible(true);
  }

  public void setDialogIcon(ImageResource img) {
    levelImage.setResource(img);
  }

  /**
   * Returns true whatever the key.
   */
  public boolean onKeyDownPreview(char key, int modifiers) {
    // Enter and Escape close the dialog
    switch (key) {
      case '\r':
        hide();
        break;
      case '\u001b':
        hide();
        break;
      default:
        break;
    }
    return true;
  }

  /**
   * Any level other than INFO or WARN, including ERR, gets the error image.
   */
  private ImageResource getImage(Level level) {
    switch (level) {
      case INFO:
        return imageBundle.msg_info();
      case WARN:
        return imageBundle.msg_warn();
    }
    return imageBundle.msg_error();
  }

  public Widget getMessage() {
    // Needs at least one message string; an empty message array makes this throw.
    return message.get(0);
  }

  public Widget getMessage(int i) {
    // An index past the end returns null rather than throwing.
    return i > message.size() - 1 ? null : message.get(i);
  }

  public Widget getDetails() {
    if (details == null)
      return null;
    // Returns null both when no details were given and when the list is empty.
    return details.isEmpty() ? null : details.get(0);
  }

  public Widget getDetails(int i) {
    if (details == null || details.isEmpty())
      return null;
    return i > details.size() - 1 ? null : details.get(i);
  }

  public void setDetailsBullet() {
    // Covers every detail line, from index 0 to the last.
    setDetailsBullet(0, detailsPanels.size() - 1);
  }

  public void setDetailsBullet(int beginIndex) {
    // Marks only the single line at beginIndex.
    setDetailsBullet(beginIndex, beginIndex);
  }

  public void setDetailsBulletFrom(int beginIndex) {
    setDetailsBullet(beginIndex, detailsPanels.size() - 1);
  }

  public void setDetailsBullet(int beginIndex, int endIndex) {
    if (detailsPanels == null || detailsPanels.isEmpty())
      return;
    // HTMLPanel.add appends under the id, so each line's widgets are removed and re-added after
    // the marker to put the marker first. Each call adds another marker in front.
    for (int i = beginIndex; i <= endIndex; i++) {
      HTMLPanel panel = detailsPanels.get(i);
      ArrayList<Widget> list = new ArrayList<>();
      for (int j = 0; j < panel.getWidgetCount(); j++)
        list.add(panel.getWidget(j));
      for (int j = panel.getWidgetCount() - 1; j >= 0; j--)
        panel.remove(list.get(j));
      Label bulletLabel = new Label("\u2022");
      bulletLabel.setStylePrimaryName("inlineLableStyle");
      // The indent depends on the range start, not on i: a range starting at 0 gets 5px on every
      // line, and any other start gets 15px.
      int paddingLeft = beginIndex != 0 ? 15 : 5;
      bulletLabel.getElement().getStyle().setPaddingLeft(paddingLeft, Style.Unit.PX);
      bulletLabel.getElement().getStyle().setPaddingRight(5, Style.Unit.PX);
      // Looking up "detailsPanel" + i relies on the rule that the panel at list position i holds
      // that id.
      panel.add(bulletLabel, "detailsPanel" + i);
      for (int j = 0; j < list.size(); j++) {
        panel.add(list.get(j), "detailsPanel" + i);
      }
    }
  }

  public void setDetailsNumbering() {
    setDetailsNumbering(0, detailsPanels.size() - 1);
  }

  public void setDetailsNumbering(int beginIndex) {
    setDetailsNumbering(beginIndex, beginIndex);
  }

  public void setDetailsNumberingFrom(int beginIndex) {
    setDetailsNumbering(beginIndex, detailsPanels.size() - 1);
  }

  public void setDetailsNumbering(int beginIndex, int endIndex) {
    if (detailsPanels == null || detailsPanels.isEmpty())
      return;
    for (int i = beginIndex; i <= endIndex; i++) {
      HTMLPanel panel = detailsPanels.get(i);
      ArrayList<Widget> list = new ArrayList<>();
      for (int j = 0; j < panel.getWidgetCount(); j++)
        list.add(panel.getWidget(j));
      for (int j = panel.getWidgetCount() - 1; j >= 0; j--)
        panel.remove(list.get(j));
      Label numberLabel = new Label((i - beginIndex + 1) + ".");
      numberLabel.setStylePrimaryName("inlineLableStyle");
      int paddingLeft = beginIndex != 0 ? 15 : 5;
      numberLabel.getElement().getStyle().setPaddingLeft(paddingLeft, Style.Unit.PX);
      numberLabel.getElement().getStyle().setPaddingRight(5, Style.Unit.PX);
      panel.add(numberLabel, "detailsPanel" + i);
      for (int j = 0; j < list.size(); j++)
        panel.add(list.get(j), "detailsPanel" + i);
    }
  }

  @Override
  public void show() {
    // Animation is turned on only for the visible opening and turned off again in hide(), so the
    // hidden center() and hide() in setPixelSize run without animation.
    setAnimationEnabled(true);
    super.show();
    // Focus is set after super.show(), so the chosen button is attached when it takes focus.
    setFocus();
  }

  @Override
  public void hide() {
    super.hide();
    setAnimationEnabled(false);
  }

  /**
   * Holds one callback and replaces any earlier one. Yes and No notify YesNo and YesNoCancel
   * callbacks, Cancel notifies OkCancel and YesNoCancel callbacks, and OK notifies OkCancel
   * callbacks.
   */
  public void addCallBack(AdvancedDialogCallback callback) {
    this.callback = callback;
  }

  public void addOkClickHandler(AdvancedDialogClickHandler handler) {
    // Each add method keeps one handler and replaces any earlier one; its button runs it before
    // the callback.
    okClickHandler = handler;
  }

  public void addCancelClickHandler(AdvancedDialogClickHandler handler) {
    cancelClickHandler = handler;
  }

  public void addYesClickHandler(AdvancedDialogClickHandler handler) {
    yesClickHandler = handler;
  }

  public void addNoClickHandler(AdvancedDialogClickHandler handler) {
    noClickHandler = handler;
  }

  public void hideCloseButton() {
    close.setVisible(false);
  }

  public void showCloseButton() {
    close.setVisible(true);
  }

  public void addDialogWidget(Widget w) {
    // The widget goes into widgetPanel, which holds one child, between the details and the
    // buttons.
    widgetPanel.add(w);
  }

  public AdvancedDialogClickHandler getOkClickHandler() {
    return okClickHandler;
  }
}
