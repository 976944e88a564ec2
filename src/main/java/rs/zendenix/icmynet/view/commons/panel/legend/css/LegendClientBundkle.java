/*
 * Bundles the legend panel's stylesheet and a horizontally repeating header image through one
 * shared GWT-generated instance.
 */
package rs.zendenix.icmynet.view.commons.panel.legend.css;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface LegendClientBundkle extends ClientBundle
{
    public LegendClientBundkle instance = GWT.create(LegendClientBundkle.class);   
    
    /**
     * NotStrict is needed because the returned CssResource declares no class-name accessors.
     */
    @Source("legend-panel-styles.css")
    @CssResource.NotStrict
    CssResource legendPanelCss();
    
    @Source("table-header.png")
    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
    ImageResource tableHeader();
}
