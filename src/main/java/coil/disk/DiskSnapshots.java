package coil.disk;

import java.lang.reflect.Constructor;

/**
 * coil's RealDiskCache.RealSnapshot (a private nested class) for app code that finishes a disk
 * cache edit itself and hands the entry on as a DiskCache.Snapshot (aiagent.TaskCallback's
 * getPendingResult, coil's RealEditor.commitAndGet). Reached by reflection, so it works only
 * while coil keeps that class.
 */
public final class DiskSnapshots {
    private DiskSnapshots() {
    }

    /** The DiskCache.Snapshot view of a DiskLruCache snapshot. */
    public static DiskCache.Snapshot wrap(DiskLruCache.Snapshot snapshot) {
        try {
            Constructor<?> constructor = Class.forName("coil.disk.RealDiskCache$RealSnapshot")
                    .getDeclaredConstructor(DiskLruCache.Snapshot.class);
            constructor.setAccessible(true);
            return (DiskCache.Snapshot) constructor.newInstance(snapshot);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("coil's RealSnapshot is not reachable", e);
        }
    }
}
