/*
 * Declares the GWT client bundle for the tree search panel: a stylesheet, three icons and a
 * loading animation, all bundled at compile time from files named in the Source annotations.
 * INSTANCE is created once with GWT.create and shared by all callers.
 */
package rs.zendenix.icmynet.view.commons.panel.search.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface TreeSearchPanelBundle extends ClientBundle {
  public static final TreeSearchPanelBundle INSTANCE = GWT.create(TreeSearchPanelBundle.class);

  /**
   * The stylesheet's classes take effect only after ensureInjected has been called on the returned
   * resource.
   */
  @Source("style.css")
  MyCss css();
  
  @Source("search-icon.png")
  public ImageResource searchIcon();
  
  @Source("add-icon.png")
  public ImageResource addIcon();
  
  @Source("close-icon.png")
  public ImageResource closeIcon();
  
  @Source("loading.gif")
  public ImageResource loading();
  
  /**
   * Maps the hyphenated class names in style.css to Java accessors. Each method returns the class
   * name as emitted into the injected stylesheet, which GWT may rename, so callers should use
   * these methods and not literal names.
   */
  public interface MyCss extends CssResource {
      @ClassName("add-icon")
      String addIcon();
      
      @ClassName("search-icon")
      String searchIcon();
      
      @ClassName("close-icon")
      String closeIcon();
      
      @ClassName("search-input")
      String searchInput();
      
      @ClassName("search-top-div")
      String searchTopDiv();
      
      @ClassName("result-holder")
      String resultHolder();
      
      @ClassName("loader")
      String loader();
      
      @ClassName("result-label")
      String resultLabel();
      
      @ClassName("result-selected")
      String resultSelected();
      
      @ClassName("search-result-label")
      String searchLabel();
      
      @ClassName("visible")
      String visible();
      
      @ClassName("invisible")
      String invisible();
  }
}
