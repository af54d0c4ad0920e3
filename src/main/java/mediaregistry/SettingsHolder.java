package mediaregistry;

/** A media registry's settings: whether resolved files are kept as local, cached copies. */
public final class SettingsHolder {
    public final Config config = new Config();

    public static final class Config {
        public boolean persistent;
    }
}
