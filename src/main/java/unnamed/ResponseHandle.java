/*
 * Offers a Sink for writing a body, or an abort call.
 */
package unnamed;

import okio.Sink;

import java.io.IOException;

public interface ResponseHandle {
    Sink body() throws IOException;
    void abort();
}
