/*
 * A pixel-sized list widget that works either as a drop-down (a text label and arrow that open a
 * glass-backed popup holding the items) or as an always-visible bordered scrolling list. Items are
 * kept in two parallel orders, the items list and the scroll panel's children, and click and hover
 * handlers turn a label back into an index with scroll.getWidgetIndex, so both orders must stay in
 * step. Selection is an index where -1 means none; a click, or setSelectedIndex with firing, fires
 * a DOM change event on this widget for handlers added through addChangeHandler.
 */
package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.event.dom.client.DoubleClickHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rs.zendenix.icmynet.view.commons.info.BrowserInfo;
import rs.zendenix.icmynet.view.commons.input.resource.CustomListBoxBundle;
import rs.zendenix.icmynet.view.commons.panel.CustomPopupPanel;
import rs.zendenix.icmynet.view.commons.panel.CustomScrollPanel;

public class CustomListBox extends LayoutPanel implements HasChangeHandlers {

    /**
     * Index into items of the chosen entry, or -1 when nothing is selected; it equals that label's
     * position in the scroll panel.
     */
    protected int selectedIndex = -1;
    /**
     * Index of the label that the drop-down mouse-over handler last gave the hover style, or -1
     * before any hover; used to strip that style again.
     */
    protected int lastHoverIndex = -1;
    protected CustomScrollPanel scroll;
    protected CustomPopupPanel popup;
    protected ArrayList<Item> items;
    protected Label text;
    protected Image openImage;
    protected boolean opened = false;
    /**
     * Cap on rows shown at once; getPopupHeight multiplies it by the fixed 15px row height.
     */
    protected int visibleItemCount = 15;
    protected ChangeHandler changeHandler = null;
    protected boolean enabled = true;
    protected boolean upperCase = false;
    /**
     * Estimated pixel width of one character, used by addItem to size entries.
     */
    protected int avgFontWidth = 6;
    /**
     * Width in px last applied through setWidthOfBox; an item estimated wider than this widens the
     * drop-down.
     */
    protected int currentWidth = 100;
    /**
     * Floor width set through setWidth; while null, clear and findMaxItemWidth fall back to 100px.
     */
    protected Integer minWidth = null;
    /**
     * Selects drop-down mode, where text, openImage and popup are created, or list mode, where
     * those fields stay null and the scroll panel is the visible box.
     */
    protected boolean isDropDown;

    protected CustomListBoxDoubleClickHandler doubleClickHandler = null;

    /**
     * Returned by getSelectedItem while selectedIndex is -1, so the drop-down text becomes empty
     * and getSelectedValue returns null.
     */
    protected Item noneItem;

    public CustomListBox() {
        this(true);
    }

    /**
     * Horizontal scrolling and auto refresh are turned off on the scroll panel, so each method
     * that changes its content calls scroll.refresh() itself.
     */
    public CustomListBox(boolean isDropDown) {
        this.isDropDown = isDropDown;
        CustomListBoxBundle.instance.css().ensureInjected();

        scroll = new CustomScrollPanel();
        scroll.setEnableHorizontalScroll(false);
        scroll.setAutoRefresh(false);

        items = new ArrayList<Item>();
        noneItem = new Item(new Label(""), null, currentWidth);

        if (isDropDown) {
            text = new Label();
            setStylePrimaryName("customListBoxStyle");
            text.setStylePrimaryName("customListBoxTextStyle");
            openImage = new Image(CustomListBoxBundle.instance.openArrow());
            openImage.setStylePrimaryName("customListBoxImage");

            popup = new CustomPopupPanel();
            popup.setHeight("15px");
            popup.setStylePrimaryName("customListBoxPopupStyle");
            popup.setGlassStyleName("customListBoxGlassStyle");
            // Auto hide is off, so the popup closes only on a glass click or through popup.hide()
            // in the item click handler.
            popup.setAutoHideEnabled(false);
            popup.setHideOnGlassClick(true);
            popup.setGlassEnabled(true);
            popup.setAnimationDuration(100);
            popup.setAnimationEnabled(true);
            popup.add(scroll);

            add(text);
            add(openImage);

            // A left-button mouse-down on the text or on the arrow opens the popup, then refreshes
            // the scroll panel once the popup is shown.
            text.addMouseDownHandler(new MouseDownHandler() {
                @Override
                public void onMouseDown(MouseDownEvent event) {
                    if (event.getNativeButton() == Event.BUTTON_LEFT) {
                        showPopup();
                        scroll.refresh();
                    }
                }
            });

            openImage.addMouseDownHandler(new MouseDownHandler() {
                @Override
                public void onMouseDown(MouseDownEvent event) {
                    if (event.getNativeButton() == Event.BUTTON_LEFT) {
                        showPopup();
                        scroll.refresh();
                    }
                }
            });
        } else {
            // In list mode the scroll panel takes the popup styling and a 1px border itself.
            scroll.addStyleName("customListBoxPopupStyle");
            scroll.setBorderWidth(1);
            add(scroll);
        }


        scroll.getContainer().getElement().getStyle().setDisplay(Style.Display.BLOCK);
        // Applies the 100px default width before any item is added.
        setWidthOfBox(currentWidth);

        scroll.addDomHandler(new MouseOverHandler() {// drop the hover style of the
            // selected item once another item
            // is hovered
            @Override
            public void onMouseOver(MouseOverEvent event) {
                if (enabled && selectedIndex > -1
                        && selectedIndex != lastHoverIndex && !items.isEmpty()) {
                    items.get(selectedIndex).label
                            .removeStyleName("customListBoxItemHoverStyle");
                }
            }
        }, MouseOverEvent.getType());
    }

    /**
     * Popup height at 15px per row, capped by visibleItemCount: with the default of 15, 20 items
     * give 225px, 4 items give 60px and no items give 0.
     */
    protected int getPopupHeight() {
        return 15 * (items.size() > visibleItemCount ? visibleItemCount : items
                .size());
    }

    protected void showPopup() {
        if (enabled) {
            if (!items.isEmpty()) {
                // Moves the hover highlight from the last hovered item to the selected one, so the
                // list opens with the current choice marked.
                if (lastHoverIndex > -1) {
                    items.get(lastHoverIndex).label
                            .removeStyleName("customListBoxItemHoverStyle");
                }

                if (selectedIndex > -1) {
                    items.get(selectedIndex).label
                            .addStyleName("customListBoxItemHoverStyle");
                }

            }

            // Opens one pixel above the box's bottom edge so the borders overlap; if that would
            // pass the window's bottom it opens above instead and rolls up. Example: bottom 700,
            // popup 225, window 800 gives 925 > 800, so y becomes top - 226.
            int yCoord = getElement().getAbsoluteBottom() - 1;
            int popupHeight = getPopupHeight();
            if (yCoord + popupHeight > Window.getClientHeight()) {
                yCoord = getElement().getAbsoluteTop() - popupHeight - 1;
                popup.setAnimationType(CustomPopupPanel.AnimationType.ROLL_UP);
            } else {
                popup.setAnimationType(CustomPopupPanel.AnimationType.ROLL_DOWN);
            }

            popup.setPopupPosition(getElement().getAbsoluteLeft(), yCoord);

            popup.show();
        }
    }

    /**
     * Widths under 30 are ignored; an accepted width also becomes minWidth, the floor that clear
     * and removeItem shrink back to.
     */
    public void setWidth(int width) {
        if (width < 30) {
            return;
        }

        minWidth = width;
        setWidthOfBox(width);
    }

    /**
     * Sizes the panel to width x 20px; in drop-down mode the text fills all but the right 20px,
     * the arrow takes those 20px, and the popup is 2px narrower than the box, so 150 gives a 148px
     * popup.
     */
    private void setWidthOfBox(int width) {
        currentWidth = width;
        setPixelSize(width, 20);
        if (isDropDown) {
            setWidgetLeftRight(text, 0, Style.Unit.PX, 20, Style.Unit.PX);
            setWidgetTopBottom(text, 0, Style.Unit.PX, 0, Style.Unit.PX);
            setWidgetRightWidth(openImage, 0, Style.Unit.PX, 20, Style.Unit.PX);
            setWidgetTopBottom(openImage, 0, Style.Unit.PX, 0, Style.Unit.PX);
            popup.setWidth(width - 2 + "px");
        }
    }

    public void setPixelWidth(String width) {
        // Accepts digits with an optional px suffix in any case, such as "150" or "150PX"; "50%"
        // or "150 px" throws. The number then goes through setWidth, so values under 30 are still
        // ignored.
        MatchResult result = RegExp.compile("^(\\d+)(px)?$", "i").exec(width);

        if (result == null) {
            throw new IllegalArgumentException("PX unit is only permitted");
        }

        setWidth(Integer.parseInt(result.getGroup(1)));
    }


    /**
     * Empties both item orders, resets selection and hover to -1 and the width to the floor; in
     * drop-down mode it also blanks the text and removes the fixed popup height.
     */
    public void clear() {
        items.clear();
        scroll.clear();
        selectedIndex = -1;
        lastHoverIndex = -1;
        currentWidth = minWidth == null ? 100 : minWidth;
        if (isDropDown) {
            setWidthOfBox(currentWidth);

            text.setText("");
            popup.getElement().getStyle().clearHeight();
        }
    }

    /**
     * Selects nothing without firing a change event.
     */
    public void clearSelection() {
        setSelectedIndex(-1, false);
    }

    public void removeItem(int index) {
        checkIndex(index);

        // Keeps selectedIndex on the same item: removing the selected one clears it, and removing
        // one above it shifts it down by one.
        if (selectedIndex == index) {
            clearSelection();
        } else if (selectedIndex > index) {
            selectedIndex--;
        }

        scroll.remove(items.get(index).label);
        items.remove(index);

        // An emptied list would give 0, so at least one 15px row of popup height is kept.
        int popupHeight = getPopupHeight();
        if (popupHeight == 0) {
            popupHeight = 15;
        }

        // The box shrinks only down to the widest remaining estimate, never below minWidth or
        // 100px; removing a 145px item while the rest estimate under 100 brings the box back to
        // 100.
        int maxItemWidth = findMaxItemWidth();
        if (maxItemWidth < currentWidth) {
            currentWidth = maxItemWidth;
            setWidthOfBox(currentWidth);
        }

        if (isDropDown) {
            popup.setHeight(popupHeight + "px");
        }

        scroll.refresh();
    }

    /**
     * Starts from the floor width and raises it to the largest estimated item width.
     */
    private int findMaxItemWidth() {
        int width = minWidth == null ? 100 : minWidth;
        for (Item item : items) {
            if (item.width > width) {
                width = item.width;
            }
        }
        return width;
    }


    /**
     * The display text doubles as the value.
     */
    public void addItem(String item) {
        addItem(item, item, null);
    }

    public void addItem(String item, Object value) {
        addItem(item, value, null);
    }

    public void addItem(String item, Object value, String tooltip) {
        // Upper-casing happens before the label and width estimate are made, so indexOfItem must
        // be given the upper-case text.
        if (upperCase) {
            item = item.toUpperCase();
        }

        Label label = new Label(item);
        label.setStylePrimaryName(BrowserInfo.getInstance().isIE7orLess() ? "customListBoxItemStyleForIE7"
                : "customListBoxItemStyle");
        if (tooltip != null) {
            label.setTitle(tooltip);
        }
        label.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                if (enabled) {

                    Label label = (Label) event.getSource();

                    // Takes the selected style off the previous choice; list mode sets it again
                    // further down.
                    if (selectedIndex != -1) {
                        items.get(selectedIndex).label
                                .removeStyleName("customListBoxItemSelectedStyle");
                    }

                    int prevSelectedIndex = selectedIndex;

                    // The label's position in the scroll panel matches its position in items, so
                    // it becomes the new selectedIndex.
                    selectedIndex = scroll.getWidgetIndex(label);

                    // The change event fires only when the index actually changes, and before the
                    // drop-down text is updated and the popup hidden.
                    if (selectedIndex != prevSelectedIndex) {
                        ChangeEvent.fireNativeEvent(Document.get().createChangeEvent(),
                                CustomListBox.this);
                    }

                    if (isDropDown) {
                        text.setText(label.getText());
                        popup.hide();
                    } else {
                        label.addStyleName("customListBoxItemSelectedStyle");
                    }
                }
            }
        });

        // Forwards to the single registered double-click handler, only while enabled.
        label.addDoubleClickHandler(new DoubleClickHandler() {
            @Override
            public void onDoubleClick(DoubleClickEvent event) {
                if (enabled && doubleClickHandler != null) {
                    doubleClickHandler.onDoubleClick();
                }
            }
        });

        scroll.add(label);

        // Width estimate of 6px per character plus 25px: a 20-character item gives 20 * 6 + 25 =
        // 145, which widens a 100px drop-down to 145 and its popup to 143px.
        int width = item.length() * avgFontWidth + 25;

        this.items.add(new Item(label, value, width));

        if (isDropDown && width > currentWidth) {
            currentWidth = width;
            setWidthOfBox(currentWidth);
        }

        if (isDropDown) {
            // Drop-down only: moves the hover style from the last hovered label to this one and
            // records its index.
            label.addMouseOverHandler(new MouseOverHandler() {
                @Override
                public void onMouseOver(MouseOverEvent event) {
                    if (enabled) {
                        Label label = (Label) event.getSource();
                        if (lastHoverIndex > -1) {
                            items.get(lastHoverIndex).label
                                    .removeStyleName("customListBoxItemHoverStyle");
                        }
                        label.addStyleName("customListBoxItemHoverStyle");

                        lastHoverIndex = scroll.getWidgetIndex(label);
                    }
                }
            });

            // The first item added to a drop-down is selected silently, so the text shows it at
            // once.
            if (items.size() == 1) {
                setSelectedIndex(0, false);
            }

            // Resizes the popup for the new row count.
            popup.setHeight(getPopupHeight() + "px");
        }
        scroll.refresh();
    }

    /**
     * Sorts by label text with String.compareTo, which orders by character code, so upper-case
     * letters come before lower-case ones; asc false reverses the order.
     */
    public void sortItems(final boolean asc) {
        Item selectedItem = selectedIndex == -1 ? null : items.get(selectedIndex);

        Collections.sort(items, new Comparator<Item>() {

             public int compare(final Item o1, final Item o2) {

                if(asc){
                    return o1.label.getText().compareTo(o2.label.getText());
                }else {
                    return o2.label.getText().compareTo(o1.label.getText());
                }
            }
        });

        // The labels follow the new order, and the selection stays on its item.
        scroll.clear();
        for (Item item : items) {
            scroll.add(item.label);
        }
        // With no selection selectedItem is null and indexOf returns -1, keeping the selection
        // empty.
        selectedIndex = items.indexOf(selectedItem);
        scroll.refresh();
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    /**
     * The popup height is recomputed only on the next addItem or removeItem; showPopup uses the
     * new value for placement straight away.
     */
    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    /**
     * Index -1 is accepted and clears the selection. The event fires only when requested and the
     * index changed, before the visuals update: the drop-down shows the selected text (empty for
     * none), while list mode moves the selected style.
     */
    public void setSelectedIndex(int index, boolean fireEvent) {

        checkIndex(index);

        int prevSelectedIndex = selectedIndex;

        selectedIndex = index;

        if (fireEvent && selectedIndex != prevSelectedIndex) {
            ChangeEvent.fireNativeEvent(Document.get().createChangeEvent(), this);
        }

        if (isDropDown) {
            text.setText(getSelectedItem().label.getText());
        } else {
            if (prevSelectedIndex != -1) {
                items.get(prevSelectedIndex).label
                        .removeStyleName("customListBoxItemSelectedStyle");
            }
            if (selectedIndex != -1) {
                items.get(selectedIndex).label
                        .addStyleName("customListBoxItemSelectedStyle");
            }
        }
    }

    /**
     * Overwrites the drop-down text without changing the selection.
     */
    public void setText(String text) {
        this.text.setText(text);
    }

    public String getItemText(int index) {
        checkIndex(index);
        return items.get(index).label.getText();
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Drop-down mode swaps the arrow image and pointer cursor and toggles the text's disabled
     * style; list mode toggles disabled styles on the scroll panel and on each current item.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (isDropDown) {
            if (enabled) {
                openImage.setResource(CustomListBoxBundle.instance.openArrow());
                openImage.getElement().getStyle().setCursor(Style.Cursor.POINTER);
            } else {
                openImage.setResource(CustomListBoxBundle.instance
                        .openArrowDisabled());
                openImage.getElement().getStyle().setCursor(Style.Cursor.DEFAULT);
            }
            text.setStyleName("customListBoxTextStyle-disabled", !enabled);
        } else {
            scroll.setStyleName("customListBoxPopupStyle-disabled", !enabled);
            for (Item item : items) {
                item.label.setStyleName("customListBoxItemStyle-disabled",
                        !enabled);
            }
        }
    }

    public Object getValue(int index) {
        return items.get(index).value;
    }

    public void setValue(int index, String value) {
        checkIndex(index);
        items.get(index).value = value;
    }

    /**
     * Allows -1 as the no-selection index; anything lower, or at or beyond the item count, throws.
     */
    private void checkIndex(int index) {
        if (index < -1 || index >= items.size()) {
            throw new IndexOutOfBoundsException();
        }
    }

    private Item getSelectedItem() {
        if (selectedIndex == -1) {
            return noneItem;
        }
        return items.get(selectedIndex);
    }

    public Object getSelectedValue() {
        return getSelectedItem().value;
    }

    /**
     * A value not found, or null, gives -1, which clears the selection and fires a change event if
     * something was selected.
     */
    public void setSelectedValue(Object value) {
        setSelectedIndex(indexOfValue(value));
    }

    public void setAnimationDuration(int duration) {
        popup.setAnimationDuration(duration);
    }

    public void setAnimationEnabled(boolean enable) {
        popup.setAnimationEnabled(enable);
    }

    public void setUppercase(boolean upperCase) {
        this.upperCase = upperCase;
    }

    /**
     * Replaces the handler rather than adding one; only the last one given is called.
     */
    public void addDoubleClickHandler(
            CustomListBoxDoubleClickHandler doubleClickHandler) {
        this.doubleClickHandler = doubleClickHandler;
    }

    /**
     * Registered as a DOM handler so that the ChangeEvent.fireNativeEvent calls from clicks and
     * setSelectedIndex reach it.
     */
    @Override
    public HandlerRegistration addChangeHandler(ChangeHandler handler) {
        return addDomHandler(handler, ChangeEvent.getType());
    }

    /**
     * Exact, case-sensitive match on the shown text; the first match wins, and -1 means none.
     */
    public int indexOfItem(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).label.getText().equals(item)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Items with a null value are skipped; the first item whose value equals the argument wins.
     */
    public int indexOfValue(Object value) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).value != null && items.get(i).value.equals(value)) {
                return i;
            }
        }
        return -1;
    }


    public static interface CustomListBoxDoubleClickHandler {
        public void onDoubleClick();
    }

    /**
     * One entry: its label, the caller's value and the estimated width used for sizing.
     */
    public class Item {
        protected Label label;
        protected Object value;
        protected int width;

        public Item(Label label, Object value, int width) {
            this.label = label;
            this.value = value;
            this.width = width;
        }

        public Label getLabel() {
            return label;
        }

        public Object getValue() {
            return value;
        }
    }

    /**
     * Returns the live list; reordering or removing through it does not update the scroll panel or
     * the selection bookkeeping.
     */
    public List<Item> getItems(){
        return items;
    }

    /**
     * When the flag is false, steps lastHoverIndex down by one, never below 0; when true, leaves
     * it as is.
     */
    public void updateLastHoverIndex(boolean hasOneMinOption) {
        if(!hasOneMinOption) {
            if(lastHoverIndex>0) {
               lastHoverIndex--;
            }
        }
    }
}
