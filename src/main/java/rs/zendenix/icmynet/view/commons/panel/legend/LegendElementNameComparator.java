package rs.zendenix.icmynet.view.commons.panel.legend;

import java.util.Comparator;

/**
 * Orders legend elements by name; direction -1 gives descending order, 1 ascending.
 */
public class LegendElementNameComparator implements Comparator<LegendElement> {
	private int direction;

	public LegendElementNameComparator(int direction) {
		this.direction = direction;
	}

	@Override
	public int compare(LegendElement e1, LegendElement e2) {
		return direction * e1.getName().compareTo(e2.getName());
	}
}
