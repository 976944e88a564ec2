/*
 * Declares the stylesheets and icons shared by the button widgets as one GWT ClientBundle, whose
 * implementation is generated at compile time and reached through the static instance. Each
 * accessor binds a file, resolved relative to this package, to a resource object; widgets such as
 * HighlightStar read an image's URL and set it as a CSS background. Many icons come in pairs, a
 * normal file and a matching _disabled file.
 */
package rs.zendenix.icmynet.view.commons.button.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface ButtonClientBundle extends ClientBundle {
    //@formatter:off
    ButtonClientBundle instance = GWT.create(ButtonClientBundle.class);

    /**
     * NotStrict lets the stylesheet hold class selectors that have no accessor method, and these
     * accessors return plain CssResource, which declares none. The rules apply only after
     * ensureInjected() is called on the returned resource.
     */
    @Source("imageButton.css")
    @CssResource.NotStrict
    CssResource imageButtonCss();

    @Source("ToggleImageButton.css")
    @CssResource.NotStrict
    CssResource toggleImageButtonCss();

    @Source("dropdownButton.css")
    @CssResource.NotStrict
    CssResource dropdownButtonCss();

    /**
     * Horizontal repeat makes GWT place the image in its sprite so it can tile along the x axis,
     * letting a button background fill any width.
     */
    @Source("button_background.png")
    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
    ImageResource buttonBackground();

    /**
     * Tiled horizontally like buttonBackground, so either image can fill the same button width.
     */
    @Source("button_pushed_background.png")
    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
    ImageResource buttonPushedBackground();

    @Source("active.png")
    ImageResource active();
    @Source("ok.png")
    ImageResource ok();
    @Source("tag.png")
    ImageResource tag();
    @Source("ok_disabled.png")
    ImageResource okDisabled();
    @Source("cancel.png")
    ImageResource cancel();
    @Source("cancel_disabled.png")
    ImageResource cancelDisabled();
    /**
     * The accessor cannot be called new, which is a Java keyword.
     */
    @Source("new.png")
    ImageResource newButton();
    @Source("new_disabled.png")
    ImageResource newDisabled();
    @Source("delete.png")
    ImageResource delete();
    @Source("delete_disabled.png")
    ImageResource deleteDisabled();
    @Source("error.png")
    ImageResource error();
    @Source("etc.png")
    ImageResource etc();
    @Source("error_disabled.png")
    ImageResource errorDisabled();
    @Source("feedback.png")
    ImageResource feedback();
    @Source("feedback_disabled.png")
    ImageResource feedbackDisabled();
    @Source("information.png")
    ImageResource information();
    @Source("information_disabled.png")
    ImageResource informationDisabled();
    @Source("inactive.png")
    ImageResource inactive();
    @Source("pdf.png")
    ImageResource pdf();
    @Source("pdf_disabled.png")
    ImageResource pdfDisabled();
    @Source("refresh.png")
    ImageResource refresh();
    @Source("compare.png")
    ImageResource compare();
    @Source("refresh_disabled.png")
    ImageResource refreshDisabled();
    @Source("reset.png")
    ImageResource reset();
    @Source("reset_disabled.png")
    ImageResource resetDisabled();
    @Source("report.png")
    ImageResource report();
    @Source("report_disabled.png")
    ImageResource reportDisabled();
    @Source("save.png")
    ImageResource save();
    @Source("save_disabled.png")
    ImageResource saveDisabled();
    @Source("warning.png")
    ImageResource warning();
    @Source("warning_disabled.png")
    ImageResource warningDisabled();
    @Source("trash_can.png")
    ImageResource trashCan();
    @Source("zoom_in.png")
    ImageResource zoomIn();
    @Source("zoom_in_disabled.png")
    ImageResource zoomInDisabled();
    @Source("zoom_out.png")
    ImageResource zoomOut();
    @Source("zoom_out_disabled.png")
    ImageResource zoomOutDisabled();
    @Source("move_up.png")
    ImageResource moveUp();
    @Source("move_up_disabled.png")
    ImageResource moveUpDisabled();
    @Source("move_down.png")
    ImageResource moveDown();
    @Source("move_down_disabled.png")
    ImageResource moveDownDisabled();
    @Source("edit.png")
    ImageResource edit();
    @Source("send.png")
    ImageResource send();
    @Source("send_disabled.png")
    ImageResource sendDisabled();
    @Source("settings.png")
    ImageResource settings();
    @Source("settings_disabled.png")
    ImageResource settingsDisabled();
    @Source("edit_disabled.png")
    ImageResource editDisabled();
    @Source("pause.png")
    ImageResource pause();
    @Source("pause_disabled.png")
    ImageResource pauseDisabled();
    /**
     * play and forward read the same forward.png, and playDisabled and forwardDisabled share
     * forward_disabled.png, so replacing either file changes both pairs.
     */
    @Source("forward.png")
    ImageResource play();
    @Source("forward_disabled.png")
    ImageResource playDisabled();
    @Source("first.png")
    ImageResource first();
    @Source("first_disabled.png")
    ImageResource firstDisabled();
    @Source("first2.png")
    ImageResource first2();
    @Source("first2_disabled.png")
    ImageResource first2Disabled();
    @Source("last.png")
    ImageResource last();
    @Source("last_disabled.png")
    ImageResource lastDisabled();
    @Source("last2.png")
    ImageResource last2();
    @Source("last2_disabled.png")
    ImageResource last2Disabled();
    @Source("prev.png")
    ImageResource prev();
    @Source("prev_disabled.png")
    ImageResource prevDisabled();
    @Source("next.png")
    ImageResource next();
    @Source("next_disabled.png")
    ImageResource nextDisabled();
    @Source("back.png")
    ImageResource back();
    @Source("back_disabled.png")
    ImageResource backDisabled();
    @Source("forward.png")
    ImageResource forward();
    @Source("forward_disabled.png")
    ImageResource forwardDisabled();
    @Source("down.png")
    ImageResource down();
    @Source("down_disabled.png")
    ImageResource downDisabled();
    @Source("up.png")
    ImageResource up();
    @Source("up_disabled.png")
    ImageResource upDisabled();
    @Source("loop.png")
    ImageResource loop();

    /**
     * Accessor names need not match file names: the four alarm icons read the *_event.png files,
     * and alarmHide and alarmUnhide below read the eye images.
     */
    @Source("new_event.png")
    ImageResource alarmNew();

    @Source("in_progress_event.png")
    ImageResource alarmInProgress();

    @Source("acknowledged_event.png")
    ImageResource alarmAcknowledged();

    @Source("escalated_event.png")
    ImageResource alarmEscalated();

    @Source("request.png")
    ImageResource request();

    @Source("request_disabled.png")
    ImageResource requestDisabled();

    @Source("eye_minus.png")
    ImageResource alarmHide();

    @Source("eye_plus.png")
    ImageResource alarmUnhide();

    @Source("delete_squared.png")
    ImageResource deleteSquared();

    @Source("plus_composite.png")
    ImageResource plusComposite();

    @Source("minus_composite.png")
    ImageResource minusComposite();


    /**
     * sampleIcon and lineAreaIcon have no _disabled variant, unlike most icons above.
     */
    @Source("sampleIcon.png")
    ImageResource sampleIcon();

    @Source("lineAreaIcon.png")
    ImageResource lineAreaIcon();

    @Source("copy.png")
    ImageResource copy();

    @Source("copy_disabled.png")
    ImageResource copyDisabled();

    @Source("clock.png")
    ImageResource clock();

    @Source("clock_disabled.png")
    ImageResource clockDisabled();

    /**
     * highlight and highlightSelected are the plain and selected star images that HighlightStar
     * swaps as its selection changes.
     */
    @Source("highlight.png")
    ImageResource highlight();

    @Source("highlight_disabled.png")
    ImageResource highlightDisabled();

    @Source("highlight_selected.png")
    ImageResource highlightSelected();

    /**
     * helpButton reads help.png; no disabled variant is declared.
     */
    @Source("help.png")
    ImageResource helpButton();

    //@formatter:on
}
