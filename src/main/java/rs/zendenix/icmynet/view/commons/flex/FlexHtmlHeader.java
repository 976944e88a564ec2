/*
 * Header holding a string that appendHtmlConstant stores as markup without escaping; render shows
 * the returned string as label text.
 */
package rs.zendenix.icmynet.view.commons.flex;

import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

public class FlexHtmlHeader extends FlexHeader {

	private SafeHtml value;
	
	public FlexHtmlHeader(String value) {
		this(value, null);
	}
	
	public FlexHtmlHeader(String value, String cssClassName) {
		super(cssClassName);
		SafeHtmlBuilder sb = new SafeHtmlBuilder();
		sb.appendHtmlConstant(value);
		this.value = sb.toSafeHtml();
	}

	@Override
	public String getValue() {
		return value.asString();
	}
}
