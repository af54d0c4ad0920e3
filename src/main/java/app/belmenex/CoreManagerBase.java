package app.belmenex;

import app.loader.LoadRequest;
import app.storage.PrefsStore;
import com.bumptech.glide.c_2;
import files.CopyResult;
import java.io.File;
import loading.LoadResultListener;
import pay.PayInfoBean;

/**
 * The engine-1 core manager that copies its core from sourceRoot into targetDir and keeps the
 * installed core's record in store. A subclass names the files and the record's form.
 */
public abstract class CoreManagerBase extends BelmeNexCoreManager {
    public String sourceRoot;
    public String targetDir;
    public final PrefsStore store;

    protected CoreManagerBase(PrefsStore store) {
        super(store);
        this.store = store;
    }

    /** Copies the core into targetDir; retCode 0 when done. */
    public abstract CopyResult installCore();

    /** The load of the recorded core under key, or null when no core is recorded. */
    public abstract LoadRequest loadRequest(String key);

    public abstract Object newInfo(String version, String nameMd5);

    /** Records the downloaded core of the given size. */
    public abstract void saveInfo(long size, Object info);

    /** Whether info is this manager's core record. */
    public abstract boolean isInfo(Object info);

    public abstract PayInfoBean currentPayInfo();

    /** Installed when the recorded core's jar and .so lie in its directory with the recorded sizes. */
    @Override
    public void checkInstalled(int engine, LoadResultListener listener) {
        String abi = c_2.INSTANCE.c();
        LoadRequest request = loadRequest(abi);
        boolean installed = request != null && hasFile(request.directory, request.dexName, request.dexSize)
                && hasFile(request.directory, request.soName, request.soSize);
        listener.onCoreInstallChecked(abi, targetDir, installed);
    }

    private static boolean hasFile(String dir, String name, long size) {
        File file = new File(dir, name);
        return file.isFile() && file.length() == size;
    }
}
