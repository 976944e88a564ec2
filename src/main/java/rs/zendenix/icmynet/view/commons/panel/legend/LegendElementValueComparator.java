package rs.zendenix.icmynet.view.commons.panel.legend;

import java.util.Comparator;

/**
 * Orders legend elements by value; direction -1 gives descending order, 1 ascending.
 */
public class LegendElementValueComparator implements Comparator<LegendElement> {
	private int direction;

	public LegendElementValueComparator(int direction) {
		this.direction = direction;
	}

	@Override
	public int compare(LegendElement e1, LegendElement e2) {
		return direction * Double.compare(e1.getValue(), e2.getValue());
	}
}
