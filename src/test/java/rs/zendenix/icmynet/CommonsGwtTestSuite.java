package rs.zendenix.icmynet;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.junit.tools.GWTTestSuite;

import junit.framework.Test;
import junit.framework.TestCase;

/**
 * Every *GwtTest class of the test classes in one suite, so that GWT compiles the test module once
 * for all of them.
 */
public class CommonsGwtTestSuite extends TestCase {

	public static Test suite() throws Exception {
		GWTTestSuite suite = new GWTTestSuite("GWT tests of the view commons");
		Path root = Paths.get(CommonsGwtTestSuite.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		try (Stream<Path> files = Files.walk(root)) {
			Iterator<Path> classes = files.filter(file -> file.toString().endsWith("GwtTest.class")).sorted().iterator();
			while (classes.hasNext()) {
				String name = root.relativize(classes.next()).toString().replace(File.separatorChar, '.');
				suite.addTestSuite(Class.forName(name.substring(0, name.length() - ".class".length())).asSubclass(GWTTestCase.class));
			}
		}
		return suite;
	}
}
