/*
 * Suggestion popup that takes its suggest box's width. After the default display builds and shows
 * the list, the popup is resized to the box's offset width, and its inner widget is set to fill
 * it.
 */
package rs.zendenix.icmynet.view.commons.input.suggestion;

import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.SuggestOracle.Suggestion;

import java.util.Collection;

/**
 * Suggestion display whose popup is stretched to the width of its suggest box.
 */
public class AutoStretchSuggestionDisplay extends SuggestBox.DefaultSuggestionDisplay {

  @Override
  protected void showSuggestions(SuggestBox suggestBox, Collection<? extends Suggestion> suggestions,
      boolean isDisplayStringHTML, boolean isAutoSelectEnabled, SuggestBox.SuggestionCallback callback) {
    super.showSuggestions(suggestBox, suggestions, isDisplayStringHTML, isAutoSelectEnabled, callback);
    // This has to follow the super call, because that call shows the popup being resized here.
    getPopupPanel().setWidth(suggestBox.getOffsetWidth() + "px");
    getPopupPanel().getWidget().setWidth("100%");
  }
}
