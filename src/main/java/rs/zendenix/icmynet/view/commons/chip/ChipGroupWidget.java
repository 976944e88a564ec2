/*
 * Provides a tag ("chip") editor with a view mode and an edit mode. In view mode it shows the
 * chips and an edit button, or a message when there are none. In edit mode the chips become
 * editable and an input box plus save and cancel controls appear. Enter (and Space when
 * space-sensitive) commits the typed text as a chip, and Backspace in an empty box removes the
 * last chip. Container order is chips first, then the input and controls, and chipWidgets mirrors
 * the chips by index. Each mode switch snapshots the chip names for cancel, and an optional
 * ActionHandler hears edit, save and cancel.
 */
package rs.zendenix.icmynet.view.commons.chip;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodeEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.chip.ChipWidget.ClickChipHandler;
import rs.zendenix.icmynet.view.commons.chip.ChipWidget.RemoveHandler;
import rs.zendenix.icmynet.view.commons.chip.resource.ChipBundle;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class ChipGroupWidget extends Composite {
    /**
     * Shown in view mode when there are no chips, unless replaced through setNoChipsMessage.
     */
    private static final String DEFAULT_NO_CHIPS_MESSAGE = CommonsMessages.instance.mainPanelNothingToShow();
    private String placeholder = "";
    private static ChipGroupWidgetUiBinder uiBinder = GWT.create(ChipGroupWidgetUiBinder.class);
    @UiField
    FlowPanel container;
    @UiField
    Style style;
    private TextBox inputBox;
    private boolean editMode = false;
    private boolean withControls;
    private Label message = new InlineLabel();
    private ChipBundle chipBundle = ChipBundle.INSTANCE;
    private ButtonClientBundle btnBundle = ButtonClientBundle.instance;
    private String noChipsMessage = DEFAULT_NO_CHIPS_MESSAGE;
    private InlineLabel editBtn;
    private InlineLabel saveBtn;
    private InlineLabel cancelBtn;
    /**
     * When true, Space commits a chip like Enter; when false, spaces stay in the typed text.
     */
    private boolean isSpaceSensitive = true;
    /**
     * When false, chip names are lowercased on creation and duplicate checks ignore case.
     */
    private boolean isCaseSensitive = false;
    private ClickChipHandler clickChipHandler;
    private List<ChipWidget> chipWidgets = new LinkedList<ChipWidget>();
    /**
     * Chip names captured on every setEditMode call; doCancel restores them.
     */
    private List<String> oldState;
    /**
     * Called by a chip's own remove action; it keeps the container and chipWidgets in step and
     * restores the placeholder once the last chip is gone.
     */
    private RemoveHandler chipRemoveHandler = new RemoveHandler() {

        @Override
        public void onRemove(final ChipWidget w) {
            container.remove(w);
            chipWidgets.remove(w);
            if (chipWidgets.isEmpty()) {
                setInputPlaceholder(placeholder);
            }
        }
    };

    private ActionHandler actionHandler;

    public ChipGroupWidget() {
        this(true);
    }

    /**
     * The delegated constructor builds the widgets first; these settings are only read later, when
     * keys are handled and chips are created.
     */
    public ChipGroupWidget(final boolean withEditButton, final boolean isSpaceSensitive, final boolean isCaseSensitive,
            final ClickChipHandler clickChipHandler, String placeholder) {
        this(withEditButton);

        this.isSpaceSensitive = isSpaceSensitive;
        this.isCaseSensitive = isCaseSensitive;
        this.clickChipHandler = clickChipHandler;
        this.placeholder = placeholder;
    }

    public ChipGroupWidget(final boolean withControls) {
        this.withControls = withControls;

        // widgets
        inputBox = new TextBox();
        editBtn = new InlineLabel();
        saveBtn = new InlineLabel();
        cancelBtn = new InlineLabel();
        // end [ widgets ]

        // style
        initWidget(uiBinder.createAndBindUi(this));
        inputBox.setStyleName(style.inputBox());
        editBtn.setStyleName(style.controlLabel());
        saveBtn.setStyleName(style.controlLabel());
        cancelBtn.setStyleName(style.controlLabel());
        setBgImage(editBtn.getElement(), btnBundle.edit());
        setBgImage(saveBtn.getElement(), btnBundle.ok());
        setBgImage(cancelBtn.getElement(), btnBundle.cancel());
        message.setStyleName(style.message());
        addTagImageBackground();
        // end [ style ]

        container.clear();
        // Until setChipNames or doEdit runs, only the input box is present, neither mode style is
        // set, and key presses are ignored because editMode starts false.
        container.insert(inputBox, 0);

        bindHandlers();
    }

    private void addTagImageBackground() {
        setBgImage(container.getElement(), chipBundle.tagImg());

    }

    public void setImage(final ImageResource imageResource) {
        setBgImage(container.getElement(), imageResource);
    }

    private void setBgImage(final Element element, final ImageResource imageResource) {
        element.getStyle().setBackgroundImage("url(" + imageResource.getSafeUri().asString() + ")");
    }

    private void bindHandlers() {
        inputBox.addKeyDownHandler(new KeyDownHandler() {
            @Override
            public void onKeyDown(final KeyDownEvent event) {
                if (!editMode) {
                    return;
                }

                // Text is trimmed, so a Space typed into an empty box is not prevented and ends up
                // in the box.
                if ((isSpaceSensitive && isSpace(event)) || isEnter(event)) {
                    String chipName = inputBox.getText().trim();
                    if (!chipName.isEmpty()) {
                        // A duplicate swallows the key but leaves the typed text in place, so the
                        // user can correct it.
                        if (chipExists(chipName)) {
                            event.preventDefault();
                            return;
                        }
                        addChip(chipName, true);
                        clearAndFocusInput();
                        setInputPlaceholder("");
                        // Stops the committing Space or Enter from reaching the text box.
                        event.preventDefault();
                    }
                } else if (isBackspace(event)) {
                    if (inputBox.getText().isEmpty()) {
                        if (!chipWidgets.isEmpty()) {
                            // The list shrinks first, so its new size equals the removed chip's
                            // container index, since chips occupy the leading positions. For
                            // example, with three chips the list drops to 2 and container index 2
                            // is removed.
                            chipWidgets.remove(chipWidgets.size() - 1);
                            container.remove(chipWidgets.size());
                            if (chipWidgets.isEmpty()) {
                                setInputPlaceholder(placeholder);
                            }
                            clearAndFocusInput();
                        }
                    }
                }

            }
        });
        inputBox.addBlurHandler(new BlurHandler() {

            @Override
            public void onBlur(final BlurEvent event) {
            }
        });

        // A click anywhere in the group focuses the input box.
        container.addDomHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                inputBox.setFocus(true);
            }
        }, ClickEvent.getType());

        // controls
        editBtn.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                doEdit();
            }
        });
        saveBtn.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                doSave();
            }
        });
        cancelBtn.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                doCancel();
            }
        });
        // end [ controls ]
    }

    /**
     * Because stored names are lowercased when case is ignored, typing "Foo" matches an existing
     * "foo".
     */
    protected boolean chipExists(String chipName) {

        for (ChipWidget chipWidget : chipWidgets) {
            if (isCaseSensitive ? chipWidget.getName().equals(chipName) : chipWidget.getName().equalsIgnoreCase(chipName)) {
                return true;
            }
        }

        return false;
    }

    private void clearAndFocusInput() {
        inputBox.setText("");
        inputBox.setFocus(true);
    }

    /**
     * Insertion order is kept, so names come back in display order.
     */
    public Set<String> getChipNames() {
        Set<String> chipNames = new LinkedHashSet<String>();
        for (ChipWidget chipWidget : chipWidgets) {
            chipNames.add(chipWidget.getName());
        }
        return chipNames;
    }

    /**
     * container.clear also drops the input box and controls; setEditMode(false) then rebuilds the
     * view-mode controls and takes a fresh snapshot.
     */
    public void setChipNames(final List<String> chips) {
        container.clear();
        chipWidgets.clear();
        for (String chipName : chips) {
            addChip(chipName, false);
        }
        setEditMode(false);
    }

    /**
     * Inserting at the current chip count places the new chip after the existing chips and before
     * the input box.
     */
    private void addChip(String chipName, boolean editMode) {
        ChipWidget chipWidget = createChipWidget(chipName, editMode);
        container.insert(chipWidget, chipWidgets.size());
        chipWidgets.add(chipWidget);
    }

    private ChipWidget createChipWidget(String chipName, boolean editMode) {
        ChipWidget chipWidget = new ChipWidget(isCaseSensitive ? chipName : chipName.toLowerCase(), editMode);
        chipWidget.setRemoveHandler(chipRemoveHandler);
        chipWidget.setClickChipHandler(clickChipHandler);
        return chipWidget;
    }

    public void setChipPlaceholder(final String placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * The snapshot is taken after the chips are switched, so on entering edit mode it records the
     * names that cancel will return to.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;

        for (ChipWidget chipWidget : chipWidgets) {
            chipWidget.setEditMode(editMode);
        }

        // save state
        oldState = new LinkedList<String>(getChipNames());

        if (editMode) {
            // remove consts
            container.remove(message);
            // end [ remove consts ]

            // remove view mode [ consts ]
            container.remove(editBtn);
            container.removeStyleName(style.viewMode());
            // end [ remove view mode [ consts ] ]

            // set edit mode [ consts ]
            container.addStyleName(style.editMode());
            // Avoids a second copy when the input box is already a child, as it is right after
            // construction.
            if (container.getWidgetIndex(inputBox) == -1) {
                container.add(inputBox);
            }

            if (chipWidgets.isEmpty()) {
                setInputPlaceholder(placeholder);
            } else {
                setInputPlaceholder("");
            }
            // end [ set edit mode [ consts ] ]

            // add controls
            if (withControls) {
                container.add(saveBtn);
                container.add(cancelBtn);
            }
            // end [ add controls ]

            clearAndFocusInput();
        } else {
            // remove edit mode
            container.removeStyleName(style.editMode());
            container.addStyleName(style.viewMode());

            // Removing a widget that is not a child returns false and changes nothing, so these
            // calls work from any prior state.
            container.remove(inputBox);
            container.remove(saveBtn);
            container.remove(cancelBtn);

            // set const
            if (chipWidgets.isEmpty()) {
                message.setText(noChipsMessage);
                container.add(message);
            }
            // end [ set const ]

            if (withControls) {
                container.add(editBtn);
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setNoChipsMessage(final String noChipsMessage) {
        this.noChipsMessage = noChipsMessage;
    }

    private void setInputPlaceholder(String placeholderText) {
        inputBox.getElement().setAttribute("placeholder", placeholderText);
    }

    protected <H extends EventHandler> boolean isSpace(KeyCodeEvent<H> event) {
        return event.getNativeKeyCode() == KeyCodes.KEY_SPACE;
    }

    protected <H extends EventHandler> boolean isEnter(KeyCodeEvent<H> event) {
        return event.getNativeKeyCode() == KeyCodes.KEY_ENTER;
    }

    protected <H extends EventHandler> boolean isBackspace(KeyCodeEvent<H> event) {
        return event.getNativeKeyCode() == KeyCodes.KEY_BACKSPACE;
    }

    public void doEdit() {
        setEditMode(true);
        if (hasActionHandler()) {
            actionHandler.onEdit();
        }
    }

    /**
     * Commits pending typed text as a final chip, silently dropping it if it duplicates one,
     * before leaving edit mode and reporting the names.
     */
    public void doSave() {
        String chipName = inputBox.getText().trim();
        if (!chipName.isEmpty()) {
            if (!chipExists(chipName)) {
                addChip(chipName, true);
                clearAndFocusInput();
                setInputPlaceholder("");
            }
        }
        setEditMode(false);
        if (hasActionHandler()) {
            actionHandler.onSave(getChipNames());
        }
    }

    /**
     * setChipNames already switches to view mode; the second setEditMode(false) repeats that
     * switch and re-snapshots the restored names.
     */
    public void doCancel() {
        setChipNames(oldState);
        setEditMode(false);
        if (hasActionHandler()) {
            actionHandler.onCancel();
        }
    }

    public void setActionHandler(final ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    private boolean hasActionHandler() {
        return actionHandler != null;
    }

    public static interface ActionHandler {
        void onSave(Set<String> chipNames);

        void onCancel();

        void onEdit();
    }

    /**
     * CSS classes bound from the UiBinder template.
     */
    interface Style extends CssResource {
        String inputBox();

        String viewMode();

        String editMode();

        String controlLabel();

        String message();
    }

    interface ChipGroupWidgetUiBinder extends UiBinder<Widget, ChipGroupWidget> {
    }
}
