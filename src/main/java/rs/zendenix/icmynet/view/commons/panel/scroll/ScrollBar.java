package rs.zendenix.icmynet.view.commons.panel.scroll;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Display;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.event.dom.client.MouseWheelEvent;
import com.google.gwt.event.dom.client.MouseWheelHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import rs.zendenix.icmynet.view.commons.info.BrowserInfo;
import rs.zendenix.icmynet.view.commons.panel.events.CustomScrollPanelHandler;
import rs.zendenix.icmynet.view.commons.panel.resource.ScrollPanelClientBundle;

/**
 * Komponenta za scroll trake. Podržava horizontalni i vertikalni ScrollBar
 */
public class ScrollBar extends LayoutPanel
{

	/** Tipovi scroll bar-a (horizontalni i vertikalni) */
	public enum Type
	{
		HORIZONTAL, VERTICAL
	};

	/** Množilac pri skrolovanju */
	public static int LINE = 15;

	/**
	 * Must be set through setType before layout; refresh treats anything but HORIZONTAL as
	 * vertical.
	 */
	private Type type;

	private boolean mouseOver = false;

	private boolean mouseDown = false;

	/**
	 * Pointer offset inside the bar at mouse down, subtracted while dragging so the bar does not
	 * jump under the pointer.
	 */
	private int relativeBarPosition = 0;

	private int barPos = 0;

	/**
	 * Scroll offset in content units, kept within 0..maxOffset.
	 */
	private int position = 0;

	private int maxOffset = 0;

	private Image minus;

	private Image plus;

	private SimplePanel bar;

	private SimplePanel background;

	private HTMLPanel glass;

	/**
	 * Track length in pixels, borders already subtracted, arrow areas included.
	 */
	private int size = 100;

	private int barWidth = 10;

	private int borderWidth = 0;

	private boolean visibleArrows = false;

	private boolean visible = false;

	private int barSize = 50;

	private CustomScrollPanelHandler handler;

	private HandlerRegistration mouseMoveRegistration = null;

	private boolean autoHide;

	private HandlerRegistration mouseUpRegistration;

	/** Kreira instancu komponente ScrollBar */
	public ScrollBar()
	{
		background = new SimplePanel();
		background.setStylePrimaryName("customScrollBarBackground");
		minus = new Image();
		minus.addMouseDownHandler(new MouseDownHandler()
		{
			@Override
			public void onMouseDown(MouseDownEvent event)
			{
				scroll(-1);
			}
		});
		plus = new Image();
		plus.addMouseDownHandler(new MouseDownHandler()
		{
			@Override
			public void onMouseDown(MouseDownEvent event)
			{
				scroll(+1);
			}
		});

		bar = new SimplePanel();
		bar.setStylePrimaryName("customScrollBar");

		// Transparent overlay placed exactly over the bar; it receives all drag mouse events.
		glass = new HTMLPanel("<div > </div>");
		glass.setStylePrimaryName("customScrollBarGlass");
		glass.addDomHandler(new MouseOverHandler()
		{
			@Override
			public void onMouseOver(MouseOverEvent event)
			{
				if (autoHide)
				{
					bar.removeStyleName("barOpacity");
				}
			}
		}, MouseOverEvent.getType());

		glass.addDomHandler(new MouseOutHandler()
		{
			@Override
			public void onMouseOut(MouseOutEvent event)
			{
				if (autoHide && !mouseDown)
				{
					bar.addStyleName("barOpacity");
				}
				// mouseUpRegistration is non-null only during a drag, so leaving the glass mid-drag
				// ends it.
				if (mouseUpRegistration != null)
				{
					finishDrag();
				}
			}
		}, MouseOutEvent.getType());

		glass.addDomHandler(new MouseDownHandler()
		{
			@Override
			public void onMouseDown(MouseDownEvent event)
			{
				mouseDown = true;

				// While dragging, the glass is lifted to fixed positioning above other content;
				// finishDrag puts it back to absolute and clears the z-index.
				glass.getElement().getStyle().setPosition(Position.FIXED);
				glass.getElement().getStyle().setZIndex(1001);
				// finishDrag removes both registrations again.
				mouseUpRegistration = glass.addDomHandler(new MouseUpHandler()
				{

					@Override
					public void onMouseUp(MouseUpEvent event)
					{
						finishDrag();
					}
				}, MouseUpEvent.getType());
				mouseMoveRegistration = glass.addDomHandler(new MouseMoveHandler()
				{
					@Override
					public void onMouseMove(MouseMoveEvent event)
					{
						// dim is the length reserved for each arrow image.
						int dim = visibleArrows ? barWidth : 0;
						barPos =
								(type == Type.HORIZONTAL ? event
										.getRelativeX(getElement()) : event.getRelativeY(getElement())) - relativeBarPosition;
						// The bar is clamped between the two arrow areas.
						if (barPos < dim)
							barPos = dim;
						if (barPos > (size - dim - barSize))
							barPos = size - dim - barSize;
						// Maps the bar pixel to content units. Example: size 200, no arrows,
						// barSize 50, maxOffset 300 gives denominator 150; barPos 75 gives position
						// 150. A zero denominator yields 0.
						int denominator = size - 2 * dim - barSize;
						position = 
                           denominator == 0 ? 0 : ((barPos - dim) * maxOffset / denominator);
						if (type == Type.HORIZONTAL)
						{
							setWidgetLeftWidth(bar, barPos, Unit.PX, barSize, Unit.PX);
						}
						else
						{
							setWidgetTopHeight(bar, barPos, Unit.PX, barSize, Unit.PX);
						}

						if (handler != null)
							handler.onScroll(getPosition());
					}
				}, MouseMoveEvent.getType());

				// Taken relative to the bar, so it lies within 0..barSize when the press starts on
				// the bar.
				relativeBarPosition =
						type == Type.HORIZONTAL ? event.getRelativeX(bar.getElement()) : event
								.getRelativeY(bar.getElement());
			}
		}, MouseDownEvent.getType());

		this.addDomHandler(new MouseOverHandler()
		{
			@Override
			public void onMouseOver(MouseOverEvent event)
			{
				mouseOver = true;
				removeStyleName("customScrollTransition");
				show();
			}
		}, MouseOverEvent.getType());

		this.addDomHandler(new MouseOutHandler()
		{
			@Override
			public void onMouseOut(MouseOutEvent event)
			{
				mouseOver = false;
				if (autoHide && !mouseDown)
				{
					bar.addStyleName("barOpacity");
				}
			}
		}, MouseOutEvent.getType());

		this.addDomHandler(new MouseWheelHandler()
		{
			@Override
			public void onMouseWheel(MouseWheelEvent event)
			{
				// The wheel delta is multiplied by LINE inside scroll.
				scroll(event.getDeltaY());
			}
		}, MouseWheelEvent.getType());

		background.addDomHandler(new ClickHandler()
		{

			@Override
			public void onClick(ClickEvent event)
			{
				// The click offset is relative to the bar; its sign picks the direction, and each
				// click moves 10 steps (150 units with LINE 15).
				Integer direction =
						type == Type.HORIZONTAL ? event.getRelativeX(bar.getElement()) : event
								.getRelativeY(bar.getElement());
				scroll(direction.compareTo(0) * 10);
			}
		}, ClickEvent.getType());

		// Order of adding sets stacking: glass goes last so it lies over the bar.
		this.add(background);
		this.add(minus);
		this.add(plus);
		this.add(bar);
		this.add(glass);
		// When the element holds six children (five widgets plus one more), the first child is
		// hidden.
		if (this.getElement().getChildCount() == 6)
		{
			((Element) this.getElement().getChild(0)).getStyle().setDisplay(Display.NONE);
		}
	}
	
	/**
	 * Restores the glass after a drag, realigns it with the bar, drops both drag handlers and
	 * clears any text selected while dragging.
	 */
	private void finishDrag()
	{
		glass.getElement().getStyle().setPosition(Position.ABSOLUTE);
		glass.getElement().getStyle().clearZIndex();
		if (type == Type.HORIZONTAL)
			setWidgetLeftWidth(glass, barPos, Unit.PX, barSize, Unit.PX);
		else
			setWidgetTopHeight(glass, barPos, Unit.PX, barSize, Unit.PX);
		mouseDown = false;
		if (mouseMoveRegistration != null)
		{
			mouseMoveRegistration.removeHandler();
			mouseMoveRegistration = null;
		}
		if (mouseUpRegistration != null)
		{
			mouseUpRegistration.removeHandler();
			mouseUpRegistration = null;
		}

		if (autoHide && !mouseOver)
		{
			bar.addStyleName("barOpacity");
		}
		clearSelection();
	}

	/**
	 * Postavlja poziciju na scroll traci
	 * 
	 * @param position pozicija koja se postavlja na scroll traci
	 */
	public void setPosition(int position)
	{
		this.position = position;
		refresh();
	}


	/** Vraća poziciju na traci */
	public int getPosition()
	{
		// Returns the offset negated, e.g. position 120 gives -120; a hidden bar always reports 0.
		return visible ? -position : 0;
	}

	/**
	 * Postavlja tip komponente scroll bar.
	 * 
	 * @param type horizontalni ili vertikalni tip
	 * @see ScrollBar#Type
	 * */
	public void setType(Type type)
	{
		this.type = type;
		if (type == Type.HORIZONTAL)
		{
			setPixelSize(size, barWidth - 2 * borderWidth);
			// On IE7 or older the arrow images are left without a resource.
			if (!BrowserInfo.getInstance().isIE7orLess())
			{
				minus.setResource(ScrollPanelClientBundle.instance.back());
				plus.setResource(ScrollPanelClientBundle.instance.forward());
				minus.setStylePrimaryName("customScrollBarArrow");
				plus.setStylePrimaryName("customScrollBarArrow");
			}
			setHorizontalPosition();
		}
		else
		{
			setPixelSize(barWidth - 2 * borderWidth, size);
			if (!BrowserInfo.getInstance().isIE7orLess())
			{
				minus.setResource(ScrollPanelClientBundle.instance.up());
				plus.setResource(ScrollPanelClientBundle.instance.down());
				minus.setStylePrimaryName("customScrollBarArrow");
				plus.setStylePrimaryName("customScrollBarArrow");
			}
			setVerticalPosition();
		}
	}

	private void setVerticalPosition()
	{
		int dim = visibleArrows ? barWidth : 0;
		setWidgetLeftRight(minus, 0, Unit.PX, 0, Unit.PX);
		setWidgetTopHeight(minus, 0, Unit.PX, dim, Unit.PX);
		setWidgetLeftRight(plus, 0, Unit.PX, 0, Unit.PX);
		setWidgetBottomHeight(plus, 0, Unit.PX, dim, Unit.PX);
		setWidgetLeftRight(bar, 0, Unit.PX, 0, Unit.PX);
		setWidgetLeftRight(glass, 0, Unit.PX, 0, Unit.PX);
		// With no scroll range the bar keeps its last placement; this also avoids division by
		// zero.
		if (maxOffset == 0)
			return;
		// Rounded mapping. Example: size 200, dim 10, barSize 50, position 150, maxOffset 300
		// gives 10 + round(130 * 150 / 300) = 75.
		barPos = dim + Math.round((float) (size - 2 * dim - barSize) * position / maxOffset);
		setWidgetTopHeight(bar, barPos, Unit.PX, barSize, Unit.PX);
		setWidgetTopHeight(glass, barPos, Unit.PX, barSize, Unit.PX);
	}

	private void setHorizontalPosition()
	{
		int dim = visibleArrows ? barWidth : 0;
		setWidgetLeftWidth(minus, 0, Unit.PX, dim, Unit.PX);
		setWidgetTopBottom(minus, 0, Unit.PX, 0, Unit.PX);
		setWidgetRightWidth(plus, 0, Unit.PX, dim, Unit.PX);
		setWidgetTopBottom(plus, 0, Unit.PX, 0, Unit.PX);
		setWidgetTopBottom(bar, 0, Unit.PX, 0, Unit.PX);
		setWidgetTopBottom(glass, 0, Unit.PX, 0, Unit.PX);
		if (maxOffset == 0)
			return;
		barPos = dim + Math.round((float) (size - 2 * dim - barSize) * position / maxOffset);
		setWidgetLeftWidth(bar, barPos, Unit.PX, barSize, Unit.PX);
		setWidgetLeftWidth(glass, barPos, Unit.PX, barSize, Unit.PX);
	}

	/**
	 * Vraća tip komponente.
	 * 
	 * @return tip komponente u istom obliku postavljen sa
	 *         {@link ScrollBar#setType(Type)}
	 */
	public Type getType()
	{
		return type;
	}

	/**
	 * Postavlja veličinu komponente scroll bar.
	 * 
	 * @param size širina ili visina scroll bar komponente u zavisnosti sa kojim
	 *        tipom je komponenta napravljena
	 * */
	public void setSize(int size)
	{
		// Stored without borders; getSize further excludes arrow areas.
		this.size = size - 2 * borderWidth;
		refresh();
	}

	/**
	 * Postavlja veličinu bar-a komponente koja se povlačenjem
	 * pozicionira unutar komponente
	 * 
	 * @param barSize veličina horizontalnog ili vertikalnog bar-a komponente
	 * */
	public void setBarSize(int barSize)
	{
		// Sizes of 15 or less are ignored, but the layout is still refreshed.
		if (barSize > 15)
			this.barSize = barSize;
		refresh();
	}

	/**
	 * Postavlja šrinu tj. debljinu komponente
	 * 
	 * @param barWidth širina tj debljina komponente (u zavisnosti od tipa koji
	 *        je napravljen (vertikalni ili horizontalni)
	 */
	public void setBarWidth(int barWidth)
	{
		this.barWidth = barWidth - 2 * borderWidth;
		refresh();
	}

	private void refresh()
	{
		if (type == Type.HORIZONTAL)
		{
			setPixelSize(size, barWidth);
			setHorizontalPosition();
		}
		else
		{
			setPixelSize(barWidth, size);
			setVerticalPosition();
		}
	}

	/**
	 * Postavlja maksimalan offset na komponenti
	 * 
	 * @param offset maksimalna pozicija na komponenti
	 */
	public void setMaxOffset(int offset)
	{
		// Negative ranges become 0 and reset the position; position is then clamped to the new
		// range.
		if (offset < 0)
		{
			offset = 0;
			position = 0;
		}
		if (offset < position)
			position = offset;
		maxOffset = offset;
		int trackSize = getSize();
		// Bar length follows the visible share: track 200 and maxOffset 300 give 200*200/500 = 80.
		// With no range, the bar fills the track. The minimum is 10, which bypasses the setBarSize
		// limit.
		int barSize = maxOffset == 0 || trackSize == 0 ? trackSize : Math.round((float) trackSize * trackSize / (trackSize + maxOffset));
		this.barSize = barSize > 10 ? barSize : 10;
		refresh();
	}

	/**
	 * Vraća istinu ako su vidljive strelice na komponenti
	 * 
	 * @return istina ako se strelice prikazuju na komponenti, laž ako se ne
	 *         prikazuju
	 * */
	public boolean isVisibleArrows()
	{
		return visibleArrows;
	}

	/**
	 * Postavlja da li će se na komponenti prikazati ili neće strelice za
	 * pomeranje pozicija (za IE7 i starije postavlja da NEĆE)
	 * 
	 * @param visibleArrows istina ako se žele postaviti strelice sa strana
	 */
	public void setVisibleArrows(boolean visibleArrows)
	{
		// Arrows are always off on IE7 or older, whatever is requested.
		this.visibleArrows = BrowserInfo.getInstance().isIE7orLess() ? false : visibleArrows;
		refresh();
	}

	/**
	 * Vraća širinu tj. debljinu komponente
	 * 
	 * @return intenger širina komponente
	 * */
	public int getBarWidth()
	{
		return barWidth + 2 * borderWidth;
	}

	/**
	 * Postavlja scroll handler koji se koristi za unutrašnji prikaz
	 * 
	 * @param handler scroll handler
	 */
	public void addScrollHandler(CustomScrollPanelHandler handler)
	{
		this.handler = handler;
	}

	/**
	 * Skroluje komponentu za zadati korak
	 * 
	 * @param ratio korak skrolovanja, pozitivan za napred/dole, a negativan za
	 *        nazad/gore
	 */
	public void scroll(int ratio)
	{
		// Does nothing, including no handler call, when there is nothing to scroll or the bar is
		// hidden.
		if (maxOffset == 0 || !visible)
			return;
		int dim = visibleArrows ? barWidth : 0;
		// One step moves LINE (15) units; the result is clamped to 0..maxOffset.
		position += ratio * LINE;
		if (position < 0)
			position = 0;
		if (position > maxOffset)
			position = maxOffset;
		// Integer division truncates here, while refresh rounds, so the bar may sit one pixel
		// differently.
		barPos = dim + (size - 2 * dim - barSize) * position / maxOffset;
		if (type == Type.HORIZONTAL)
		{
			setWidgetLeftWidth(bar, barPos, Unit.PX, barSize, Unit.PX);
			setWidgetLeftWidth(glass, barPos, Unit.PX, barSize, Unit.PX);
		}
		else
		{
			setWidgetTopHeight(bar, barPos, Unit.PX, barSize, Unit.PX);
			setWidgetTopHeight(glass, barPos, Unit.PX, barSize, Unit.PX);
		}

		if (handler != null)
			handler.onScroll(getPosition());
	}
	
	/**
	 * Absolute counterpart of scroll, with the same guards and clamping.
	 */
	public void setScrollPosition(int position)
	{
		if (maxOffset == 0 || !visible)
			return;
		int dim = visibleArrows ? barWidth : 0;
		this.position = position;
		if (this.position < 0)
			this.position = 0;
		if (this.position > maxOffset)
			this.position = maxOffset;
		barPos = dim + (size - 2 * dim - barSize) * this.position / maxOffset;
		if (type == Type.HORIZONTAL)
		{
			setWidgetLeftWidth(bar, barPos, Unit.PX, barSize, Unit.PX);
			setWidgetLeftWidth(glass, barPos, Unit.PX, barSize, Unit.PX);
		}
		else
		{
			setWidgetTopHeight(bar, barPos, Unit.PX, barSize, Unit.PX);
			setWidgetTopHeight(glass, barPos, Unit.PX, barSize, Unit.PX);
		}

		if (handler != null)
			handler.onScroll(getPosition());
	}

	/** Vraća veličinu komponente */
	public int getSize()
	{
		return size - 2 * (visibleArrows ? barWidth : 0);
	}

	/** Postavlja da li je komponenta vidljiva */
	@Override
	public void setVisible(boolean visible)
	{
		// Does not call the inherited setVisible, so the element stays displayed; the flag only
		// gates scrolling and the reported position.
		this.visible = visible;
		refresh();
	}

	/** Vraća istinu ako je komponenta vidljiva */
	@Override
	public boolean isVisible()
	{
		return visible;
	}

	/** Metoda koja skroluje komponentu na početak */
	public void goToStart()
	{
		position = 0;
		refresh();
		// Not gated by visibility; a hidden bar notifies the handler with 0.
		if (handler != null)
			handler.onScroll(getPosition());
	}

	/** Metoda koja skroluje komponentu na kraj*/
	public void goToEnd()
	{
		position = maxOffset;
		refresh();
		if (handler != null)
			handler.onScroll(getPosition());
	}

	/**
	 * Postavlja opciju za scroll bar
	 * 
	 * @param autoHide istina ako se bar prikazuje providno dok miš nije iznad
	 *        njega
	 */
	public void setAutoHide(boolean autoHide)
	{
		this.autoHide = autoHide;
		if (autoHide)
		{
			// Disabling auto-hide also removes the transition style and restores full opacity.
			bar.addStyleName("barOpacity");
		}
		else
		{
			bar.removeStyleName("barOpacity");
			removeStyleName("customScrollTransition");
			show();
		}
	}

	/** Vraća istinu ako se bar prikazuje providno dok miš nije iznad njega */
	public boolean isAutoHide()
	{
		return autoHide;
	}

	public void setTransparentBacgroundBar(boolean transparent)
	{
		if (transparent)
		{
			background.getElement().getStyle().setBackgroundColor("transparent");
		}
		else
		{
			background.getElement().getStyle().clearBackgroundColor();
		}
	}

	/**
	 * Postavlja/prikazuje scroll bar ukoliko je opacity objekta 0 (nevidljiv)
	 */
	public void show()
	{
		// Works on inline opacity only, independently of the visible flag.
		this.getElement().getStyle().clearOpacity();
	}

	/**
	 * Sakriva scroll bar ukoliko je opacity objekta 1 (vidljiv)
	 */
	public void hide()
	{
		this.getElement().getStyle().setOpacity(0.0);
	}
	
	/**
	 * Uses whichever selection-clearing API the browser provides.
	 */
	private native void clearSelection()/*-{
		if($wnd.getSelection){
			if($wnd.getSelection().empty){// chrome
				$wnd.getSelection().empty();
			} else if($wnd.getSelection().removeAllRanges){//firefox
				$wnd.getSelection().removeAllRanges();
			}
		}else if($doc.selection){
			$doc.selection.empty();
		}
	}-*/;

	/**
	 * Hidden bars take no space.
	 */
	public int getVisibleBarWidth()
	{
		return this.visible ? this.getBarWidth() : 0;
	}

	/**
	 * A bar that is being dragged or is under the pointer must stay shown.
	 */
	public boolean canHide()
	{
		return !mouseDown && !mouseOver;
	}
}
