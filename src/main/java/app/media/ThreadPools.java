package app.media;

import android.content.Context;

import app.dispatch.NamedThreadFactory;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The media pool; it is also the picker's sandbox engine (TaggedTask.applyEnabledState, Android Q
 * and later): a picked content path is copied into the app's sandbox.
 */
public final class ThreadPools implements UriToFileTransformEngine {
    public static final ThreadPools INSTANCE = new ThreadPools();
    /**
     * At most two tasks run at once; further submissions wait in the queue.
     */
    public static final ExecutorService POOL = Executors.newFixedThreadPool(2, new NamedThreadFactory(2));

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        // The picker calls this from its own worker thread, so the copy runs here directly.
        String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType);
        if (call != null) {
            call.onCallback(srcPath, sandboxPath);
        }
    }
}
