/* Stand-in for the app's server (kernel): one part of the server, which loads its seed and registers its routes. */
package stubserver;

public interface Module {
    void register(StubServer server);
}
