package rs.zendenix.icmynet.view.commons.panel.legend;

/**
 * Gives random CSS colours for legend elements that have none. The channels stay between 64 and
 * 223, so black text stays readable on the colour.
 */
public class RandomColors {
	private static RandomColors instance;

	public static RandomColors getInstance() {
		if (instance == null) {
			instance = new RandomColors();
		}
		return instance;
	}

	public String getRandomColor() {
		return "rgb(" + channel() + "," + channel() + "," + channel() + ")";
	}

	private int channel() {
		return 64 + (int) (Math.random() * 160);
	}
}
