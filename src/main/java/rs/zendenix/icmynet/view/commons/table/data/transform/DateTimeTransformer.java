/*
 * Formats Date values as text through a GWT DateTimeFormat and reports Date as the type it
 * handles; the pattern-string and predefined-format constructors both resolve to a DateTimeFormat
 * and hand it to the third constructor.
 */
package rs.zendenix.icmynet.view.commons.table.data.transform;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class DateTimeTransformer implements ObjectTransformer{

	private DateTimeFormat date_format;
	
	public DateTimeTransformer(String date_format)
	{
		this(DateTimeFormat.getFormat(date_format));
	}
	
	public DateTimeTransformer(DateTimeFormat.PredefinedFormat date_format)
	{
		this(DateTimeFormat.getFormat(date_format));
	}
	
	public DateTimeTransformer(DateTimeFormat date_format)
	{
		this.date_format = date_format;
	}
	
	@Override
	public String transformToString(Object object) {
		// An argument that is not a Date fails the cast with a ClassCastException.
		return date_format.format((Date) object);
	}

	@Override
	public Class<?> getObjectType() {
		return Date.class;
	}

}
