/* Stand-in for the app's server (kernel): a route's work; it returns the envelope's data, a Raw answer, or throws ApiError. */
package stubserver;

public interface Handler {
    Object handle(Call call);
}
