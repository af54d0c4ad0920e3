package zip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import okio.Path;
import okio.internal.ZipEntry;

/** Helpers of the classpath zip scan: signature formatting and the path index of an archive. */
public final class ZipUtil {
    private ZipUtil() {}

    /** "0x" and the lower-case hex digits, as the bad-signature messages show them. */
    public static String toHexString(int value) {
        return "0x" + Integer.toHexString(value);
    }

    /**
     * Indexes the entries by canonical path, in path order, with the root and every parent
     * directory that the archive does not list itself added as a directory entry; each directory
     * lists its children. A later entry with an already indexed path replaces the earlier one.
     */
    public static LinkedHashMap<Path, ZipEntry> buildIndex(List<ZipEntry> entries) {
        Path root = Path.get("/");
        LinkedHashMap<Path, ZipEntry> result = new LinkedHashMap<>();
        result.put(root, directory(root));
        List<ZipEntry> sorted = new ArrayList<>(entries);
        Collections.sort(sorted, Comparator.comparing(ZipEntry::getCanonicalPath));
        for (ZipEntry entry : sorted) {
            if (result.put(entry.getCanonicalPath(), entry) != null) continue;
            ZipEntry child = entry;
            while (true) {
                Path parentPath = child.getCanonicalPath().parent();
                if (parentPath == null) break;
                ZipEntry parent = result.get(parentPath);
                if (parent != null) {
                    parent.getChildren().add(child.getCanonicalPath());
                    break;
                }
                parent = directory(parentPath);
                result.put(parentPath, parent);
                parent.getChildren().add(child.getCanonicalPath());
                child = parent;
            }
        }
        return result;
    }

    private static ZipEntry directory(Path path) {
        return new ZipEntry(path, true, "", -1L, -1L, -1L, -1, null, -1L);
    }
}
