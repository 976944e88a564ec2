/*
 * Checks that the filter registry returns a working starts-with matcher for the default type and
 * throws UndefinedFilter for a type it has no entry for.
 */
package rs.zendenix.icmynet.view.commons.pivot.shared;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FilterTest {

	@Test
	public void startsWithIsRegisteredAndOtherTypesAreUndefined() throws UndefinedFilter {
		assertTrue(Filter.get(DefaultFilterTypes.STARTS_WITH).match("Rebecca", "Reb"));
		assertFalse(Filter.get(DefaultFilterTypes.STARTS_WITH).match("Rebecca", "ecca"));
		try {
			Filter.get(new FilterType() {
				@Override
				public String name() {
					return "NONE";
				}
			});
			// Reached only if the unregistered lookup returned instead of throwing.
			fail();
		} catch (UndefinedFilter expected) {
		}
	}
}
