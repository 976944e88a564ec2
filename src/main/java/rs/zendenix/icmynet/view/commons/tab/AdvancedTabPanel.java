package rs.zendenix.icmynet.view.commons.tab;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.dom.client.StyleInjector;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Iterator;

import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.panel.RequiresDeactivate;
import rs.zendenix.icmynet.view.commons.tab.CustomTabHeader.IsHtml;
import rs.zendenix.icmynet.view.commons.tab.event.AdvancedTabPanelBeforeCloseEvent;
import rs.zendenix.icmynet.view.commons.tab.event.AdvancedTabPanelBeforeCloseHandler;
import rs.zendenix.icmynet.view.commons.tab.event.AdvancedTabPanelCallback;
import rs.zendenix.icmynet.view.commons.tab.resource.AdvancedTabPanelBundle;
import rs.zendenix.icmynet.view.commons.tab.resource.CustomTabHeaderImageBundle;

/**
 * A TabLayoutPanel whose tab bar scrolls. When headers overflow, a left scroll header is inserted
 * at raw index 0 and a right one at the end, and overflowing tabs are hidden. Their raw indexes
 * are kept in leftHiddenTabs and rightHiddenTabs. The getAdvanced/selectAdvanced methods take and
 * return indexes that exclude the left scroll header.
 */
public class AdvancedTabPanel extends TabLayoutPanel {

	private static int DEFAULT_MIN_WIDTH = 50;
	
	private boolean scrollVisible = false;
	private boolean mouseDown = false;
	private CustomTabHeader movingHeader = null;
	private boolean moveInProgress = false;
	private boolean moveableTabs = false;
	private boolean closeableTabs = false;
	private boolean creating = true;
	/**
	 * Raw index the dragged tab will take on drop. -1 means no move.
	 */
	private int destinationIndex = -1;
	private int lastKnownTabPanelWidth = 0;

	private FlowPanel tabBar;
	
	private CustomHeaderHiddenTabs leftHiddenTabs;
	private CustomHeaderHiddenTabs rightHiddenTabs;
	
	/**
	 * Headers hidden through setTabVisible. Scroll logic never counts, hides or reveals them.
	 */
	private ArrayList<Widget> externalHiddenTabs;

	private CustomTabHeaderImageBundle imageBundle = CustomTabHeaderImageBundle.instance;
	
	/**
	 * Raw index of the last selected tab, counting the left scroll header. -1 means none.
	 */
	protected int oldSelectedIndex = -1;
	
	private int lastVisibleIndexWhenHiding;

	private HandlerRegistration moveHandler = null;
	
	private int animationDuration = 300;
	
	private HandlerRegistration windowResizeHandler;
	
	private AdvancedTabPanelBeforeCloseHandler closeHandler = null;
	
	/**
	 * Right edge in pixels of the last header (offsetLeft + offsetWidth). It is adjusted by hand
	 * whenever tabs are hidden or shown, so every such change must update it.
	 */
	private int rightOfLastTab;
	
	private int minWidth = DEFAULT_MIN_WIDTH;
	
	private boolean fireEventOnSelect = true;

	public AdvancedTabPanel(double barHeight, Unit barUnit, boolean closeableTabs, boolean moveableTabs) {
		super(barHeight, barUnit);
		AdvancedTabPanelBundle.instance.tabPanelCss().ensureInjected();
		// Injected at once rather than deferred, since add() measures the headers right away.
		StyleInjector.flush();
		setStylePrimaryName("advancedTabStyle");
		// animation duration is zero when we have moveableTabs
		if (moveableTabs) {
			// Moveable tabs always use a zero animation duration.
			animationDuration = 0;
		}
		super.setAnimationDuration(animationDuration);
		getElement().getStyle().setProperty("minWidth", minWidth + "px");
		this.closeableTabs = closeableTabs;
		this.moveableTabs = moveableTabs;
		leftHiddenTabs = new CustomHeaderHiddenTabs();
		rightHiddenTabs = new CustomHeaderHiddenTabs();
		externalHiddenTabs = new ArrayList<Widget>();
		
	    // Add a selection handler to enable selected tab to be always visible... and manage tabPanel width
		super.addSelectionHandler(new SelectionHandler<Integer>() {

			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				// The panel's minimum width follows the selected header, plus 40px while scroll
				// headers are shown. The left scroll header is skipped. Example: a 120px header
				// with scroll gives a minimum of 160px.
				if (tabBar != null && event.getSelectedItem() >= ((scrollVisible) ? 1 : 0)) {
					setMinWidth(((SimplePanel)tabBar.getWidget(event.getSelectedItem())).getOffsetWidth() + (scrollVisible ? 40 : 0));
				}
				// Index 0 and the last index are the scroll headers. oldSelectedIndex still holds
				// the previous selection here, since it is updated further down, so the redirect
				// lands on a real tab near it.
				if (scrollVisible) {
					if (event.getSelectedItem() == 0) {
						selectTabToLeft();
					}
					if (event.getSelectedItem() == getWidgetCount() - 1) {
						selectTabToRight();
					}
				}
				int index = getSelectedIndex();
				// The previous child is deactivated only if it still exists, since a close may
				// have left the old index past the end.
				if (getWidgetCount() > 0
						&& oldSelectedIndex != -1 
						&& oldSelectedIndex != index 
						&& getWidgetCount() > oldSelectedIndex) {
					Widget child = getWidget(oldSelectedIndex);
					if (child instanceof RequiresDeactivate) {
				        ((RequiresDeactivate)child).deactivate();
					}
				}
				oldSelectedIndex = index;
				if (getWidgetCount() > 0) {
					Widget child = getWidget(getSelectedIndex());
					if (child instanceof RequiresActivate) {
				        ((RequiresActivate)child).activate();
					}
				}
			}
		});	
		
		// handle mouse up event at the document level
		RootLayoutPanel.get().addDomHandler(new MouseUpHandler() {
			public void onMouseUp(MouseUpEvent event) {
				mouseDown = false;
				if (moveInProgress) {
					finishMoveProgress();
				}
			}
		}, MouseUpEvent.getType());

		// handle mouse out event at the document level
		RootLayoutPanel.get().addDomHandler(new MouseOutHandler() {
			public void onMouseOut(MouseOutEvent event) {
				if (moveInProgress) {
					finishMoveProgress();
				}
			}
		}, MouseOutEvent.getType());
	    
		// Deferred so layout has run and offset widths are no longer zero.
		Scheduler.get().scheduleDeferred(new ScheduledCommand() {

            public void execute() {
                
                    lastKnownTabPanelWidth = getOffsetWidth();
                
                    if(getWidgetCount() > 0){
                        SimplePanel lastTab = ((SimplePanel)tabBar.getWidget(tabBar.getWidgetCount() - 1));
                        rightOfLastTab = lastTab.getElement().getOffsetLeft() + lastTab.getElement().getOffsetWidth();
                    }else{
                        rightOfLastTab = 0;
                    }
                    if (checkForScrollEnable()) {
                        hideVisibleTabs();
                    }
                
            }
            
        });

	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void onResize() {
		super.onResize();
		resize();
	}
	
	/**
	 * {@inheritDoc}  
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		// Only the first load registers the resize handler and selects the first tab.
		if (creating) {
			// Listen for window resized events.
			windowResizeHandler = Window.addResizeHandler(new ResizeHandler() {
				@Override
				public void onResize(ResizeEvent event) {
					resize();
				}
		    });
			if (tabBar == null) {
				LayoutPanel w = (LayoutPanel)this.getWidget();
				tabBar = (FlowPanel)w.getWidget(0);
			}
			
		    // select the first tab
			if (getWidgetCount() > 0) {
				// Selects the first real tab, skipping the left scroll header, without firing an
				// event.
				oldSelectedIndex = (scrollVisible) ? 1 : 0;
				selectTab(oldSelectedIndex, false);
			}
			creating = false;
		}
	}

	/**
	* Wraps the handler so that selection of the scroll tabs is not passed on
	* and indexes are reported without the left scroll tab.
	*/
	@Override
	public HandlerRegistration addSelectionHandler(final SelectionHandler<Integer> handler) {
		return super.addSelectionHandler(new SelectionHandler<Integer>() {

			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				if (scrollVisible) {
					if (event.getSelectedItem() == 0 ||
							event.getSelectedItem() == getWidgetCount() - 1) {
						return;
					}
					handler.onSelection(new AdvancedTabPanelSelectionEvent<Integer>(event.getSelectedItem() - 1));
				}
				else {
					handler.onSelection(event);
				}
			}
		});
	}

	/**
	 * {@inheritDoc}  
	 */
	@Override
	protected void onUnload() {
		super.onUnload();
		if (windowResizeHandler != null) {
			windowResizeHandler.removeHandler();
	        windowResizeHandler = null;			
		}
	}

	/**
	 *  Adds a widget as the contents of a new tab without HTML.
	 *
	 * @param child  
	 * @param text 
	 */
	public void add(Widget child, String text) {
		add(child, new CustomTabHeader(text, IsHtml.FALSE));
	}

	/**
	 *  Adds a widget as the contents of a new tab with HTML.
	 *
	 * @param child  
	 * @param text 
	 * @param asHtml
	 */
	public void add(Widget child, String text, boolean asHtml) {
		IsHtml isHtml = (asHtml) ? IsHtml.TRUE : IsHtml.FALSE;
		add(child, new CustomTabHeader(text, isHtml));
	}
	
	/**
	 *  Adds a widget as the contents of a new tab.
	 *
	 * @param child  
	 * @param tab 
	 */
	@Override
	public void add(Widget child, Widget tab) {
		CustomTabHeader h = (CustomTabHeader)tab;
		h.setManager(this);
		h.setMoveable(moveableTabs);
		h.setCloseable(closeableTabs);
		// New tabs go before the right scroll header, never after it. Example: with 5 widgets
		// (scroll, 3 tabs, scroll) the insert index is 4.
		int insertIndex = getWidgetCount() - ((scrollVisible) ? 1 : 0);
		// If we only have one widget, index probably is -1
		if (insertIndex < 0) {
			insertIndex = 0;
		}
		// tabBar is set before the insert, since the first insert fires the selection event.
		if (tabBar == null) {
			LayoutPanel w = (LayoutPanel)this.getWidget();
			tabBar = (FlowPanel)w.getWidget(0);
		}
		super.insert(child, tab, insertIndex);
		// A panel that is detached or not yet laid out has no height. Its tabs are measured
		// once it is laid out, by the deferred command of the constructor or by resize.
		if (getOffsetHeight() == 0) {
			selectTab(insertIndex, fireEventOnSelect);
			return;
		}
		SimplePanel lastTab = ((SimplePanel)tabBar.getWidget(tabBar.getWidgetCount() - 1));
		rightOfLastTab = lastTab.getElement().getOffsetLeft() + lastTab.getElement().getOffsetWidth();
		// scroll is visible, hide the new tab at right
		if (scrollVisible) {
			rightOfLastTab -= h.getOffsetWidth();
			h.setVisible(false);
			rightHiddenTabs.add(insertIndex);
		}
		// scroll has just been enabled, hide the new tab at right
		else if (checkForScrollEnable()) {
			rightOfLastTab -= h.getOffsetWidth();
			h.setVisible(false);
			// checkForScrollEnable has just inserted the left scroll header at 0, which moves the
			// new tab's raw index up by one.
			rightHiddenTabs.add(++insertIndex);
		}
		// Scrolling comes before selecting, so the new tab is shown when it gets selected.
		scrollTo(insertIndex);
        // fire selection event
        selectTab(insertIndex, fireEventOnSelect);
	}

	/**
	 *  Sets client bundle
	 *
	 * @param clientBundle  
	 * @param styleName - not used
	 */
	public void setClientBudnle(CustomTabHeaderImageBundle clientBundle,
			String styleName) {
		imageBundle = clientBundle;		
	}
	
    /**
     * @return whether the scroll tabs are shown
     */
    public boolean isScrollVisible() {
        return scrollVisible;
    }
    
    public void prepareMoveProgress(CustomTabHeader header) {
    	movingHeader = header;
		// When a tab is moved, it should be selected
    	selectTab(tabBar.getWidgetIndex(movingHeader.getParent()));
    	mouseDown = true;
    	movingHeader.getMoveBackgroundPanel().addStyleName("moveInProgressStyle");
    }

    public boolean isMouseDown() {
    	return mouseDown;
    }

    public boolean isMoveInProgress() {
    	return moveInProgress;
    }

    public CustomHeaderHiddenTabs getRightHiddenTabs() {
		return rightHiddenTabs;
	}
	
    private void doCloseTab(int index) {
    	// it is needed for manage tab selection!!!
    	boolean selectionNeeded = (getSelectedIndex() == index);
    	SimplePanel header = (SimplePanel)tabBar.getWidget(index);
    	// The selection's index after removal. It moves left by one when the closed tab lay before
    	// it.
    	int selectedIndex = getSelectedIndex() - ((index<getSelectedIndex()) ? 1 : 0);
    	if (!selectionNeeded) {
	    	selectTab(index);
    	}
    	// With scroll shown, this is true when nothing is hidden at the right. Otherwise it is
    	// true when index is the final tab.
    	boolean lastVisible = (scrollVisible) ? rightHiddenTabs.isEmpty() : (index == getWidgetCount() - 1);
	    // need this manipulation because after remove we need to adjust rightOfLastTab 
    	{
			SimplePanel lastTab = ((SimplePanel)tabBar.getWidget(tabBar.getWidgetCount() - 1));
			// The last header's right edge minus the closed header's width, measured before
			// removal.
			rightOfLastTab = lastTab.getElement().getOffsetLeft() + lastTab.getElement().getOffsetWidth() - header.getOffsetWidth();
    	}
    	remove(index);
	    // The bar is empty, so there is nothing left to select.
	    if (tabBar.getWidgetCount() == 0) {
	    	return;
	    }
	    rightHiddenTabs.decreaseIndexes();
	    boolean scrollRemoved = false;
	    if (scrollVisible) {
	    	if (!checkForScrollDisable()) {
	    		showHiddenTabs();
	    	}
	    	else {
	    		// Scroll was removed, which shifts raw indexes down by one.
	    		--index;
	    		scrollRemoved = true;
	    	}
	    }
	    // if we closed the last visible tab, select the previous one
	    if (selectionNeeded) {
		    selectTab(lastVisible ? --index : index);
	    }
	    else {
	    	selectTab(selectedIndex - ((scrollRemoved == true) ? 1 : 0));
	    }
	    oldSelectedIndex = getSelectedIndex();
    }
    
    /**
     *  Closes the tab at index
     *
     * @param index 
     */
    public void closeTab(final int index) {
		// Without a handler the tab closes at once. Otherwise the handler decides through the
		// callback.
		if (closeHandler == null) {
			doCloseTab(index);
		}
		else {
			// index is the raw index taken now. The callback acts on whatever tab sits there when
			// it runs.
			closeHandler.onBeforeClose(new AdvancedTabPanelBeforeCloseEvent(index), new AdvancedTabPanelCallback() {
				@Override
				public void closeTab() {
					doCloseTab(index);
				}
				@Override
				public void cancelCloseTab() {
					((CustomTabHeader)getTabWidget(index)).clearClosing(); 
				}
			});
		}
    }
    
    /**
     *  Closes the tab of the header
     *
     * @param header 
     */
    public void closeTab(CustomTabHeader header) {
    	closeTab(tabBar.getWidgetIndex(header.getParent()));
    }
    
    /**
     *  Sets new tabPanel width on resize - called by onResize and the window ResizeHandler
     *
     */
    public void resize() {
        Scheduler.get().scheduleDeferred(new ScheduledCommand() {

        	@Override
        	public void execute() {
			// don't resize when tabPanel is not visible since it's pointless
			if (tabBar.getWidgetCount() > 0 && getElement().getOffsetWidth() > minWidth) {
				setMinWidth( ((SimplePanel)tabBar.getWidget(getSelectedIndex())).getOffsetWidth() + (scrollVisible ? 40 : 0) );
				SimplePanel lastTab = ((SimplePanel)tabBar.getWidget(tabBar.getWidgetCount() - 1));
				rightOfLastTab = lastTab.getElement().getOffsetLeft() + lastTab.getElement().getOffsetWidth();
				if (scrollVisible) {
					checkForScrollDisable();
				}
				else if (checkForScrollEnable()) {
					hideVisibleTabs();
				}
				// increase tab panel width, show hidden tabs
				if (lastKnownTabPanelWidth < getOffsetWidth() && scrollVisible) {
					showHiddenTabs();
				}
				// decrease tab panel width, hide visible tabs
				if (lastKnownTabPanelWidth > getOffsetWidth() && scrollVisible) {
					hideVisibleTabs();
				}
				lastKnownTabPanelWidth = getOffsetWidth();
				// The selection was hidden, so the last fitting tab is selected first and then the
				// panel scrolls back to the wanted tab.
				if (getWidgetCount() > 0 && !getTabWidget(getSelectedIndex()).isVisible()) {
					// select last visible tab and then select wanted tab, hack to center a few tabs
					int scrollTo = getSelectedIndex();
					selectTab(lastVisibleIndexWhenHiding);
					scrollTo(scrollTo);
					selectTab(scrollTo);
				}
			}
        	}
        });
    }
    
    /**
     *  Return number of visible tabs not counting external hidden tabs number
     *
     * @return number
     */
    private int getVisibleTabs() {
    	return tabBar.getWidgetCount() - leftHiddenTabs.size() - rightHiddenTabs.size() - ((scrollVisible) ? 2 : 0);
    }
    
    public void startMoveProgress(int x, int y) {
		movingHeader.getMoveAnimationPanel().addStyleName("moveAnimationStyle");
		movingHeader.getMoveAnimationPanel().getElement().getStyle().setLeft(x+10, Unit.PX);
		movingHeader.getMoveAnimationPanel().getElement().getStyle().setTop(y+10, Unit.PX);
		moveInProgress = true;
		// The move handler lives only during a drag and is removed in finishMoveProgress.
		moveHandler = RootLayoutPanel.get().addDomHandler(new MouseMoveHandler() {
			public void onMouseMove(MouseMoveEvent event) {
				moveProgress(event.getClientX(), event.getClientY());
			}
		}, MouseMoveEvent.getType());
		
		// Clears browser text selection so dragging does not highlight page text.
		clearSelection();
    }

    public void moveProgress(int x, int y) {
    	clearSelection();
		movingHeader.getMoveAnimationPanel().getElement().getStyle().setLeft(x+10, Unit.PX);
		movingHeader.getMoveAnimationPanel().getElement().getStyle().setTop(y+10, Unit.PX);
		// A pointer above or below the tab bar cancels the drop target.
		if (tabBar.getAbsoluteTop() > y || tabBar.getAbsoluteTop() + tabBar.getOffsetHeight() < y) {
			destinationIndex = -1;
			movingHeader.getMoveArrowPanel().removeStyleName("moveArrowStyle");
			return;
		}
		int destIndex = -1;
		// The arrow is drawn 3px left of the target header's left edge.
		int deltaX = -3;
		int testIndex = (scrollVisible) ? 1 : 0;
		// if we are moving tab to leftHidden area then show arrow on leftScroll
		if (x < ((SimplePanel)tabBar.getWidget(testIndex)).getAbsoluteLeft()) {
			destIndex = testIndex;
		}
		else {
			// With scroll shown, the last visible real tab sits just before the first right-hidden
			// index. When none are hidden, getMin returns -1, so testIndex becomes -2 and falls
			// back to the tab before the right scroll header.
			testIndex = (scrollVisible) ? rightHiddenTabs.getMin() - 1: tabBar.getWidgetCount() - 1;
			if (testIndex == -2) {
				testIndex = tabBar.getWidgetCount() - 2;
			}
			SimplePanel lastTab = ((SimplePanel)tabBar.getWidget(testIndex));
			// Past two thirds of the last visible tab drops after it. Without scroll, the arrow
			// moves to that tab's right edge.
			if (x > lastTab.getAbsoluteLeft() + 2*lastTab.getOffsetWidth()/3) {
				destIndex = testIndex + 1;
				if (!scrollVisible) {
					deltaX += lastTab.getOffsetWidth();
				}
			}
			else {
				for (int i = ((scrollVisible) ? 1 : 0), end = ((scrollVisible) ? tabBar.getWidgetCount() - 1 : tabBar.getWidgetCount()); i < end && destIndex == -1; i++) {
					SimplePanel tab = ((SimplePanel)tabBar.getWidget(i));
					if (x > tab.getAbsoluteLeft() && x < tab.getAbsoluteLeft() + tab.getOffsetWidth()) {
						// Inside a tab, the left two thirds drop before it and the right third
						// drops after it. Example: a tab at left 100 and width 90 splits at 160,
						// so x 101..159 gives i and 160..189 gives i+1.
						destIndex = (x < tab.getAbsoluteLeft() + 2*tab.getOffsetWidth()/3) ? i : i+1;
					}
				}
			}
		}
		if (destIndex != -1) {
			if (destinationIndex == -1) {
				movingHeader.getMoveArrowPanel().addStyleName("moveArrowStyle");
				movingHeader.getMoveArrowPanel().getElement().getStyle().setTop(tabBar.getAbsoluteTop() + tabBar.getOffsetHeight(), Unit.PX);
			}
			// A slot after the last widget has no header of its own, so the arrow uses the
			// previous one.
			SimplePanel tab = ((SimplePanel)tabBar.getWidget(destIndex == tabBar.getWidgetCount() ? destIndex - 1 : destIndex));
			movingHeader.getMoveArrowPanel().getElement().getStyle().setLeft(tab.getAbsoluteLeft() + deltaX, Unit.PX);
		}
		else {
			movingHeader.getMoveArrowPanel().removeStyleName("moveArrowStyle");
		}
		// Turns the insertion slot into the index the tab will have once it is taken out of its
		// current slot. Dropping onto the slot the tab already occupies, or the one just after it,
		// means no move (-1). Example: current 2 and slot 5 give 4; slot 3 gives 2, which equals
		// current, so -1; slot 1 gives 1.
		int currentIndex = tabBar.getWidgetIndex(movingHeader.getParent());
		if (currentIndex >= destIndex) {
			if (currentIndex > destIndex) {
				destinationIndex = destIndex;
			}
			else {
				destinationIndex = -1;
			}
		}
		else if (currentIndex < destIndex + 1) {
			destinationIndex = destIndex - 1;
			if (currentIndex == destinationIndex) {
				destinationIndex = -1;
			}
    	}
		else {
			destinationIndex = -1;
		}
    }

    public void finishMoveProgress() {
		mouseDown = false;
		moveInProgress = false;
		if (movingHeader != null) {
			movingHeader.getMoveAnimationPanel().removeStyleName("moveAnimationStyle");
			movingHeader.getMoveArrowPanel().removeStyleName("moveArrowStyle");
			movingHeader.getMoveBackgroundPanel().removeStyleName("moveInProgressStyle");
			int currentIndex = tabBar.getWidgetIndex(movingHeader.getParent());
			if (destinationIndex != -1) {
				Widget tabForMove = super.getWidget(currentIndex);
				// destinationIndex already accounts for the tab leaving its current slot.
				insert(tabForMove, movingHeader, destinationIndex);
				selectTab(destinationIndex);
				destinationIndex = -1;
			}
		}
		if (moveHandler != null) {
			moveHandler.removeHandler();
			moveHandler = null;
		}
	    clearSelection();
    }
    
    /**
     *  Scrolls until the tab at index is visible
     *
     * @param index
     */
    private void scrollTo(int index) {
		// Steps one tab at a time while the tab is in a hidden list. Each step shows the next
		// tab of that list and takes it off the list, so the loops end.
		while (rightHiddenTabs.contains(index)) {
			rightScrollClick();
		}
		while (leftHiddenTabs.contains(index)) {
			leftScrollClick();
		}
    }
    
    /**
     *  Return true if scroll is enabled
     *
     * @return
     */
	@SuppressWarnings("deprecation")
    public boolean checkForScrollEnable() {
		// Does nothing when scroll is already on, or when the bar is missing or empty.
		if (scrollVisible || tabBar == null || tabBar.getWidgetCount() == 0) {
    		return scrollVisible;
		}
		int tabBarWidth = getOffsetWidth();
	    // if enable scroll
		boolean enableScroll = rightOfLastTab > tabBarWidth;
		if (enableScroll) {
			// Inserting the left scroll header at 0 shifts every raw index by one, so the
			// remembered selection follows.
			oldSelectedIndex++;
			scrollVisible = true;
	        CustomTabHeader leftScroll = new CustomTabHeader("", imageBundle.leftScroll(), imageBundle.leftScrollDisabled());
	        leftScroll.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
	        leftScroll.setScrollHeader();
	        leftScroll.addDomHandler(new ClickHandler() {			
				@Override
				public void onClick(ClickEvent event) {
					leftScrollClick();
				}
			}, ClickEvent.getType());
	        
	        // add left scroll, change old selected index
	        insert(new SimplePanel(), leftScroll, 0);
	        
	        // add right scroll, change old selected index
	        CustomTabHeader rightScroll = new CustomTabHeader("",imageBundle.rightScroll(), imageBundle.rightScrollDisabled());
	        rightScroll.setScrollHeader();
	        rightScroll.setStylePrimaryName("customTabHeaderScrollStyle");
	        rightScroll.addDomHandler(new ClickHandler() {			
				@Override
				public void onClick(ClickEvent event) {
					rightScrollClick();
				}
			}, ClickEvent.getType());
	        insert(new SimplePanel(), rightScroll, getWidgetCount());
	        // The bar now also carries both scroll headers.
	        rightOfLastTab += leftScroll.getOffsetWidth() + rightScroll.getOffsetWidth();
		}
		return scrollVisible; 
	}

    /**
     *  Try to slide right hidding tabs to left! If possible!
     */
	public void leftScrollClick() {
		int tabBarWidth = getOffsetWidth();
    	CustomTabHeader leftH = (CustomTabHeader)((SimplePanel)tabBar.getWidget(0)).getWidget();
    	CustomTabHeader rightH = (CustomTabHeader)((SimplePanel)tabBar.getWidget(tabBar.getWidgetCount() - 1)).getWidget();
    	// Reveals the highest left-hidden tab. -1 means nothing is hidden at the left.
    	int maxLeft = leftHiddenTabs.getMaxAndRemove();
    	// there is no hidden tabs
    	if (maxLeft == -1) {
    		return;
    	}
    	// show one hidden tab (to right) and set a tab panel width
    	getTabWidget(maxLeft).setVisible(true);
    	int unhiddenWidgetWidth = getTabWidget(maxLeft).getOffsetWidth();
    	// A wider revealed header raises the minimum width, including the 40px for the scroll
    	// headers.
    	if (unhiddenWidgetWidth > minWidth) {
    		minWidth = unhiddenWidgetWidth + (scrollVisible ? 40 : 0);
    		getElement().getStyle().setProperty("minWidth", minWidth + "px");
    	}
    	// Fitting is measured against at least minWidth.
    	if (tabBarWidth < minWidth) {
    		tabBarWidth = minWidth;
    	}
    	// no more tabs at left
    	if (leftHiddenTabs.isEmpty()) {
    		leftH.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
    	}
    	// rightHiddenTabs can be empty when we have externalhiddenTabs
    	int minRight = rightHiddenTabs.getMin();
    	if (minRight == -1) {
    		minRight = tabBar.getWidgetCount()-1;
    	}
    	// Hides the rightmost visible tab, which is the one just before the first right-hidden
    	// index.
    	Widget w = getTabWidget(minRight - 1);
    	int hiddenWidgetWidth = 0;
    	// The tab just shown is never hidden again.
    	if (minRight - 1 > maxLeft && !externalHiddenTabs.contains(w)) {
	    	hiddenWidgetWidth = w.getOffsetWidth();
	    	w.setVisible(false);
	    	rightHiddenTabs.add(minRight - 1);
	    	rightH.setStylePrimaryName("customTabHeaderScrollStyle");
    	}
    	// hide some vis tabs from right
    	if (rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth > tabBarWidth) {
        	while (rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth > tabBarWidth) {
    	    	if (--minRight <= maxLeft + 1) {
    	    		selectTabToLeft();
    	    		break;
    	    	}
    	    	w = getTabWidget(minRight - 1);
    	    	if (!externalHiddenTabs.contains(w)) {
    		    	hiddenWidgetWidth += w.getOffsetWidth();
    		    	w.setVisible(false);
    		    	rightHiddenTabs.add(minRight - 1);
    		    	rightH.setStylePrimaryName("customTabHeaderScrollStyle");
    	    	}
        	}
        	selectTabToLeft();
        	// Once it fits, more left-hidden tabs are revealed while space remains.
        	boolean mayRevealMore = rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth < tabBarWidth; 
        	while (mayRevealMore) {
        		maxLeft = leftHiddenTabs.getMax();
        		// it means that unhidding everything is not enough
        		if (maxLeft == -1) {
        			leftH.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
        	    	selectTabToLeft();
        			mayRevealMore = false;
        			continue;
        		}
            	getTabWidget(maxLeft).setVisible(true);
            	unhiddenWidgetWidth += getTabWidget(maxLeft).getOffsetWidth();
            	// A revealed tab stays only if the projected edge still fits. Otherwise it is
            	// hidden again and the walk stops.
            	if (rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth < tabBarWidth) {
                	leftHiddenTabs.getMaxAndRemove();
            	}
            	else {
            		unhiddenWidgetWidth -= getTabWidget(maxLeft).getOffsetWidth();
                	getTabWidget(maxLeft).setVisible(false);
                	// The projected width is committed here because this early return skips the
                	// update at the end of the method.
                	rightOfLastTab += unhiddenWidgetWidth - hiddenWidgetWidth;
                	selectTabToLeft();
                	return;
            	}
        	}
    	}
    	else {
        	// Hiding one tab left room, so left tabs are revealed first and then right tabs.
        	boolean mayRevealMore = true;
        	while (mayRevealMore) {
        		maxLeft = leftHiddenTabs.getMax();
        		// it means that no more hidden tabs to no-scroll
        		if (maxLeft == -1) {
        			leftH.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
        	    	selectTabToLeft();
        			mayRevealMore = false;
        			continue;
        		}
        		w = getTabWidget(maxLeft);
            	w.setVisible(true);
            	unhiddenWidgetWidth += getTabWidget(maxLeft).getOffsetWidth();
            	if (rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth < tabBarWidth) {
                	leftHiddenTabs.getMaxAndRemove();
            	}
            	else {
            		unhiddenWidgetWidth -= getTabWidget(maxLeft).getOffsetWidth();
                	getTabWidget(maxLeft).setVisible(false);
                	rightOfLastTab += unhiddenWidgetWidth - hiddenWidgetWidth;
	    	    	selectTabToLeft();
            		return;
            	}
        	}
        	mayRevealMore = true;
        	while (mayRevealMore) {
        		minRight = rightHiddenTabs.getMin();
        		// it means that no more hidden tabs to scroll
        		if (minRight == -1) {
        			rightH.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
        	    	selectTabToRight();
        			mayRevealMore = false;
        			continue;
        		}
        		w = getTabWidget(minRight);
            	w.setVisible(true);
            	unhiddenWidgetWidth += getTabWidget(minRight).getOffsetWidth();
            	if (rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth < tabBarWidth) {
                	rightHiddenTabs.getMinAndRemove();
            	}
            	else {
            		unhiddenWidgetWidth -= getTabWidget(minRight).getOffsetWidth();
                	getTabWidget(minRight).setVisible(false);
                	rightOfLastTab += unhiddenWidgetWidth - hiddenWidgetWidth;
                	selectTabToRight();
            		return;
            	}
        	}
    	}
		rightOfLastTab += unhiddenWidgetWidth - hiddenWidgetWidth;
	}

    /**
     *  Try to slide left hidding tabs to right! If possible!
     */
	public void rightScrollClick() {
		int tabBarWidth = getOffsetWidth();
    	CustomTabHeader leftH = (CustomTabHeader)((SimplePanel)tabBar.getWidget(0)).getWidget();
    	CustomTabHeader rightH = (CustomTabHeader)((SimplePanel)tabBar.getWidget(tabBar.getWidgetCount() - 1)).getWidget();
    	int minRight = rightHiddenTabs.getMinAndRemove();
    	// there is no hidden tabs
    	if (minRight == -1) {
    		return;
    	}
    	getTabWidget(minRight).setVisible(true);
    	int unhiddenWidgetWidth = getTabWidget(minRight).getOffsetWidth();
    	if (unhiddenWidgetWidth > minWidth) {
    		minWidth = unhiddenWidgetWidth + (scrollVisible ? 40 : 0);
    		getElement().getStyle().setProperty("minWidth", minWidth + "px");
    	}
    	if (tabBarWidth < minWidth) {
    		tabBarWidth = minWidth;
    	}
    	// no more tabs at right
    	if (rightHiddenTabs.getMin() == -1) {
    		rightH.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
    	}
    	// leftHiddenTabs can be empty if it is alone in flow panel and we have externalHidden tabs
    	int maxLeft = leftHiddenTabs.getMax();
    	// With nothing hidden at the left, the walk starts after the left scroll header, so the
    	// first real tab at 1 is hidden.
    	if (maxLeft == -1) {
    		maxLeft = 0;
    	}
    	int hiddenWidgetWidth = 0;
    	Widget w = getTabWidget(maxLeft + 1);
    	// The tab just shown is never hidden again.
    	if (maxLeft + 1 < minRight && !externalHiddenTabs.contains(w)) {
	    	hiddenWidgetWidth = w.getOffsetWidth();
	    	w.setVisible(false);
	    	leftHiddenTabs.add(maxLeft + 1);
	    	leftH.setStylePrimaryName("customTabHeaderScrollStyle");
    	}
    	// hide some vis tabs from left
    	if (rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth > tabBarWidth) {
        	while (rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth > tabBarWidth) {
    	    	if (++maxLeft >= minRight - 1) {
    	    		selectTabToRight();
    	    		break;
    	    	}
    	    	w = getTabWidget(maxLeft + 1);
    	    	if (!externalHiddenTabs.contains(w)) {
	    	    	hiddenWidgetWidth += w.getOffsetWidth();
	    	    	w.setVisible(false);
	    	    	leftHiddenTabs.add(maxLeft + 1);
	    	    	leftH.setStylePrimaryName("customTabHeaderScrollStyle");
    	    	}
        	}
        	selectTabToRight();
        	boolean mayRevealMore = rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth < tabBarWidth; 
        	while (mayRevealMore) {
        		minRight = rightHiddenTabs.getMin();
        		// it means that unhidding everything is not enough
        		if (minRight == -1) {
        			rightH.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
        	    	selectTabToRight();
        			mayRevealMore = false;
        			continue;
        		}
            	getTabWidget(minRight).setVisible(true);
            	unhiddenWidgetWidth += getTabWidget(minRight).getOffsetWidth();
            	if (rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth < tabBarWidth) {
                	rightHiddenTabs.getMinAndRemove();
            	}
            	else {
            		unhiddenWidgetWidth -= getTabWidget(minRight).getOffsetWidth();
                	getTabWidget(minRight).setVisible(false);
                	rightOfLastTab += unhiddenWidgetWidth - hiddenWidgetWidth;
        	    	selectTabToRight();
                	return;
            	}
        	}
    	}
    	else {
    		boolean mayRevealMore = true;
        	while (mayRevealMore) {
        		minRight = rightHiddenTabs.getMin();
        		// it means that no more hidden tabs to no-scroll
        		if (minRight == -1) {
        			rightH.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
        	    	selectTabToRight();
        			mayRevealMore = false;
        			continue;
        		}
        		w = getTabWidget(minRight);
            	w.setVisible(true);
            	unhiddenWidgetWidth += getTabWidget(minRight).getOffsetWidth();
            	if (rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth < tabBarWidth) {
                	rightHiddenTabs.getMinAndRemove();
            	}
            	else {
            		unhiddenWidgetWidth -= getTabWidget(minRight).getOffsetWidth();
                	getTabWidget(minRight).setVisible(false);
                	rightOfLastTab += unhiddenWidgetWidth - hiddenWidgetWidth;
        	    	selectTabToRight();
            		return;
            	}
        	}
        	mayRevealMore = true;
        	while (mayRevealMore) {
        		maxLeft = leftHiddenTabs.getMax();
        		// it means that no more hidden tabs to scroll
        		if (maxLeft == -1) {
        			leftH.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
        	    	selectTabToLeft();
        			mayRevealMore = false;
        			continue;
        		}
        		w = getTabWidget(maxLeft);
            	w.setVisible(true);
            	unhiddenWidgetWidth += getTabWidget(maxLeft).getOffsetWidth();
            	if (rightOfLastTab - hiddenWidgetWidth + unhiddenWidgetWidth < tabBarWidth) {
                	leftHiddenTabs.getMaxAndRemove();
            	}
            	else {
            		unhiddenWidgetWidth -= getTabWidget(maxLeft).getOffsetWidth();
                	getTabWidget(maxLeft).setVisible(false);
                	selectTabToLeft();
                	rightOfLastTab += unhiddenWidgetWidth - hiddenWidgetWidth;
            		return;
            	}
        	}
    	}
		rightOfLastTab += unhiddenWidgetWidth - hiddenWidgetWidth;
	}
	
	private void selectTabToRight() {
		boolean isVisible = false;
		// An out-of-range oldSelectedIndex throws here and is treated as not visible.
		try {
			isVisible = getTabWidget(oldSelectedIndex).isVisible();
    	} 
    	catch(Throwable t) {}
		if (isVisible) {
			selectTab(oldSelectedIndex);
		}
		else {
			// Stops before the last index, the right scroll header.
			for (int tryIndex = oldSelectedIndex + 1; tryIndex < getWidgetCount() - 1; tryIndex++) {
				try {
					Widget widget = getTabWidget(tryIndex);
					if (!widget.isVisible()) {
						continue;
					}
					selectTab(tryIndex);
					return;
		    	} 
		    	catch(Throwable t) {}
			}
		}
	}

	private void selectTabToLeft() {
		boolean isVisible = false;
		try {
			isVisible = getTabWidget(oldSelectedIndex).isVisible();
    	} 
    	catch(Throwable t) {}
		if (isVisible) {
			selectTab(oldSelectedIndex);
		}
		else {
			// Stops at 1, so the left scroll header at 0 is never selected.
			for (int tryIndex = oldSelectedIndex - 1; tryIndex > 0; tryIndex--) {
				try {
					Widget widget = getTabWidget(tryIndex);
					if (!widget.isVisible()) {
						continue;
					}
					selectTab(tryIndex);
					return;
		    	} 
		    	catch(Throwable t) {}
			}
		}
	}
	
	/**
	  * Removes the scroll tabs when all tabs fit into the panel
	  */
	private boolean checkForScrollDisable() {
		SimplePanel rightHeader = ((SimplePanel)tabBar.getWidget(tabBar.getWidgetCount() - 1));
		SimplePanel leftHeader = ((SimplePanel)tabBar.getWidget(0));
		int cumulativeTabsWidth = 0;
		ArrayList<Integer> toHide = new ArrayList<Integer>();
		// easy way for calculating width?
		for (int w=0; w<getWidgetCount(); w++) {
			Widget widget = getTabWidget(w);
			if (!externalHiddenTabs.contains(widget)) {
				if (!widget.isVisible()) {
		    		widget.setVisible(true);
		    		toHide.add(w);
				}
				cumulativeTabsWidth += widget.getOffsetWidth();
			}
		}
		// present tabPanelWidth
		int tabBarWidth = getOffsetWidth();
		// if we need to remove scroll
		boolean disableScroll = cumulativeTabsWidth - leftHeader.getOffsetWidth() - rightHeader.getOffsetWidth() < tabBarWidth;
		if (disableScroll) {
			// Removing the left scroll header shifts every raw index down by one.
			oldSelectedIndex--;
			scrollVisible = false;
			rightOfLastTab = cumulativeTabsWidth - leftHeader.getOffsetWidth() - rightHeader.getOffsetWidth();
			// The left header goes first, so afterwards the right scroll header is the last
			// widget.
			remove(0);
			remove(getWidgetCount() - 1);
	        leftHiddenTabs.clear();
	        rightHiddenTabs.clear();
		}
		else {
			// Scroll stays on, so the tabs shown for measuring are hidden again.
			for (Integer index:toHide) {
				getTabWidget(index).setVisible(false);
			}
		}
        return !scrollVisible;
	}
	
    private void showHiddenTabs() {
		int tabBarWidth = getOffsetWidth();
		CustomTabHeader rightH = (CustomTabHeader)((SimplePanel)tabBar.getWidget(tabBar.getWidgetCount() - 1)).getWidget();
		CustomTabHeader leftH = (CustomTabHeader)((SimplePanel)tabBar.getWidget(0)).getWidget();
		// Reveals right-hidden tabs from the lowest index, then left-hidden tabs from the highest,
		// while the projected right edge stays within the panel.
		int tabIndex = rightHiddenTabs.getMin();
		int unhiddenWidgetWidth = 0;
		boolean mayRevealMore = true;
        while (tabIndex != -1 && mayRevealMore) {
        	Widget w = getTabWidget(tabIndex); 
        	if (!externalHiddenTabs.contains(w)) {
	        	w.setVisible(true);
	        	unhiddenWidgetWidth += getTabWidget(tabIndex).getOffsetWidth();
	        	if (rightOfLastTab + unhiddenWidgetWidth > tabBarWidth) {
	        		mayRevealMore = false;
	        		unhiddenWidgetWidth -= getTabWidget(tabIndex).getOffsetWidth();
	        	    getTabWidget(tabIndex).setVisible(false);
	        	    continue;
	        	}
        	}
        	// An externally hidden tab only leaves the list, so the walk moves on past it.
        	rightHiddenTabs.getMinAndRemove();
        	tabIndex = rightHiddenTabs.getMin();
	        // no more tabs at right
	        if (tabIndex == -1) {
	        	rightH.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
	        }
        }
    	tabIndex = leftHiddenTabs.getMax();
    	mayRevealMore = true;
        while (tabIndex != -1 && mayRevealMore) {
        	Widget w = getTabWidget(tabIndex); 
        	if (!externalHiddenTabs.contains(w)) {
	        	w.setVisible(true);
	        	unhiddenWidgetWidth += getTabWidget(tabIndex).getOffsetWidth();
	        	if (rightOfLastTab + unhiddenWidgetWidth > tabBarWidth) {
	        		mayRevealMore = false;
	        		unhiddenWidgetWidth -= getTabWidget(tabIndex).getOffsetWidth();
	        	    getTabWidget(tabIndex).setVisible(false);
	        	    continue;
	        	}
        	}
        	leftHiddenTabs.getMaxAndRemove();
        	tabIndex = leftHiddenTabs.getMax();
	        // no more tabs at left
	        if (tabIndex == -1) {
	        	leftH.setStylePrimaryName("customTabHeaderScrollStyleDisabled");
	        }
        }
    	// rightOfLastTab is updated once, for all tabs revealed in this call.
    	rightOfLastTab += unhiddenWidgetWidth;
    }
    
    private void hideVisibleTabs() {
        // use this for regular enable of scroll
		int tabBarWidth = getOffsetWidth();
		CustomTabHeader rightScroll = (CustomTabHeader)((SimplePanel)tabBar.getWidget(tabBar.getWidgetCount() - 1)).getWidget();
        int rightScrollWidth = rightScroll.getOffsetWidth();
		// Starts at 1 and expects both scroll headers to be present.
		int i = 1;
		// Skip visible tabs
		while (i < tabBar.getWidgetCount() - 1) {
			Widget tab = tabBar.getWidget(i);
			// Finds the first tab whose right edge, plus the right scroll header, passes the panel
			// width. Externally hidden tabs are passed over.
			if (externalHiddenTabs.contains(getTabWidget(i)) || tab.getElement().getOffsetLeft() + tab.getOffsetWidth() + rightScrollWidth <= tabBarWidth) {
				++i;
				continue;
			}
			// hack for saving position when process of hidding tabs happens (makes selected tab center of panel)
			// if we are too far away from selected tab, we have to center the panel to return selection
			if (!getTabWidget(getSelectedIndex()).isVisible()) {
				// Remembers the last tab that fit. resize uses it to bring the selection back into
				// view.
				lastVisibleIndexWhenHiding = i - 1;
			}
			break;
		}
		// hide tabs if possible
		for (int j = tabBar.getWidgetCount() - 2; j >= i; --j) {
			if (!rightHiddenTabs.contains(j) && !externalHiddenTabs.contains(getTabWidget(j))) {
		    	rightHiddenTabs.add(j);
		    	rightScroll.setStylePrimaryName("customTabHeaderScrollStyle");
	    		rightOfLastTab -= getTabWidget(j).getOffsetWidth();
		    	getTabWidget(j).setVisible(false);
			}
		}
    }
    
    public void setMoveableTabs(boolean movableTabs) {
    	this.moveableTabs = movableTabs;
    	if (movableTabs) {
    		setAnimationDuration(0);
    	}
    }

    public boolean isMoveableTabs() {
    	return moveableTabs;
    }

    public void setCloseableTabs(boolean closeableTabs) {
    	this.closeableTabs = closeableTabs;
    }

    public boolean isCloseableTabs() {
    	return closeableTabs;
    }

    /* Duration of our animation should be zero if we are moveable tabs true
	 * (non-Javadoc)
	 * @see com.google.gwt.user.client.ui.TabLayoutPanel#setAnimationDuration(int)
	 */
	@Override
	public void setAnimationDuration(int duration) {
		// Negative durations become 0, and moveable tabs always use 0.
		animationDuration = (moveableTabs || duration < 0) ? 0 : duration;
		super.setAnimationDuration(animationDuration);
	}

	/**
	 * @param index
	 * @param visible
	 */
	public void setTabVisible(int index, boolean visible) {
		// index excludes the left scroll header.
		Widget w = getTabWidget(index + ((scrollVisible) ? 1 : 0));
		int deltaWidth = 0;
		if (w.isVisible() && !visible) {
			deltaWidth = -w.getOffsetWidth();
			w.setVisible(false);
			// The header is tracked so scroll logic leaves it hidden.
			externalHiddenTabs.add(w);
		}
		else if (!w.isVisible() && visible) {
			w.setVisible(true);
			deltaWidth = w.getOffsetWidth();
			externalHiddenTabs.remove(w);
		}
		else if (!visible && !externalHiddenTabs.contains(w)) {
			// A tab scrolled out of view leaves the scroll bookkeeping, so no scroll reveals it.
			leftHiddenTabs.remove(index + 1);
			rightHiddenTabs.remove(index + 1);
			externalHiddenTabs.add(w);
		}
		rightOfLastTab += deltaWidth;
		int tabBarWidth = getOffsetWidth();
		// Something needs to be done if we have change in visibility...
		if (deltaWidth != 0) {
			if (visible) {
				// A revealed tab may overflow the bar, turning scroll on or hiding more tabs.
				if (!scrollVisible && checkForScrollEnable()) {
			        hideVisibleTabs();
				}
				// We lose some space because we need scroll buttons, hence we need to hide visible tabs
				else if (rightOfLastTab > tabBarWidth) {
			        hideVisibleTabs();
				}
			}
			else {
		    	// A hidden tab frees space, which may remove scroll or let hidden tabs return.
		    	if (scrollVisible && !checkForScrollDisable()) {
					showHiddenTabs();
				}
			}
		}
	}

	/**
	 * @param index
	 * @param text
	 */
	public void setHeaderText(int index, String text) {
		int i = index + ((scrollVisible) ? 1 : 0);
		CustomTabHeader cth = (CustomTabHeader)((SimplePanel)tabBar.getWidget(i)).getWidget();
		cth.setTitle(text);
		// The header width may have changed, so scroll state is checked again.
		if (scrollVisible) {
			checkForScrollDisable();
		}
		else {
			checkForScrollEnable();
		}
	}
	
	/**
	 * @param title
	 */
	public void setSelectedTabTitle(String title) {
		for (int i=0;i<tabBar.getWidgetCount();i++) {
			CustomTabHeader selectedHeader = (CustomTabHeader)((SimplePanel)tabBar.getWidget(i)).getWidget();
			// Matches titles ignoring case over raw indexes and selects without firing an event.
			if (selectedHeader.getHeaderTitle().toLowerCase().equals(title.toLowerCase())) {
				selectTab(i, false);
				return;
			}
		}
	}

	/**
	 * @param child
	 */
	public int getAdvancedTabWidgetIndex(Widget child) {
		return super.getWidgetIndex(child) - ((scrollVisible) ? 1 : 0);
	}

	/**
	 * @param index
	 */
	public CustomTabHeader getAdvancedTabHeader(int index) {
		return (CustomTabHeader)getTabWidget(index + ((scrollVisible) ? 1 : 0));
	}

	/**
	 * @param index
	 */
	public Widget getAdvancedTabWidget(int index) {
		return getWidget(index + ((scrollVisible) ? 1 : 0));
	}

	public String getAdvancedTabSelectedTitle() {
		CustomTabHeader selectedHeader = (CustomTabHeader)((SimplePanel)tabBar.getWidget(getSelectedIndex())).getWidget();
		return selectedHeader.getHeaderTitle();
	}

	public CustomTabHeader getAdvancedTabSelectedHeader() {
		return (CustomTabHeader)getTabWidget(getSelectedIndex());
	}

	public Widget getAdvancedTabSelectedWidget() {
		return getWidget(getSelectedIndex());
	}

	public int getAdvancedTabSelectedIndex() {
		return getSelectedIndex() - ((scrollVisible) ? 1 : 0);
	}

	public int getAdvancedTabWidgetCount() {
		return getWidgetCount() - ((scrollVisible) ? 2 : 0);
	}

	public void selectAdvancedTab(int index) {
		int selectIndex = index + ((scrollVisible) ? 1 : 0);
		super.selectTab(selectIndex);
		oldSelectedIndex = selectIndex;
	}
	
	/**
	 * 
	 * @param handler
	 */
	public void addBeforeCloseHandler(AdvancedTabPanelBeforeCloseHandler handler) {
		closeHandler = handler;
	}
	
	/**
	 * 
	 * @param width
	 */
	private void setMinWidth(int width) {
    	minWidth = width;
    	// fall back to the default width
    	if (minWidth == 0) {
    		minWidth = DEFAULT_MIN_WIDTH;
    	}
		getElement().getStyle().setProperty("minWidth", minWidth + "px");
	}
	
	/**
	 * Clears the current text selection in the browser
	 */
	private native void clearSelection() /*-{
		$wnd.getSelection().removeAllRanges();
	}-*/;

	/**
	 * Exists so an event can be built with the shifted index, because the SelectionEvent
	 * constructor is protected.
	 */
	public class AdvancedTabPanelSelectionEvent<T> extends SelectionEvent<T> {

		protected AdvancedTabPanelSelectionEvent(T selectedItem) {
			super(selectedItem);
		}
		
	}

	public boolean isFireEventOnSelect() {
		return fireEventOnSelect;
	}

	/**
	 * 
	 * @param fireEventOnSelect
	 */
	public void setFireEventOnSelect(boolean fireEventOnSelect) {
		this.fireEventOnSelect = fireEventOnSelect;
	}

	public void clear() {
		for (final Iterator<Widget> it=iterator(); it.hasNext();) {
			it.next();
			it.remove();
			if (scrollVisible) {
				checkForScrollDisable();
			}
	    }
		// With no remembered selection, the next selection deactivates nothing.
		oldSelectedIndex = -1;
	}
	
}
