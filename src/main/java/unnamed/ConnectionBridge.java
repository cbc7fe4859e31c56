/*
 * Declares, as abstract methods, operations over header builders, TLS setup on an SSLSocket, a
 * connection pool with its connections and route database, address comparison and response
 * builders. All of them are reached through one static field that holds an implementation, so that
 * field must be assigned before any of these methods can be called.
 */
package unnamed;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

public abstract class ConnectionBridge {
  /**
   * A static reference defaults to null, so a call through it throws NullPointerException until an
   * implementation is stored here.
   */
  public static ConnectionBridge instance;

  public abstract void addLenient(Headers.HeadersBuilder builder, String line);

  public abstract void addLenient(Headers.HeadersBuilder builder, String name, String value);

  public abstract void apply(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback);

  public abstract boolean isReusable(ConnectionPool pool, Connection connection);

  public abstract Socket deduplicate(ConnectionPool connectionPool, Address2 address, StreamAllocation streamAllocation);

  public abstract void put(ConnectionPool pool, Connection connection);

  public abstract RouteDatabase routeDatabase(ConnectionPool connectionPool);

    public abstract int code(Response.ResponseBuilder responseBuilder);

    public abstract boolean equalsNonHost(Address2 a, Address2 b);

    public abstract Connection get(ConnectionPool pool, Address2 address, StreamAllocation streamAllocation, Codec codec);
}
