package rs.zendenix.icmynet.chart.data;

/**
 * Stand-in for the pie chart library: one slice, with the caller's object and a selected flag.
 */
public class PieDatapoint {
	private final String name;
	private final double value;
	private final Object userObject;
	private boolean selected;

	public PieDatapoint(String name, double value, Object userObject) {
		this.name = name;
		this.value = value;
		this.userObject = userObject;
	}

	public String getName() {
		return name;
	}

	public double getValue() {
		return value;
	}

	public Object getUserObject() {
		return userObject;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
