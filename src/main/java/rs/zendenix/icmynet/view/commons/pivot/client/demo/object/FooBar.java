/*
 * Serializable holder of two ints, set by the constructor and only read afterwards.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.demo.object;

import java.io.Serializable;

/**
 * Serializable demo sub-row object with two numbers.
 */
public class FooBar implements Serializable {

	private static final long serialVersionUID = 1L;

	private int i;
	private int j;

	public FooBar(int i, int j) {
		this.i = i;
		this.j = j;
	}

	/**
	 * Both values become 0 here.
	 */
	public FooBar() {
		this(0, 0);
	}

	public int getI() {
		return i;
	}

	public int getJ() {
		return j;
	}
}
