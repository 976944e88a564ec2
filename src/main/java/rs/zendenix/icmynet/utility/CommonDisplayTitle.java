package rs.zendenix.icmynet.utility;

import java.io.Serializable;

/**
 * A plain title shown as a display item, with no icon of its own. Titles match by identity only,
 * so two siblings with the same text stay two nodes.
 */
public class CommonDisplayTitle implements CommonDisplayItem, Serializable {

	private static final long serialVersionUID = 1L;

	private String text;

	public CommonDisplayTitle() {
	}

	public CommonDisplayTitle(String text) {
		this.text = text;
	}

	@Override
	public String getDisplayText() {
		return text;
	}

	@Override
	public String getDisplayIconSafeUri() {
		return null;
	}
}
