/*
 * Builds the header and footer blocks that DynamicReports layouts place at the top and bottom of
 * report pages, using static styles shared by every report. The header path reads a logo image,
 * formats the time window and picks a layout with or without a subtitle, yielding null when no
 * logo can be read. The footer path chooses between plain and linked report text, adds a page
 * counter from given numbers or from the report's own page count, and ends with a centered credit
 * row. Overloads without a bundle load a default message bundle and delegate.
 */
package rs.zendenix.icmynet.view.commons.report;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;
import static net.sf.dynamicreports.report.builder.component.Components.*;

import java.awt.Color;
import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

import net.sf.dynamicreports.report.builder.HyperLinkBuilder;
import net.sf.dynamicreports.report.builder.component.ComponentBuilder;
import net.sf.dynamicreports.report.builder.component.TextFieldBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds only static members, so the styles below are reused by every report built in the process.
 */
public class ReportBuilderTemplate {
	private static final Logger logger = LogManager.getLogger(ReportBuilderTemplate.class);

    /**
     * Each text style refers to this font by name only.
     */
    private static final String FONT_UTF8             = "FontUTF8";

    /**
     * Foreground and background share one color so the 2-pixel-high header rectangle draws as a
     * solid bar.
     */
    private static final StyleBuilder THIN_BLUE_LINE_STYLE    = stl.style().setForegroundColor(new Color(0x0993cc)).setBackgroundColor(new Color(0x0993cc));
    private static final StyleBuilder LOGO_STYLE              = stl.style().setLeftPadding(5).setTopPadding(8).setBottomPadding(4);

    private static final StyleBuilder TIME_STYLE              = stl.style().setForegroundColor(new Color(0x283842)).setFontName(FONT_UTF8).setFontSize(8).setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT).setRightPadding(10);
    private static final StyleBuilder TITLE_STYLE             = stl.style().setForegroundColor(new Color(0x333333)).setFontName(FONT_UTF8).setFontSize(14).setHorizontalTextAlignment(HorizontalTextAlignment.LEFT).setLeftPadding(7);
    private static final StyleBuilder SUBTITLE_STYLE          = stl.style().setForegroundColor(new Color(0x333333)).setFontName(FONT_UTF8).setFontSize(10).setHorizontalTextAlignment(HorizontalTextAlignment.LEFT).setLeftPadding(7);
    
    /**
     * Dark band behind the footer's report text and page counter; the _LIGHT twin keeps the same
     * padding on a white row for the credit line.
     */
    private static final StyleBuilder DARK_BACKGROUND_STYLE_DARK       = stl.style().setBackgroundColor(new Color(0x283842)).setLeftPadding(10).setBottomPadding(2).setTopPadding(2);
	private static final StyleBuilder DARK_BACKGROUND_STYLE_LIGHT 	= stl.style().setBackgroundColor(new Color(0xffffff)).setLeftPadding(10).setBottomPadding(2).setTopPadding(2);
    
    /**
     * The _DARK style is light text for the dark band and the _LIGHT style is dark text for the
     * white row.
     */
    private static final StyleBuilder FOOTER_TEXT_Y_STYLE_DARK             = stl.style().setForegroundColor(new Color(0xffffff)).setRightPadding(10).setFontName(FONT_UTF8).setFontSize(9);
    private static final StyleBuilder FOOTER_TEXT_Y_STYLE_LIGHT             = stl.style().setForegroundColor(new Color(0x283842)).setRightPadding(10).setFontName(FONT_UTF8).setFontSize(9);
    
    /**
     * The locale named "default" usually has no bundle of its own, so ResourceBundle falls back to
     * the JVM default locale and then to the base bundle.
     */
    public static ComponentBuilder<?, ?> createHeaderComponent(String title, String subtitle, Date from, Date to, String logoPath)
    {
    	return createHeaderComponent(title, subtitle, from, to, logoPath, 
    			ResourceBundle.getBundle("rs.zendenix.icmynet.flow.client.locale.FlowMessages", new Locale("default")));
    }

    public static ComponentBuilder<?, ?> createHeaderComponent(String title, String subtitle, Date from, Date to, String logoPath, ResourceBundle bundle)
    {
        // Both bounds use the JVM default locale for month names and give day, abbreviated month,
        // year and 24-hour time.
        String start = new SimpleDateFormat("dd. MMM yyyy, HH:mm").format(from);
        String end = new SimpleDateFormat("dd. MMM yyyy, HH:mm").format(to);
        Image brandImage = null;
        // Reads logoPath as a file first; only a missing file leads to the classpath fallback,
        // while any other read error aborts.
        try(BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(logoPath))){
            brandImage = ImageIO.read(inputStream);
        }catch(FileNotFoundException e)
		{
        	logger.debug("File not found at location "+logoPath+". Trying to read from resources...");
        	// The resource name is relative, so it is looked up in this class's package on the
        	// classpath.
        	try(BufferedInputStream inputStream = new BufferedInputStream(ReportBuilderTemplate.class.getResource("images/netvizuraflow.png").openStream())){
                brandImage = ImageIO.read(inputStream);
        	}catch(IOException e1)
        	{
        		logger.error("Error reading logo from resources", e1);
        		// Callers get null instead of a header whenever no logo could be read, so they
        		// must handle a missing header.
        		return null;
        	}
		} 
        catch (IOException e) {
			logger.error("Error reading logo from from file", e);
			return null;
		}
        ComponentBuilder<?, ?> headerComp = null;
        // A null subtitle and an empty one both take the layout without a subtitle row.
        if(subtitle!=null && !"".equals(subtitle))
        	headerComp = getHeaderWithSubtitleComponent(title, subtitle, bundle, start, end, brandImage);
        else
        	headerComp = getHeaderComponent(title, bundle, start, end, brandImage);
        
        return headerComp;
    }
    
    /**
     * Stacks, top to bottom: the 2-pixel bar, the logo at height 30, the right-aligned time
     * window, the title and a 10-pixel gap. A missing report.TimeWindow key makes the bundle throw
     * MissingResourceException.
     */
    private static ComponentBuilder<?, ?> getHeaderComponent(String title, ResourceBundle bundle,
			String start, String end, Image brandImage) {
    	return verticalList(
    	        cmp.rectangle().setStyle(THIN_BLUE_LINE_STYLE).setFixedHeight(2),
    	            horizontalList(
    	                    cmp.image(brandImage).setHeight(30).setStyle(LOGO_STYLE)
    	            ),
    	            cmp.text(bundle.getString("report.TimeWindow") + " " + start + " - " + end)
    	            .setStyle(TIME_STYLE),
    	        cmp.text(title).setStyle(TITLE_STYLE),
    	        verticalGap(10)
    	    );
	}
    
	/**
	 * Same stack as getHeaderComponent with the subtitle row between the title and the gap, so
	 * changes to the shared rows must be made in both.
	 */
	private static ComponentBuilder<?, ?> getHeaderWithSubtitleComponent(String title, String subtitle, ResourceBundle bundle,
			String start, String end, Image brandImage) {
    	return verticalList(
    	        cmp.rectangle().setStyle(THIN_BLUE_LINE_STYLE).setFixedHeight(2),
    	            horizontalList(
    	                    cmp.image(brandImage).setHeight(30).setStyle(LOGO_STYLE)
    	            ),
    	            cmp.text(bundle.getString("report.TimeWindow") + " " + start + " - " + end)
    	            .setStyle(TIME_STYLE),
    	        cmp.text(title).setStyle(TITLE_STYLE),
    	        cmp.text(subtitle).setStyle(SUBTITLE_STYLE),
    	        verticalGap(10)
    	    );
	}
	
    /**
     * Delegates with the default bundle, loaded the same way as for the header.
     */
    public static ComponentBuilder<?, ?> createFooterComponent(int currentPage, int allPages, String reportLink, String reportText) {
    	return createFooterComponent(currentPage, allPages, reportLink, reportText,
    			ResourceBundle.getBundle("rs.zendenix.icmynet.flow.client.locale.FlowMessages", new Locale("default")));
    }
        
    /**
     * The page counter is fixed text built from the two ints, e.g. 3 and 10 give "3     /    10",
     * so each footer built this way fits one known page.
     */
    public static ComponentBuilder<?, ?> createFooterComponent(int currentPage, int allPages, final String reportLink, final String reportText, ResourceBundle bundle) {
    	final HyperLinkBuilder link = hyperLink(reportLink);
    	HyperLinkBuilder nevizuraLink = hyperLink("http://www.vendor.example/");
    	
		TextFieldBuilder<String> customTextFieldBuilder = null;
		// Report text gets a link only when both the link and the text are non-null and non-empty.
		if(isFooterWithoutHyperlink(reportLink, reportText))
			customTextFieldBuilder = getFooterLineWithoutHyperlink(reportText, FOOTER_TEXT_Y_STYLE_DARK);
		else
			customTextFieldBuilder = getFooterLineWithHyperlink(reportText, link, FOOTER_TEXT_Y_STYLE_DARK);
			
        // Two rows: the dark band with report text on the left and the counter on the right, then
        // the white row with the centered, linked credit text from the bundle.
        return verticalList(cmp.verticalGap(2),
                horizontalList(customTextFieldBuilder,
                        cmp.text(currentPage + "     /    " + allPages)
                                .setStyle(FOOTER_TEXT_Y_STYLE_DARK).setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT)
                ).setStyle(DARK_BACKGROUND_STYLE_DARK),
        		horizontalList(cmp.text(bundle.getString("report.PoweredByNetVizura")).setHyperLink(nevizuraLink)
        				.setStyle(FOOTER_TEXT_Y_STYLE_LIGHT).setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)).setStyle(DARK_BACKGROUND_STYLE_LIGHT)
        		);
    }
    
    /**
     * Unlike the int overload, the report engine fills the counter on each page, so one footer
     * serves every page.
     */
    public static ComponentBuilder<?, ?> createFooterComponent(final String reportLink, final String reportText, ResourceBundle bundle) {
    	final HyperLinkBuilder link = hyperLink(reportLink);
    	HyperLinkBuilder nevizuraLink = hyperLink("http://www.vendor.example/");
    	
		TextFieldBuilder<String> customTextFieldBuilder = null;
		if(isFooterWithoutHyperlink(reportLink, reportText))
			customTextFieldBuilder = getFooterLineWithoutHyperlink(reportText, FOOTER_TEXT_Y_STYLE_DARK);
		else
			customTextFieldBuilder = getFooterLineWithHyperlink(reportText, link, FOOTER_TEXT_Y_STYLE_DARK);
			
        return verticalList(cmp.verticalGap(2),
                horizontalList(customTextFieldBuilder,
                        pageXslashY().setFormatExpression("{0}     /    {1}")
                                .setStyle(FOOTER_TEXT_Y_STYLE_DARK).setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT)
                ).setStyle(DARK_BACKGROUND_STYLE_DARK),
        		horizontalList(cmp.text(bundle.getString("report.PoweredByNetVizura")).setHyperLink(nevizuraLink)
        				.setStyle(FOOTER_TEXT_Y_STYLE_LIGHT).setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)).setStyle(DARK_BACKGROUND_STYLE_LIGHT)
        		);
    }

	// True when the footer text must be shown without a hyperlink (link or text missing)
	private static boolean isFooterWithoutHyperlink(final String reportLink, final String reportText) {
		return reportLink==null||reportLink.isEmpty() || reportText==null||reportText.isEmpty();
	}

	/**
	 * The style is a parameter, though both callers here pass the dark footer text style.
	 */
	private static TextFieldBuilder<String> getFooterLineWithoutHyperlink(
			final String reportText, StyleBuilder footerTextYStyleDark) {
		return cmp.text(reportText).setStyle(footerTextYStyleDark);
	}

	/**
	 * Clicking the text follows the given link; the text and style match the plain variant.
	 */
	private static TextFieldBuilder<String> getFooterLineWithHyperlink(
			final String reportText, final HyperLinkBuilder link, StyleBuilder footerTextYStyleDark) {
		return cmp.text(reportText).setHyperLink(link).setStyle(footerTextYStyleDark);
	}
}
