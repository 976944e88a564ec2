/*
 * Mutable demo event row; the constructor fills every public field from its arguments.
 */
package rs.zendenix.icmynet.view.commons.table.demo.mockup;

import java.util.Date;

public class MyEvent {

	public Severity severity;
	public boolean active;
	public String start, end, duration, alarm;
	public Date date;

	public MyEvent(Severity severity, boolean active, String start, String end, String duration, String alarm) {
		super();
		this.severity = severity;
		this.active = active;
		this.start = start;
		this.end = end;
		this.duration = duration;
		this.alarm = alarm;
		// Years since 1900, zero-based month: every instance gets one fixed day.
		this.date = new Date(2011 - 1900, 11, 11);
	}

}
