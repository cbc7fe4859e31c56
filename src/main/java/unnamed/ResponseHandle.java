package unnamed;

import java.io.IOException;

/**
 * abort() lets a caller give up on a response without reading its body.
 */
public interface ResponseHandle {
    ByteSequence body() throws IOException;
    void abort();
}
