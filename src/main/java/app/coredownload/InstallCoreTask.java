/*
 * Unpacks a downloaded core archive into the manager's sourceRoot, then saves the size and tag and
 * has the manager copy the core, but only if the unpack returned code 0. run reads
 * processor.target as a CoreManagerBase, so the holder must carry one. The copy result is recorded
 * only after a successful unpack.
 */
package app.coredownload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.belmenex.CoreManagerBase;
import app.belmenex.HolderPair;
import app.bridge.MultiTypeHolder;
import app.dispatch2.CallbackDispatcher;
import files.CopyResult;
import tech.sud.logger.LogUtils;
import unpack.DownloadResult;

/**
 * Installs a downloaded game core off the main thread (MultiTypeHolder's onDownloadSuccess runs
 * it on the background executor): the zip is unpacked into the core manager's sourceRoot and
 * recorded, then the manager copies the core into its targetDir. Both steps' results reach the
 * download's callback as a HolderPair (callbacks.DispatchRunnable kind 7 installs the core only
 * when both are 0); a failed unpack leaves the copy result null.
 */
public final class InstallCoreTask implements Runnable {
    public final MultiTypeHolder processor;
    public final String path;
    public final File file;
    public final long size;
    public final Object tag;
    public final CallbackDispatcher callback;

    public InstallCoreTask(MultiTypeHolder processor, String path, File file, long size, Object tag, CallbackDispatcher callback) {
        this.processor = processor;
        this.path = path;
        this.file = file;
        this.size = size;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A target that is not a CoreManagerBase throws ClassCastException here, before any
        // callback.
        CoreManagerBase manager = (CoreManagerBase) processor.target;
        HolderPair pair = new HolderPair();
        pair.primary = unzip(file, new File(manager.sourceRoot));
        // On a non-zero unzip code, secondary stays null and the log line prints "none".
        if (pair.primary.code == 0) {
            manager.saveInfo(size, tag);
            CopyResult copy = manager.installCore();
            pair.secondary = new DownloadResult(copy.retCode, copy.retMsg);
        }
        LogUtils.file("RealBelmeNexCoreManager", "install " + path + " unzip=" + pair.primary.code
                + " copy=" + (pair.secondary != null ? pair.secondary.code : "none"));
        // An unchecked exception from saveInfo or installCore ends run before this line, so the
        // callback then never fires.
        callback.onProcessCompleted(pair);
    }

    private static DownloadResult unzip(File zip, File dir) {
        // An existing directory is reused; files already in it are overwritten entry by entry,
        // never cleared first.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return new DownloadResult(-1, "can't make " + dir);
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            String root = dir.getCanonicalPath();
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                String outPath = out.getCanonicalPath();
                // The resolved path must equal root or start with root plus the separator;
                // appending the separator keeps a sibling such as root "/a/core" from matching
                // "/a/core2/x", and an entry like "../x" fails the whole unzip with -1.
                if (!outPath.equals(root) && !outPath.startsWith(root + File.separator)) {
                    throw new IOException("entry outside " + dir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives may list files without their directory entries, so each parent is
                // created on demand.
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return new DownloadResult(0, "");
        } catch (IOException e) {
            return new DownloadResult(-1, String.valueOf(e.getMessage()));
        }
    }
}
