package rs.zendenix.icmynet.view.chart.render;

/**
 * Stand-in for the XY chart library, which can't be had. Text and line style of an axis; colors
 * are hex digits without '#'.
 */
public class RenderProperties {

	private String fillColor = "333333";
	private String strokeColor = "999999";
	private String fontFamily = "sans-serif";
	private int fontSize = 11;

	public String getFillColor() {
		return fillColor;
	}

	public void setFillColor(String fillColor) {
		this.fillColor = fillColor;
	}

	public String getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(String strokeColor) {
		this.strokeColor = strokeColor;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
}
