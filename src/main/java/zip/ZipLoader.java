package zip;

import okio.FileSystem;
import okio.Path;

/**
 * Lists the roots of a class loader's classpath as file systems: the class loader whose resources
 * are read and the file system that opens directories and jars.
 */
public class ZipLoader {
    /** The root path inside each opened jar. */
    public static final Path ROOT = Path.get("/");

    public final ClassLoader classLoader;
    public final FileSystem fileSystem;

    public ZipLoader(ClassLoader classLoader, FileSystem fileSystem) {
        this.classLoader = classLoader;
        this.fileSystem = fileSystem;
    }
}
