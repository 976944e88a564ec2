package rs.zendenix.icmynet.view.commons.panel.legend;

/**
 * One row of a {@link rs.zendenix.icmynet.view.commons.panel.LegendPanel LegendPanel}: a name, a
 * value and a CSS colour. Equality is identity, so the Others and Total rows are told apart from
 * elements with the same name and value.
 */
public class LegendElement {
	private String name;
	private double value;
	private String color;
	private String nameTooltip;

	/**
	 * @param color CSS colour; null lets the legend panel pick a random one
	 */
	public LegendElement(String name, double value, String color) {
		this.name = name;
		this.value = value;
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public double getValue() {
		return value;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getNameTooltip() {
		return nameTooltip;
	}

	public void setNameTooltip(String nameTooltip) {
		this.nameTooltip = nameTooltip;
	}
}
