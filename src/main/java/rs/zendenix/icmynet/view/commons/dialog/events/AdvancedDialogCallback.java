/*
 * Empty marker type extended by the OK/Cancel, Yes/No and Yes/No/Cancel callback interfaces.
 */
package rs.zendenix.icmynet.view.commons.dialog.events;

public interface AdvancedDialogCallback {


}
