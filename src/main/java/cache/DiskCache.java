package cache;

import dialog.DeviceIdHolder;

import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * Cache keyed by glide's Key. getFile returns the file for a key, and writeResource stores through a
 * writer.
 */
public interface DiskCache {
    File getFile(Key key);

    void writeResource(Key key, DeviceIdHolder writer);
}
