/*
 * Holds a list of S items from AbstractResponse together with the parent object of type T they
 * belong to, so that an answer can be matched to its SubDataRequest.
 */
package rs.zendenix.icmynet.view.commons.table.data;

import java.util.List;

public class SubDataResponse<T, S> extends AbstractResponse<S> {
	
	private static final long serialVersionUID = -4465039794008763685L;
	protected T parent;
    
    public SubDataResponse() {
    }

    public SubDataResponse(T parent, List<S> data) {
        super(data);
        this.parent = parent;
    }

	public T getParent() {
		return parent;
	}

}
