package cache;

import dialog.DeviceIdHolder;

import key.CacheKey;

import java.io.File;

/**
 * Cache keyed by CacheKey. getFile returns the file for a key, and writeResource stores through a
 * writer.
 */
public interface DiskCache {
    File getFile(CacheKey key);

    void writeResource(CacheKey key, DeviceIdHolder writer);
}
