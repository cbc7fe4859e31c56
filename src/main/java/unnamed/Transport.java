package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cache.CacheStrategy;

import java.io.IOException;

/**
 * Communication channel that sends requests and receives responses.
 */
public interface Transport {
  /**
   * Opens a handle for the given response.
   *
   * @param response the response to open
   */
  ResponseHandle open(Response response) throws IOException;

  /**
   * Closes the transport.
   */
  void close();

  /**
   * Sets the {@link CacheStrategy} for this transport.
   *
   * @param listener listener
   */
  void setListener(CacheStrategy listener);

  /**
   * Sends a request through the transport.
   *
   * @param request request
   */
  void send(Request request) throws IOException;

  /**
   * Receives the response for the given request.
   *
   * @param request request
   */
  Response receive(Request request) throws IOException;

  /**
   * Replaces a {@link Response} with another.
   *
   * @param original response to replace.
   * @param replacement new response.
   */
  void replace(Response original, Response replacement);
}
