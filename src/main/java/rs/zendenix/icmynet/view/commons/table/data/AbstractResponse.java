package rs.zendenix.icmynet.view.commons.table.data;

import java.io.Serializable;
import java.util.List;

/**
 * The list of data a response carries. The getter hands out the live list, not a copy.
 */
public abstract class AbstractResponse<T> implements Serializable {

	private static final long serialVersionUID = -3270386436245021647L;
	protected List<T> data;

	public AbstractResponse() {
	}

	public AbstractResponse(List<T> data) {
		this.data = data;
	}

	public List<T> getData() {
		return data;
	}
}
