/*
 * Builds a row of paging controls (first, previous, next and last buttons, a page-number box, a
 * total-pages label and a Go button) for a Table. Button clicks and page entry call the table
 * model's data provider, which loads the requested page. When data arrives, the model's event bus
 * fires DataReceivedEvent, and updateState redraws the controls from the provider's last response.
 * So the controls reflect what was actually loaded, not what was requested.
 */
package rs.zendenix.icmynet.view.commons.table.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.TextBox;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;

public class Paginator extends FlowPanel {

	protected ImageButton first;
	protected ImageButton prev;
	protected ImageButton next;
	protected ImageButton last;
	
	protected ImageButton ok;
	
	protected TextBox pageBox;
	protected InlineLabel totalPages;

	protected Table table;

	public Paginator(final Table table) {
		this.table = table;
		// Subscribes before any controls exist, so updateState must not be reached until the
		// constructor finishes.
		table.getTableModel().getEventBus().addHandler(DataReceivedEvent.TYPE, new DataReceivedEvent.Handler() {
			@Override
			public void onData(DataReceivedEvent event) {
				updateState();
			}
		});
		ButtonClientBundle images = ButtonClientBundle.instance;
		add(first = new ImageButton("First", images.first(), images.firstDisabled()));
		add(prev = new ImageButton("Previous", images.prev(), images.prevDisabled()));
		add(next = new ImageButton("Next", images.next(), images.nextDisabled()));
		add(last = new ImageButton("Last", images.last(), images.lastDisabled()));

		add(pageBox = new TextBox());
		add(totalPages = new InlineLabel());
		
		add(ok = new ImageButton("Go!", images.ok(), images.okDisabled()));
		
		pageBox.getElement().addClassName("paginator-page-box");
		// Must run last, because bind attaches handlers to every control created above.
		bind();
	}

	/**
	 * change visual state of button and page box after new data are received
	 */
	public void updateState() {
		Response<?> lastResponse = table.getTableModel().getDataProvider().getLastResponse();
		
		// Before the first load there is no response, so the controls keep their initial text and
		// enabled state.
		if(lastResponse==null) {
			return;
		}
		
		if(totalPages!=null){
			// For page 3 of 10, the box shows "3" and the label shows "/10".
			totalPages.setText("/"+lastResponse.getTotalPages());
		}
		
		if(pageBox!=null){
			pageBox.setText(lastResponse.getPageNumber()+"");
		}
		
		// First and Previous share the hasPrevious flag, and Next and Last share hasNext, so both
		// buttons on each side are always enabled or disabled together.
		boolean hasPrev = lastResponse.hasPrevious();
		boolean hasNext = lastResponse.hasNext();
		
		first.setEnabled(hasPrev);
		prev.setEnabled(hasPrev);
		next.setEnabled(hasNext);
		last.setEnabled(hasNext);
	}
	
	protected void bind() {
		first.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				table.getTableModel().getDataProvider().firstPage();
			}
		});
		prev.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				table.getTableModel().getDataProvider().previousPage();
			}
		});
		next.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				table.getTableModel().getDataProvider().nextPage();
			}
		});
		last.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				table.getTableModel().getDataProvider().lastPage();
			}
		});
		
		pageBox.addKeyDownHandler(new KeyDownHandler() {
			@Override
			public void onKeyDown(KeyDownEvent event) {
				// Only Enter submits; other keys just edit the box text.
				if(event.getNativeKeyCode() == KeyCodes.KEY_ENTER){
					try {
						// Text that is not an integer (empty, letters, decimals) throws
						// NumberFormatException, so no page request is made. Range checking of the
						// number is left to the provider.
						table.getTableModel().getDataProvider().page(Integer.parseInt(pageBox.getText()));
					}catch(NumberFormatException e){}
				}
			}
		});
		
		ok.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				try {
					// Same submission path as pressing Enter in the page box.
					table.getTableModel().getDataProvider().page(Integer.parseInt(pageBox.getText()));
				}catch(NumberFormatException e){}
			}
		});
	}

	public ImageButton getButtonFirst() {
		return first;
	}

	public ImageButton getButtonPrevious() {
		return prev;
	}

	public ImageButton getButtonNext() {
		return next;
	}

	public ImageButton getButtonLast() {
		return last;
	}

	public TableModel<?> getModel() {
		return table.getTableModel();
	}

	/**
	 * Resolved through the model on every call rather than cached, so it returns whatever provider
	 * the model holds at that moment.
	 */
	public DataProvider<?> getProvider() {
		return table.getTableModel().getDataProvider();
	}

}
