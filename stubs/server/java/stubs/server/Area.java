package stubs.server;

/**
 * One area's web methods (login, sync of a module, posts of a screen...): a class in package
 * stubs.server.areas with a no-argument constructor; the server registers each one it finds there.
 */
public interface Area {

    /** Adds this area's methods with {@code server.method("PostSomething", call -> ...)}. */
    void register(StubServer server);
}
