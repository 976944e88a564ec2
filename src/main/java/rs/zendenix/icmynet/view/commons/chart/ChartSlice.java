package rs.zendenix.icmynet.view.commons.chart;

import com.google.gwt.event.dom.client.ClickHandler;

/**
 * A value in a pie or donut chart. The value is only meaningful relative to the total of all
 * slices drawn together.
 */
public class ChartSlice {
	
	private double value;
	private String color;
	
	
	/**
	 * Simple text description eg. for tooltip.  
	 */
	private String info;
	
	/**
	 * Executed when a user clicks on the slice. Set this handler 
	 * if some action needs to occur on user clicking the slice.
	 */
	private ClickHandler handler;
	
	public ChartSlice(double value, String color, String info) {
		this.value = value;
		this.color = color;
		this.info = info;
	}

	public double getValue() {
		return value;
	}

	public String getColor() {
		return color;
	}

	public String getInfo() {
		return info;
	}

	@Override
	public String toString() {
		return "Slice [value=" + value + ", color=" + color + ", info=" + info
				+ "]";
	}

	public ClickHandler getHandler() {
		return handler;
	}

	public void setHandler(ClickHandler handler) {
		this.handler = handler;
	}
	
	/**
	 * Whether a click handler has been set for the slice.
	 */
	public boolean hasClickHandler() {
		// A null handler means the slice is not clickable. DonutChart then neither shows a pointer
		// cursor nor reacts to clicks.
		return handler != null;
	}
}
