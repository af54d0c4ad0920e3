package app.util;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media4.MediaUtils;

/**
 * Puts a folder first on a class loader's native library search path on API 25 previews and API 26
 * and up, where DexPathList builds its library elements with makePathElements(List) alone.
 * CommonUtils.installNativeLibrary falls back to AppUtil.addNativeLibraryDir when this throws.
 */
public final class DialogClickListener {
    private DialogClickListener() {
    }

    /**
     * The folder moves to the front, and an equal entry already listed is dropped first, so it
     * appears once; the system directories follow the app's. Any missing field or method throws
     * before anything is replaced.
     */
    @SuppressWarnings("unchecked")
    public static void install(ClassLoader classLoader, File folder) throws Throwable {
        Object pathList = MediaUtils.findField(classLoader, "pathList").get(classLoader);
        List<File> libDirs = (List<File>) MediaUtils.findField(pathList, "nativeLibraryDirectories").get(pathList);
        if (libDirs == null) {
            libDirs = new ArrayList<>(2);
        }
        Iterator<File> iterator = libDirs.iterator();
        while (iterator.hasNext()) {
            if (folder.equals(iterator.next())) {
                iterator.remove();
                break;
            }
        }
        libDirs.add(0, folder);
        List<File> systemDirs = (List<File>) MediaUtils.findField(pathList, "systemNativeLibraryDirectories").get(pathList);
        if (systemDirs == null) {
            systemDirs = new ArrayList<>(2);
        }
        List<File> allDirs = new ArrayList<>(libDirs.size() + systemDirs.size() + 1);
        allDirs.addAll(libDirs);
        allDirs.addAll(systemDirs);
        Method makePathElements = MediaUtils.findMethod(pathList, List.class);
        Object[] elements = (Object[]) makePathElements.invoke(pathList, allDirs);
        MediaUtils.findField(pathList, "nativeLibraryPathElements").set(pathList, elements);
    }
}
