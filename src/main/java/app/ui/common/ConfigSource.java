package app.ui.common;

public enum ConfigSource {
    CACHE("cache"),
    SYNC_NET("sync_net"),
    REVEAL("reveal"),
    UNKNOWN("unknown");
    
    /**
     * Lowercase string for each source, fixed per constant.
     */
    public final String value;

    private ConfigSource(String str) {
        this.value = str;
    }
}
