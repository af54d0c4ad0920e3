package mediaregistry;

import java.util.concurrent.ConcurrentHashMap;

import mediaentity.MediaGroup;

/**
 * The media waiting for their paths, keyed by the path as given, and the registry's settings.
 * callbacks.DispatchRunnable kind 4 resolves one path (a file, or a content:// URI copied to the
 * cache), fills its group and takes it out of the registry.
 */
public final class GroupRegistry {
    public final ConcurrentHashMap<String, MediaGroup> groups = new ConcurrentHashMap<>();
    public final SettingsHolder settings = new SettingsHolder();
}
