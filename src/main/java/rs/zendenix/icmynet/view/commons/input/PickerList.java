/*
 * Dual-list picker where items move between an "available" list and a "selected" list, either
 * through four image buttons or by double-clicking a row, and each item keeps its text and value
 * as it moves. Every move goes through addItem(int) or removeItem(int). The button and
 * double-click handlers then sort only the list that received the items, and that sort also
 * refreshes the enabled state of the buttons. Each size setter stores the pixel width and height
 * and calls rearrange, which places the labels, the two lists and the button column at absolute
 * positions in the LayoutPanel. Public wrappers let callers fill, clear and read the lists without
 * touching the inner widgets.
 */
package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.dom.client.Style.TextAlign;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.input.CustomListBox.CustomListBoxDoubleClickHandler;
import rs.zendenix.icmynet.view.commons.input.CustomListBox.Item;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class PickerList extends LayoutPanel {
	private Label textForAvailable;
	private Label textForSelected;
	private CustomListBox available;
	private CustomListBox selected;
	private ImageButton add;
	private ImageButton addAll;
	private ImageButton remove;
	private ImageButton removeAll;
	private FlowPanel buttonContainer;
	/**
	 * Pixel size used by rearrange; every size setter writes it, and it is 0 when a size string
	 * has no number followed by a unit.
	 */
	private int pickerWidth;
	private int pickerHeight;
	
	public PickerList() {
		getElement().getStyle().setMarginLeft(5, Unit.PX);
		getElement().getStyle().setMarginTop(5, Unit.PX);
		
		available = new CustomListBox(false);
		// Add is enabled only while a row of the available list is selected; the selected list's
		// handler does the same for remove.
		available.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				add.setEnabled(available.getSelectedIndex() != -1);
			}
			
		});
		available.addDoubleClickHandler(new CustomListBoxDoubleClickHandler() {

			@Override
			public void onDoubleClick() {
				addItem();
				sortList(selected);
			}
			
		});
		available.setTitle(CommonsMessages.instance.commonDoubleClickToAdd());
		
		selected = new CustomListBox(false);
		selected.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				remove.setEnabled(selected.getSelectedIndex() != -1);
			}
			
		});
		selected.addDoubleClickHandler(new CustomListBoxDoubleClickHandler() {

			@Override
			public void onDoubleClick() {
				removeItem();
				sortList(available);
			}
			
		});
		selected.setTitle(CommonsMessages.instance.commonDoubleClickToRemove());
		
		textForAvailable = new Label("");
		textForSelected = new Label("");
		
		ButtonClientBundle images = ButtonClientBundle.instance;
		
		// Each button handler first moves items and then sorts only the target list; the source
		// list stays in order because removing rows leaves the rest in place.
		add = new ImageButton(CommonsMessages.instance.buttonAdd(), images.forward(), images.forwardDisabled());
		add.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				addItem();
				sortList(selected);
			}
			
		});
		add.setWidth("110px");
		add.getButtonStyle().setTextAlign(TextAlign.LEFT);
		add.getTextStyle().setMarginLeft(14, Unit.PX);
		
		remove = new ImageButton(CommonsMessages.instance.buttonRemove(), images.back(), images.backDisabled());
		remove.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				removeItem();
				sortList(available);
			}
			
		});
		remove.setWidth("110px");
		remove.getButtonStyle().setTextAlign(TextAlign.LEFT);
		remove.getTextStyle().setMarginLeft(4, Unit.PX);
		
		addAll = new ImageButton(CommonsMessages.instance.buttonAddAll(), images.last2(), images.last2Disabled());
		addAll.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				addAll();
				sortList(selected);
			}
			
		});
		addAll.setWidth("110px");
		addAll.getButtonStyle().setTextAlign(TextAlign.LEFT);
		addAll.getTextStyle().setMarginLeft(0, Unit.PX);
		
		removeAll = new ImageButton(CommonsMessages.instance.buttonRemoveAll(), images.first2(), images.first2Disabled());
		removeAll.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				removeAll();
				sortList(available);
			}
			
		});
		removeAll.setWidth("110px");
		removeAll.getButtonStyle().setTextAlign(TextAlign.LEFT);
		removeAll.getTextStyle().setMarginLeft(1, Unit.PX);
		
		// The starting states fit empty lists with no selection, except addAll, which starts
		// enabled; the first updateButtonsState call sets it from the real item count.
		add.setEnabled(false);
		addAll.setEnabled(true);
		remove.setEnabled(false);
		removeAll.setEnabled(false);
		
		buttonContainer = new FlowPanel();
		buttonContainer.setWidth("120px");
		buttonContainer.add(add);
		buttonContainer.add(addAll);
		buttonContainer.add(remove);
		buttonContainer.add(removeAll);
		
		add(textForAvailable);
		add(textForSelected);
		add(available);
		add(buttonContainer);
		add(selected);
		// This call comes last because the overridden setPixelSize runs rearrange, which lays out
		// all five child widgets, so they must already be added; the default size is 400 by 250
		// px.
		setPixelSize(400, 250);
	}
	/**
	 * The no-argument overloads act on the user's current selection, while the int overloads are
	 * the shared move step that addAll and removeAll also use.
	 */
	private void addItem() {
		addItem(available.getSelectedIndex());
		updateButtonsState();
	}
	private void addItem(int index) {
		String text = available.getItemText(index);
		Object value = available.getValue(index);
		// Text and value are read before the removal, since removing a row shifts the indexes
		// after it; the item is appended to the end of the other list.
		available.removeItem(index);
		selected.addItem(text, value);
	}
	private void removeItem() {
		removeItem(selected.getSelectedIndex());
		updateButtonsState();
	}
	private void removeItem(int index) {
		String text = selected.getItemText(index);
		Object value = selected.getValue(index);
		selected.removeItem(index);
		available.addItem(text, value);
	}
	private void addAll() {
		int cnt = available.getItemCount();
		// The count is taken once before the loop because each addItem(0) shrinks the list. With 3
		// items, index 0 is moved three times and the list ends up empty.
		for (int i = 0; i < cnt; i++) {
			addItem(0);
		}
		updateButtonsState();
	}
	private void removeAll() {
		int cnt = selected.getItemCount();
		for (int i = 0; i < cnt; i++) {
			removeItem(0);
		}
		updateButtonsState();
	}
	public void setTextForAvailable(String text) {
		textForAvailable.setText(text);
		rearrange();
	}
	public void setTextForSelected(String text) {
		textForSelected.setText(text);
		rearrange();
	}
	/**
	 * Both strings go through getPixelInt for rearrange, so "300px" stores 300, while "auto"
	 * stores 0.
	 */
	public void setSize(String width, String height) {
		super.setSize(width, height);
		pickerWidth  = getPixelInt(width);
		pickerHeight = getPixelInt(height);
		rearrange();
	}
	public void setPixelSize(int width, int height) {
		super.setPixelSize(width, height);
		pickerWidth  = width;
		pickerHeight = height;
		rearrange();
	}
	public void setWidth(String width) {
		super.setWidth(width);
		pickerWidth  = getPixelInt(width);
		rearrange();
	}
	public void setHeight(String height) {
		super.setHeight(height);
		pickerHeight = getPixelInt(height);
		rearrange();
	}
	public void clearLists() {
		available.clear();
		selected.clear();
		updateButtonsState();
	}
	public void sortLists() {
		sortList(available, selected);
	}
	/**
	 * Each non-empty list is sorted by label with String.compareTo, which is case-sensitive, so
	 * uppercase letters sort before lowercase ones; the values stay paired with their labels
	 * inside ItemContainer.
	 */
	private void sortList(CustomListBox... lists) {
		for (CustomListBox list : lists) {
			if (list.getItemCount() != 0) {
				// The items are copied out, sorted and added back, because the list is rebuilt
				// with clear and addItem instead of being sorted in place.
				ItemContainer[] items = new ItemContainer[list.getItemCount()];
				for (int i = 0; i < list.getItemCount(); i++) {
					items[i] = new ItemContainer(list.getItemText(i), list.getValue(i));
				}
				
				Arrays.sort(items, new Comparator<ItemContainer>() {
					public int compare(ItemContainer o1, ItemContainer o2) {
						return o1.getLabel().compareTo(o2.getLabel());
					}
				});
			
				list.clear();
				for (ItemContainer  item : items) {
					list.addItem(item.getLabel(), item.getValue());
				}
			}
		}
		// Clearing a list drops its selection, so the buttons follow the sorted lists.
		updateButtonsState();
	}
	/**
	 * The bulk buttons depend on whether a list has any items, and the single-move buttons on
	 * whether a row is selected.
	 */
	private void updateButtonsState() {
		addAll.setEnabled(available.getItemCount() > 0);
		removeAll.setEnabled(selected.getItemCount() > 0);
		add.setEnabled(available.getSelectedIndex() != -1);
		remove.setEnabled(selected.getSelectedIndex() != -1);
	}
	private void rearrange() {
		// Only the available label's text decides whether a 20 px title row is kept for both
		// labels.
		int titleHeight = textForAvailable.getText().equals("") ? 0 : 20;
		int buttonContainerWidth = 120;
		buttonContainer.setPixelSize(buttonContainerWidth, pickerHeight - titleHeight);
		// Subtraction binds tighter than the shift, so this is (pickerWidth - 120) / 2; at the
		// default 400 px width, each list is 140 px wide.
		int listBoxWidth = pickerWidth - buttonContainerWidth >> 1;
		available.setPixelSize(listBoxWidth, pickerHeight - titleHeight);
		selected.setPixelSize(listBoxWidth, pickerHeight - titleHeight);
		// This spaces the four buttons vertically: at the default 250 px height with no title,
		// (250 - 0 - 80) / 5 = 34 px goes above each button, and heights under 80 px are clamped
		// to 0.
		int marginTop = (pickerHeight - titleHeight - 80) / 5;
		if (marginTop < 0) marginTop = 0;
		add.getElement().getStyle().setMarginTop(marginTop, Unit.PX);
		addAll.getElement().getStyle().setMarginTop(marginTop, Unit.PX);
		remove.getElement().getStyle().setMarginTop(marginTop, Unit.PX);
		removeAll.getElement().getStyle().setMarginTop(marginTop, Unit.PX);
		setWidgetTopHeight(textForAvailable, 0, Unit.PX, titleHeight, Unit.PX);
		setWidgetLeftWidth(textForAvailable, 0, Unit.PX, pickerWidth >> 1, Unit.PX);
		setWidgetTopHeight(textForSelected, 0, Unit.PX, titleHeight, Unit.PX);
		setWidgetRightWidth(textForSelected, 0, Unit.PX, pickerWidth - buttonContainerWidth >> 1, Unit.PX);
		setWidgetLeftWidth(available, 0, Unit.PX, listBoxWidth, Unit.PX);
		setWidgetBottomHeight(available, 0, Unit.PX, pickerHeight - titleHeight, Unit.PX);
		setWidgetRightWidth(selected, 0, Unit.PX, listBoxWidth, Unit.PX);
		setWidgetBottomHeight(selected, 0, Unit.PX, pickerHeight - titleHeight, Unit.PX);
		// Insetting listBoxWidth from both sides makes the button column fill exactly the gap
		// between the two lists.
		setWidgetLeftRight(buttonContainer, listBoxWidth, Unit.PX, listBoxWidth, Unit.PX);
		setWidgetBottomHeight(buttonContainer, 0, Unit.PX, pickerHeight - titleHeight, Unit.PX);
	}
	private int getPixelInt(String param) {
		// Returns the first run of digits that is directly followed by %, px, pt or em; for
		// example "250px" gives 250, while a bare "250" or "auto" has no unit and gives 0.
		MatchResult mr = RegExp.compile("(\\d+)(?:%|px|pt|em)").exec(param);
		if (mr != null && mr.getGroupCount() > 0) {
			return Integer.parseInt(mr.getGroup(1));
		}
		return 0;
	}
	
	/* Wrapper methods for avoid access to underlines graphical elements */
	public void addAvailable(String item, Object value) { 
		// These wrappers refresh the button states but do not sort, so callers use sortLists to
		// put the lists in order.
		available.addItem(item, value);
		updateButtonsState();
	}
	public List<Item> getAvailable() {
		return available.getItems();
	}
	public void addSelected(String item, Object value) {
		selected.addItem(item, value);
		updateButtonsState();
	}
	public List<CustomListBox.Item> getSelected() {
		return selected.getItems();
	}
	public void clearSelected() {
		selected.clear();
		updateButtonsState();
	}
	public void clearAvailable() {
		available.clear();
		updateButtonsState();
	}
	public void clearAll() {
		clearSelected();
		clearAvailable();
		updateButtonsState();
	}
	public int getSelectedCount() {
		return selected.getItemCount();
	}
	/**
	 * The index refers to the selected list's current order, which changes after each sort.
	 */
	public Object getSelectedValue(int index) {
		return selected.getValue(index);
	}
	
	/**
	 * Pairs a label with its value so that sortList can reorder both together.
	 */
	private class ItemContainer {
		private String label;
		private Object value;
		private ItemContainer(String label, Object value) {
			this.label = label;
			this.value = value;
		}
		private String getLabel() {
			return label;
		}
		private Object getValue() {
			return value;
		}
	}
}
