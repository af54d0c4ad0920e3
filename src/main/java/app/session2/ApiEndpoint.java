package app.session2;

/**
 * Where the API server is. The app's own host is the default; the system property
 * {@code voice.api.base_url} (read when the container is built and on each request check) points
 * the clients at another server, such as one on this machine.
 */
public final class ApiEndpoint {
    public static final String DEFAULT_BASE_URL = "https://api.service.example/api/v1/";

    private ApiEndpoint() {
    }

    /** The base URL every API call is made under; it ends with {@code /api/v1/}. */
    public static String baseUrl() {
        return System.getProperty("voice.api.base_url", DEFAULT_BASE_URL);
    }

    /** The server's origin (scheme and host, no path), e.g. {@code https://api.service.example}. */
    public static String origin() {
        java.net.URI base = java.net.URI.create(baseUrl());
        return base.getScheme() + "://" + base.getRawAuthority();
    }
}
