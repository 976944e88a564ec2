/*
 * A request for the sub-data of a single object of type T, carrying the same sort, group and
 * filter criteria as other requests.
 */
package rs.zendenix.icmynet.view.commons.table.data;

public class SubDataRequest<T> extends AbstractRequest {

	private static final long serialVersionUID = 215894092272423658L;
	protected T object;
	
	public SubDataRequest(){
		
	}
	
	public SubDataRequest(T object){
		this.object = object;
	}

	public T getObject() {
		return object;
	}
	
}
