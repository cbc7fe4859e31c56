package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.io.IOException;

/**
 * Resolves a request from a codec and a response.
 */
public interface Resolver {

  /**
   * resolver that always returns null.
   */
  Resolver EMPTY = new Resolver() {
    // Ignores both arguments and never throws.
    @Override
    public Request resolve(Route codec, Response response) {
      return null;
    }
  };

  /**
   * creates a request.
   *
   * @param codec the codec
   * @param response the response
   * @return a request object
   * @throws IOException delegates the error to caller
   */
  Request resolve(Route codec, Response response) throws IOException;
}
