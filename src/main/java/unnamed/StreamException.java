/*
 * Final IOException subtype that declares no members of its own.
 */
package unnamed;

import java.io.IOException;

public final class StreamException extends IOException {
}
