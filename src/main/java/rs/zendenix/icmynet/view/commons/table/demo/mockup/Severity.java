package rs.zendenix.icmynet.view.commons.table.demo.mockup;

/**
 * Declaration order runs from most to least severe, so ordinal() is 0 for EMERGENCY and 7 for
 * DEBUG. Reordering changes ordinal() and compareTo() results.
 */
public enum Severity {
	
	EMERGENCY, 	// Emergency: system is unusable
	ALERT,	    // Alert: action must be taken immediately
	CRITICAL,	// Critical: critical conditions
	ERROR,	    // Error: error conditions
	WARNING,	// Warning: warning conditions
	NOTICE,	    // Notice: normal but significant condition
	INFORMATIONAL, // Informational: informational messages
	DEBUG		// Debug: debug-level messages

}
