/*
 * Segmented control laid out in a LayoutPanel: ToggleImageButtons sit side by side at a fixed
 * width, each at a left offset of its index times buttonWidth, and the panel widens to cover them.
 * In single-select mode, choosing one button clears the rest; in multi-select mode, each click
 * toggles its own button. A single before-selection handler can vet clicks through a callback that
 * continues or cancels, and a single change handler is told of selection changes. Adjacent buttons
 * lose their touching rounded corners, so the row reads as one control.
 */
package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.LayoutPanel;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.button.event.RadioToggleBeforeSelectionEvent;
import rs.zendenix.icmynet.view.commons.button.event.RadioToggleBeforeSelectionHandler;
import rs.zendenix.icmynet.view.commons.button.event.RadioToggleCallback;
import rs.zendenix.icmynet.view.commons.button.event.RadioToggleChangeEvent;
import rs.zendenix.icmynet.view.commons.button.event.RadioToggleChangeHandler;

public class RadioToggleButton extends LayoutPanel {

    /**
     * List order matches the left-to-right layout and the indexes that the public methods take.
     */
    private List<ToggleImageButton> buttonList;
    private int buttonWidth;
    private RadioToggleChangeHandler changeHandler = null;
    private RadioToggleBeforeSelectionHandler beforeSelectionHandler = null;

    private boolean multiSelect = false;

    /**
     * @param buttonText buttons text
     * @param buttonWidth width of button
     */
    public RadioToggleButton(String buttonText, int buttonWidth) {
        this(buttonText, buttonText, buttonWidth);
    }

    public RadioToggleButton(List<String> buttonTexts, int buttonWidth) {
        this(buttonTexts, buttonTexts, buttonWidth);
    }

    private RadioToggleButton(String buttonText, String value, int buttonWidth) {
        this.getElement().getStyle().setMarginLeft(5d, Style.Unit.PX);

        this.buttonWidth = buttonWidth;
        setHeight("30px");
        // Width starts at 0px and addButton widens it as each button is added.
        setWidth("0px");
        buttonList = new ArrayList<ToggleImageButton>(3);

        addButton(buttonText, value);
    }

    private RadioToggleButton(List<String> buttonTexts, List<String> values, int buttonWidth) {
        this.getElement().getStyle().setMarginLeft(5d, Style.Unit.PX);

        this.buttonWidth = buttonWidth;
        setHeight("30px");
        setWidth("0px");
        buttonList = new ArrayList<ToggleImageButton>(3);

        for (int i = 0; i < buttonTexts.size(); i++) {
            addButton(buttonTexts.get(i), values.get(i));
        }
    }

    /**
     * Method for adding button to this {@link RadioToggleButton}
     * @param buttonText text for new button
     */
    public void addButton(String buttonText) {
        addButton(buttonText, buttonText);
    }

    private void addButton(String buttonText, String value) {
        final ToggleImageButton button = new ToggleImageButton(buttonText);
        button.setWidth(buttonWidth + "px");
        button.getElement().getStyle().setMarginLeft(0d, Style.Unit.PX);
        // The mode is read when the button is created; setMultiSelect updates existing buttons
        // later.
        if (!multiSelect) {
            button.setRadioButtonBehavior(true);
        }
        button.setPreventDefault(true);
        int size = buttonList.size();
        // Squares off the new button's left corners and the previous last button's right corners,
        // so only the two outer ends stay rounded.
        if (size > 0) {
            button.setLeftRoundButton(false);
            buttonList.get(size - 1).setRightRoundButton(false);
        }
        button.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Looked up at click time, since removeButton can shift positions.
                final int index = getButtonIndex(button);
                // Without a before-selection handler, the change applies at once. Clicking an
                // already selected button in single-select mode does nothing, so a click cannot
                // clear the selection.
                if (beforeSelectionHandler == null) {
                    if (multiSelect) {
                        setSelected(index, !button.isSelected());
                    } else {
                        if (!isSelectedButton(index)) {
                            setSelectedIndex(index);
                        }
                    }
                } else {
                    if (multiSelect) {
                        // The handler decides. continueSelection looks up the index and the button
                        // state again, so it still targets this button if others were removed
                        // while waiting; cancelSelection leaves everything as it is.
                        beforeSelectionHandler.onBeforeSelection(new RadioToggleBeforeSelectionEvent(index, !button.isSelected()), new RadioToggleCallback() {

                            @Override
                            public void continueSelection() {
                                setSelected(getButtonIndex(button), !button.isSelected());
                            }

                            @Override
                            public void cancelSelection() {

                            }
                        });
                    } else {
                        // Single-select always asks to select, even when the button is already
                        // selected.
                        beforeSelectionHandler.onBeforeSelection(new RadioToggleBeforeSelectionEvent(index, true), new RadioToggleCallback() {

                            @Override
                            public void continueSelection() {
                                setSelected(getButtonIndex(button), true);
                            }

                            @Override
                            public void cancelSelection() {

                            }
                        });
                    }
                }
            }
        });

        add(button);
        // Placed before being appended to buttonList, so the current size is this button's index.
        // The third button at width 80 starts at 2 × 80 = 160px, and the panel becomes 3 × 80 =
        // 240px wide.
        setWidgetLeftWidth(button, buttonList.size() * buttonWidth, Style.Unit.PX, buttonWidth, Style.Unit.PX);
        buttonList.add(button);
        setWidth((buttonList.size() * buttonWidth) + "px");
    }

    /**
     * @return index of first selected button
     */
    public int getSelectedIndex() {
        // Returns -1 when nothing is selected; in multi-select mode with buttons 1 and 3 selected,
        // the result is 1.
        int indexOfFirstSelected = -1;
        for (int i = 0; i < buttonList.size(); i++) {
            if (buttonList.get(i).isSelected()) {
                indexOfFirstSelected = i;
                break;
            }
        }
        return indexOfFirstSelected;
    }

    /**
     * @return the text of first selected button
     */
    public String getSelectedText() {
        // Null when nothing is selected.
        String selectedText = null;
        int selectedIndex = getSelectedIndex();
        if (selectedIndex > -1) {
            selectedText = buttonList.get(selectedIndex).getText();
        }
        return selectedText;
    }

    /**
     * Set all button to "normal" state.
     */
    @Override
    public void clear() {
        clear(true);
    }

    /**
     * Deselects each button. With fireEvent, the change handler gets index -1 with null texts and
     * state; setSelected passes false so that its own event is the only one sent.
     */
    private void clear(boolean fireEvent) {
        for (ToggleImageButton button : buttonList) {
            button.setSelected(false);
        }
        if (fireEvent) {
            if (changeHandler != null) {
                changeHandler.onValueChange(new RadioToggleChangeEvent(-1, null, null, null, this));
            }
        }
    }

    public void setSelectedIndex(int index) {
        setSelected(index, true, true);
    }

    public void setSelected(int index, boolean isSelected) {
        setSelected(index, isSelected, true);
    }

    /**
     * Selecting in single-select mode first clears all other buttons without firing; deselecting
     * leaves the others alone. The index must fall within the button list.
     */
    public void setSelected(int index, boolean isSelected, boolean fireEvent) {
        int oldSelection = getSelectedIndex();
        if (!multiSelect && isSelected && oldSelection > -1) {
            clear(false);
        }
        ToggleImageButton button = buttonList.get(index);
        button.setSelected(isSelected);

        // In single-select, fires only when index differs from the selected index before the call.
        // In multi-select, every change fires, deselecting the lowest selected button included.
        if ((multiSelect || index != oldSelection) && changeHandler != null && fireEvent) {
            changeHandler.onValueChange(new RadioToggleChangeEvent(index, button.getText(), button.getText(), isSelected, this));
        }
    }


    /**
     * Each index goes through setSelectedIndex, so in single-select mode only the last one stays
     * selected, and a change event can fire for each.
     */
    public void setSelectedList(List<Integer> indexes) {
        for (Integer index : indexes) {
            setSelectedIndex(index);
        }
    }

    /**
     * Add new value change handler.
     * @param handler New value change handler.
     */
    public void addValueChangeHandler(RadioToggleChangeHandler handler) {
        // Replaces any earlier handler; only one is kept.
        changeHandler = handler;
    }

    /**
     * Add new before selection handler.
     * @param handler New before selection handler.
     */
    public void addBeforeSelectionHandler(RadioToggleBeforeSelectionHandler handler) {
        // Replaces any earlier handler; only one is kept.
        beforeSelectionHandler = handler;
    }

    /**
     * @return true if radio button can select multiple buttons
     */
    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Method for setting using radio button behavior
     * @param multiSelect true for allowing selecting multiple buttons
     */
    public void setMultiSelect(boolean multiSelect) {
        // Updates each existing button and clears all selections, which fires a change event with
        // index -1 if a handler is set.
        this.multiSelect = multiSelect;
        for (ToggleImageButton button : buttonList) {
            button.setRadioButtonBehavior(!multiSelect);
        }
        clear();
    }

    public ToggleImageButton getButton(int index) {
        return buttonList.get(index);
    }

    public int getItemCount() {
        return buttonList.size();
    }

    /**
     * Removes the first button whose text matches. When an end button goes, its neighbour becomes
     * the new end and gets that rounded side back; removing a middle button leaves its neighbours
     * square.
     */
    public void removeButton(String buttonText) {
        final int indexToRemove = getButtonIndex(buttonText);
        if (buttonList.size() > 1) {
            if (indexToRemove == 0) {
                buttonList.get(indexToRemove + 1).setLeftRoundButton(true);
            } else if (indexToRemove == buttonList.size() - 1) {
                buttonList.get(indexToRemove - 1).setRightRoundButton(true);
            }
        }
        final ToggleImageButton tib = buttonList.get(indexToRemove);
        buttonList.remove(indexToRemove);
        remove(tib);
        setWidth((buttonList.size() * buttonWidth) + "px");
        // Buttons after the removed one slide left: removing index 1 of three 80px buttons moves
        // the old index 2 from 160px to 80px.
        for (int i = indexToRemove; i < buttonList.size(); i++) {
            ToggleImageButton button = buttonList.get(i);
            setWidgetLeftWidth(button, i * buttonWidth, Style.Unit.PX, buttonWidth, Style.Unit.PX);
        }
    }

    private boolean isSelectedButton(int index) {
        return buttonList.get(index).isSelected();
    }

    private int getButtonIndex(final ToggleImageButton button) {
        return buttonList.indexOf(button);
    }

    /**
     * Compares against the shown text, so the first button with that text wins; returns -1 when
     * none matches.
     */
    private int getButtonIndex(final String buttonText) {
        for (ToggleImageButton button : buttonList) {
            if (buttonText.equals(button.getText())) {
                return getButtonIndex(button);
            }
        }
        return -1;
    }

    public void clearTopMargin() {
        for (ToggleImageButton button : buttonList) {
            button.getElement().getStyle().setMarginTop(0d, Style.Unit.PX);
        }
    }

    public void setEnabled(boolean enabled) {
        for (ToggleImageButton button : buttonList) {
            button.setEnabled(enabled);
        }
    }
}
