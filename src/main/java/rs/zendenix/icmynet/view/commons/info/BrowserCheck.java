/*
 * Builds a warning dialog once, only when BrowserInfo reports Internet Explorer below main version
 * 9, and shows it on request. getInstance creates the singleton lazily. check and
 * addConfirmationHandler do nothing when the browser passes, because dialog then stays null. The
 * message array is split so that its middle entry can be styled on its own.
 */
package rs.zendenix.icmynet.view.commons.info;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;

import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;

public class BrowserCheck {
	private static BrowserCheck instance = null;
	private AdvancedInfoDialog dialog = null;
	
	private static final String CR = AdvancedInfoDialog.NewLine;
	private static final String BR = AdvancedInfoDialog.NewParagraph;
	
	public static BrowserCheck getInstance(){
		if(instance == null){
			instance = new BrowserCheck();
		}
		return instance;
	}
	
	private BrowserCheck(){
		if(BrowserInfo.getInstance().isIE() && 
				BrowserInfo.getInstance().getMainVersionNumber()<9){
			// Main version 7 or lower gives "not supported" and version 8 gives "not fully
			// supported". An unparsed version counts as 0, so it also falls below 9.
			String supported = BrowserInfo.getInstance().getMainVersionNumber()<8 ? "" : "fully ";
			String message[] = {"You are currently using ", BrowserInfo.getInstance().getName() + " ver " + BrowserInfo.getInstance().getVersion(), 
					" which is not " + supported + "supported by this application."
					};
			String[] details = { 
					"To run faster and get full functionality, we recommend you to install ",
					"URL|http://code.google.com/chrome/chromeframe/|Google Chrome Frame plugin",
					" for Internet Explorer.",
					BR,
					"If you already have GoogleFrame plugin, go to Tools -> Manage Add-ons, enable it and restart your browser.",
					BR,
					"You can also use one of the following browsers: ",
					CR,
					"Internet Explorer 9+",
					CR,
					"Chrome",
					CR,
					"Firefox",
					CR,
					"Opera",
					CR,
					"Safari"
			};
			
			dialog = new AdvancedInfoDialog(message, details, AdvancedInfoDialog.Level.WARN, 
					AdvancedInfoDialog.AdvancedDialogType.OK);
			// Index 1 of message holds the browser name and version, which is shown in bold.
			dialog.getMessage(1).getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
			dialog.setDetailsBullet(3, 7);
			dialog.setPixelSize(280, 200);
		}
	}
	
	public void check(){
		if(dialog != null){
			// Showing is deferred until after the current browser event finishes, instead of
			// happening inside this call.
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
				@Override
				public void execute() {
					dialog.show();
				}
			});
		}
	}
	
	public void addConfirmationHandler(AdvancedDialogClickHandler handler){
		// Handlers added when no dialog exists are dropped, not kept for later.
		if(dialog != null){
			dialog.addOkClickHandler(handler);
		}
	}
}
