package rs.zendenix.icmynet.view.commons.pivot.client.providers;

import com.google.gwt.core.client.Scheduler;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a live list and hands it to flush once after each run of changes. The flush is scheduled
 * finally, so a clear followed by addAll in one event loop renders once, after the caller is done.
 */
abstract class ListProvider<T> {

	private final List<T> list = new LiveList();
	private boolean flushScheduled = false;

	public List<T> getList() {
		return list;
	}

	/** Shows the list, called once after the changes of one event loop. */
	protected abstract void flush(List<T> list);

	private void scheduleFlush() {
		if (flushScheduled) {
			return;
		}
		flushScheduled = true;
		Scheduler.get().scheduleFinally(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				flushScheduled = false;
				flush(list);
			}
		});
	}

	/** List whose every change schedules a flush. */
	private class LiveList extends AbstractList<T> {
		private final List<T> items = new ArrayList<T>();

		@Override
		public T get(int index) {
			return items.get(index);
		}

		@Override
		public int size() {
			return items.size();
		}

		@Override
		public T set(int index, T element) {
			scheduleFlush();
			return items.set(index, element);
		}

		@Override
		public void add(int index, T element) {
			items.add(index, element);
			scheduleFlush();
		}

		@Override
		public T remove(int index) {
			T removed = items.remove(index);
			scheduleFlush();
			return removed;
		}
	}
}
