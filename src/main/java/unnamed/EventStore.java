package unnamed;

import java.util.Collections;
import java.util.List;

public interface EventStore {
    /**
     * A no-op store: loads always return an immutable empty list, and saves are discarded.
     */
    EventStore EMPTY = new EventStore() {
        @Override
        public List<EventItem> loadEvents(EventKey key) {
            return Collections.emptyList();
        }

        @Override
        public void saveEvents(EventKey key, List<EventItem> events) {

        }
    };

    List<EventItem> loadEvents(EventKey eventKey);

    void saveEvents(EventKey eventKey, List<EventItem> list);
}
