package stubs.server;

/** Makes the server answer with this HTTP status and the message as plain text. */
public class HttpError extends RuntimeException {

    public final int status;

    public HttpError(int status, String message) {
        super(message);
        this.status = status;
    }
}
