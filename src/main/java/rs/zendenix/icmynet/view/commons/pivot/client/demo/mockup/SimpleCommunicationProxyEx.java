/*
 * Serves the same fixed list of 49 people to the pivot grid from memory, filtered by the request's
 * ime and prezime filters and cut to the requested page, but supplies no sub-rows. get builds the
 * page and its range, fires a DataLoadedEvent with it on the given bus and returns it, all before
 * returning. getSubData fires an event holding null and returns null, so any row the grid expands
 * gets no children.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.demo.mockup;

import com.google.gwt.event.shared.HasHandlers;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.pivot.client.PagerRange;
import rs.zendenix.icmynet.view.commons.pivot.client.RequestFilter;
import rs.zendenix.icmynet.view.commons.pivot.client.data.DataRequest;
import rs.zendenix.icmynet.view.commons.pivot.client.data.DataResponse;
import rs.zendenix.icmynet.view.commons.pivot.client.data.MainDataResponse;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.object.FooBar;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.object.Person;
import rs.zendenix.icmynet.view.commons.pivot.client.events.DataLoadedEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.proxy.PivotDataProxy;
import rs.zendenix.icmynet.view.commons.pivot.shared.Filter;
import rs.zendenix.icmynet.view.commons.pivot.shared.UndefinedFilter;

public class SimpleCommunicationProxyEx implements PivotDataProxy<Person,FooBar> {

	/**
	 * Filled once in the static block and read by every instance; get only reads it.
	 */
	private static List<Person> mainDataSet;

	static {
		mainDataSet = new ArrayList<Person>();
		mainDataSet.add(new Person("Rebecca","Burns",1));
		mainDataSet.add(new Person("Yvonne","Ashley",1));
		mainDataSet.add(new Person("Rosa","Douglas",1));
		mainDataSet.add(new Person("Edna","Davis",1));
		mainDataSet.add(new Person("Charlene","Romero",1));
		mainDataSet.add(new Person("Sue","Aguirre",1));
		mainDataSet.add(new Person("Gloria","Johnson",1));
		mainDataSet.add(new Person("Ethel","Whitehead",1));
		mainDataSet.add(new Person("Debbie","Morse",1));
		mainDataSet.add(new Person("Arlene","Welch",1));
		mainDataSet.add(new Person("Rebecca","Mcdowell",1));
		mainDataSet.add(new Person("Dawn","Walter",1));
		mainDataSet.add(new Person("Wilma","Olsen",1));
		mainDataSet.add(new Person("Maureen","Chavez",1));
		mainDataSet.add(new Person("Rebecca","Tran",1));
		mainDataSet.add(new Person("Loretta","Reynolds",1));
		mainDataSet.add(new Person("Tina","Glass",1));
		mainDataSet.add(new Person("Dorothy","Carson",1));
		mainDataSet.add(new Person("Michele","Phillips",1));
		mainDataSet.add(new Person("Diane","Avery",1));
		mainDataSet.add(new Person("Veronica","Elliott",1));
		mainDataSet.add(new Person("Bonnie","Phillips",1));
		mainDataSet.add(new Person("Sylvia","Shaffer",1));
		mainDataSet.add(new Person("Jane","Rogers",1));
		mainDataSet.add(new Person("Tonya","Rivers",1));
		mainDataSet.add(new Person("Alice","Sloan",2));
		mainDataSet.add(new Person("Diane","Daugherty",2));
		mainDataSet.add(new Person("Agnes","Stevenson",2));
		mainDataSet.add(new Person("Veronica","Vincent",2));
		mainDataSet.add(new Person("Jane","Gay",2));
		mainDataSet.add(new Person("Melanie","Becker",2));
		mainDataSet.add(new Person("Carla","Ramirez",2));
		mainDataSet.add(new Person("Edna","Hodge",2));
		mainDataSet.add(new Person("Catherine","Melendez",2));
		mainDataSet.add(new Person("Judy","Rosa",2));
		mainDataSet.add(new Person("Monica","Wilson",2));
		mainDataSet.add(new Person("Susan","Hamilton",2));
		mainDataSet.add(new Person("Ruth","Gill",2));
		mainDataSet.add(new Person("Pauline","Garcia",2));
		mainDataSet.add(new Person("Tammy","Peters",2));
		mainDataSet.add(new Person("Eileen","Castaneda",2));
		mainDataSet.add(new Person("Anna","Hill",2));
		mainDataSet.add(new Person("Dawn","Hebert",2));
		mainDataSet.add(new Person("Edith","Stark",2));
		mainDataSet.add(new Person("Carolyn","Becker",2));
		mainDataSet.add(new Person("Darlene","Ramsey",2));
		mainDataSet.add(new Person("Kathleen","Mcbride",2));
		mainDataSet.add(new Person("Joyce","Kane",2));
		mainDataSet.add(new Person("Brenda","Chavez",2));		
	}
	
	@Override
	public DataResponse<Person> get(DataRequest request,HasHandlers eventBus) {
		StringBuilder sb = new StringBuilder();
		for (RequestFilter rf : request.getFilterBy()) {			
			sb = sb.append(rf.getColumnName()).append(" ").append(rf.getType().name()).append(" ").append(rf.getValue()).append(",");
		}
		List<RequestFilter> filter = request.getFilterBy();
		List<Person> filteredDataSet = new ArrayList<Person>(mainDataSet.size());
		// An empty filter list skips matching entirely and pages the full static list.
		if ( filter.size() > 0 ) {
			l1 : for (Person p : mainDataSet) {
				for (RequestFilter rf : filter) {
					try {
						// A filter type that Filter.get does not know raises UndefinedFilter,
						// which is caught and ignored, so that filter keeps every person.
						Filter f = Filter.get(rf.getType());
						// Only the ime and prezime columns are checked; a person is dropped as
						// soon as one of these filters fails to match, e.g. ime and prezime
						// filters must both match for the person to stay.
						if (( rf.getColumnName().equals("ime") && !f.match(p.getIme(), rf.getValue())) ||
							( rf.getColumnName().equals("prezime") & !f.match(p.getPrezime(), rf.getValue() ))) {
							continue l1;
						}
					} catch (UndefinedFilter e) {
						
					}															
				}
				// Only people that passed every applicable filter get here.
				filteredDataSet.add(p);				
			}
		} else {
			// The page below is then a subList view of the shared static list itself.
			filteredDataSet = mainDataSet;
		}						
		PagerRange r = request.getRange();	
		// The range sent back reports how many rows survived filtering, so the pager can count
		// pages from it.
		PagerRange newrange = new PagerRange(r.getStart(), r.getPageSize(), filteredDataSet.size());
		List<Person> dataSet;
		// Page size 0 returns every filtered row at once.
		if (r.getPageSize() == 0) {			
			dataSet = filteredDataSet;
		}
		else if (r.getStart() + r.getPageSize() > filteredDataSet.size() ) {
			dataSet = filteredDataSet.subList(r.getStart(), r.getStart() + filteredDataSet.size() - r.getStart());
		} else {
			// A full page: start 10 with page size 10 returns rows 10 to 19.
			dataSet = filteredDataSet.subList(r.getStart(), r.getStart() + r.getPageSize() );	
		}	
		
		DataResponse<Person> resp = new MainDataResponse<Person>(dataSet, newrange );
		// Listeners are told synchronously, before the response is returned to the caller.
		eventBus.fireEvent(new DataLoadedEvent(resp));
		return resp;
	}

	@Override
	public DataResponse<FooBar> getSubData(Person parent, int rowIndex,HasHandlers eventBus) {		
		// Listeners get an event holding null, and the caller gets null, for every parent row and
		// row index.
		eventBus.fireEvent(new DataLoadedEvent(null));
		return null;
	}

}
