package mediaentity;

/**
 * One picked media file waiting in a registry (mediaregistry.GroupRegistry) for its path to be
 * resolved: the resolved file path, and, where the registry keeps them, its local copy and
 * whether that copy is cached (callbacks.DispatchRunnable kind 4).
 */
public final class MediaGroup {
    public String filePath;
    public String localPath;
    public boolean cached;
}
