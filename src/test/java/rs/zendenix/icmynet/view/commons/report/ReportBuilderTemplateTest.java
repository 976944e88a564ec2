/*
 * Builds one-page reports from the shared header and footer components and checks what they
 * render. The HTML export must carry the title, the localized time window with both dates, a page
 * counter reading 1 / 1 and the footer link. The PDF export must keep letters outside Latin-1 in
 * the title. Both reports use a one-field data source with no rows and a logo path that is not a
 * file.
 */
package rs.zendenix.icmynet.view.commons.report;

import static net.sf.dynamicreports.report.builder.DynamicReports.report;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import net.sf.dynamicreports.report.datasource.DRDataSource;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;

public class ReportBuilderTemplateTest {

	@Test
	public void headerAndFooterExportWithTitleTimeWindowAndPageCounter() throws Exception {
		Date from = new Date(1700000000000L);
		Date to = new Date(1700003600000L);
		ResourceBundle bundle = ResourceBundle.getBundle("rs.zendenix.icmynet.flow.client.locale.FlowMessages");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A path that is no file makes the header fall back to the logo on the classpath.
		report().title(ReportBuilderTemplate.createHeaderComponent("Traffic report", null, from, to, "/no/such/logo.png"))
				.pageFooter(ReportBuilderTemplate.createFooterComponent("http://report.example/", "Open online", bundle))
				.setDataSource(new DRDataSource("x")).toHtml(out);
		String html = out.toString("UTF-8");
		// The page counter comes as two text fields, so the tags are dropped and spaces folded.
		String text = html.replace("&nbsp;", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
		// The time-window assertion holds only if the header formats both dates with this pattern
		// in the default locale.
		SimpleDateFormat format = new SimpleDateFormat("dd. MMM yyyy, HH:mm");
		assertTrue(text, text.contains("Traffic report"));
		assertTrue(text, text.contains(bundle.getString("report.TimeWindow") + " " + format.format(from) + " - " + format.format(to)));
		// The surrounding spaces come from replacing tags with spaces and folding runs, so the two
		// counter fields must read exactly 1 and 1.
		assertTrue(text, text.contains(" 1 / 1 "));
		assertTrue(html, html.contains("href=\"http://report.example/\""));
	}

	@Test
	public void pdfKeepsLettersOutsideLatin1() throws Exception {
		String title = "Saobraćaj Čačak – Đurđevdan";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		report().title(ReportBuilderTemplate.createHeaderComponent(title, null, new Date(0), new Date(0), "/no/such/logo.png"))
				.setDataSource(new DRDataSource("x")).toPdf(out);
		// The title is printed on the first page, so reading page 1 is enough; the check fails if
		// any accented letter is dropped or replaced.
		String text = new PdfTextExtractor(new PdfReader(out.toByteArray())).getTextFromPage(1);
		assertTrue(text, text.contains(title));
	}
}
