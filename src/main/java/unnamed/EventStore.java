/*
 * Stores and loads lists of HTTP cookies keyed by URL; EMPTY always returns an empty list and
 * discards anything saved.
 */
package unnamed;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.Collections;
import java.util.List;

public interface EventStore {
    EventStore EMPTY = new EventStore() {
        @Override
        public List<Cookie> loadEvents(HttpUrl key) {
            return Collections.emptyList();
        }

        @Override
        public void saveEvents(HttpUrl key, List<Cookie> events) {

        }
    };

    List<Cookie> loadEvents(HttpUrl eventKey);

    void saveEvents(HttpUrl eventKey, List<Cookie> list);
}
