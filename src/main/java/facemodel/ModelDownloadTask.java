/*
 * Starts or joins the download for one model type. Under the FaceModelManager class lock, it
 * either adds its callback to the pendingCallbacks list of a download already running for that
 * type, or registers a new list and calls ModelDownloader with the caller's URLs followed by
 * built-in addresses. Each download gets a ModelDownloadCallback whose index names the type whose
 * waiters it notifies.
 */
package facemodel;

import android.content.Context;

import baseverify.ModelDownloader;

import com.veldavan.face.log.RecordService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 模型下载任务
 */
public final class ModelDownloadTask implements Runnable {

    public final Context context;
    public final String type;
    public final boolean force;
    /**
     * For FACE, MOUTH and QUALITY this holds an optional list of caller URLs under the model key;
     * for RAW it holds urls, md5 and fileName, as built in ensureModels.
     */
    public final HashMap params;
    public final ModelCheckCallback callback;

    public ModelDownloadTask(Context context, String type, boolean force, HashMap params, ModelCheckCallback callback) {
        this.context = context;
        this.type = type;
        this.force = force;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String type = this.type;
        boolean force = this.force;
        HashMap params = this.params;
        ModelCheckCallback modelCheckCallback = this.callback;
        // Checking and registering must use the same lock the notify methods use to remove lists;
        // otherwise a task could append to a list that was just drained and never be called back.
        synchronized (FaceModelManager.class) {
            // Unknown types are only logged, and their callback is never invoked.
            if ("FACE".equals(type) || "RAW".equals(type) || "QUALITY".equals(type) || "MOUTH".equals(type)) {
                // A download of this type is already running, so the callback just waits on it;
                // this task's params and force are ignored and no new download starts.
                if (FaceModelManager.pendingCallbacks.get(type) != null) {
                    ((CopyOnWriteArrayList) FaceModelManager.pendingCallbacks.get(type)).add(modelCheckCallback);
                } else {
                    CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();
                    callbacks.add(modelCheckCallback);
                    FaceModelManager.pendingCallbacks.put(type, callbacks);
                    int modelIndex;
                    // This numbering is local to the method and does not match
                    // ModelDownloadCallback's constructor argument.
                    switch (type) {
                        case "RAW":
                            modelIndex = 0;
                            break;
                        case "FACE":
                            modelIndex = 1;
                            break;
                        case "MOUTH":
                            modelIndex = 2;
                            break;
                        case "QUALITY":
                            modelIndex = 3;
                            break;
                        default:
                            modelIndex = -1;
                            break;
                    }
                    // RAW downloads to the configured file name and is checked against the
                    // configured md5; its outcome notifies the RAW waiters.
                    if (modelIndex == 0) {
                        List urls = (List) params.get("urls");
                        String md5 = (String) params.get("md5");
                        String fileName = (String) params.get("fileName");
                        new ModelDownloader(md5, fileName).download(context, urls, force, new ModelDownloadCallback(2));
                    } else if (modelIndex == 1) {
                        // Caller URLs are placed ahead of the three built-in addresses, and no
                        // file name is given to ModelDownloader.
                        List extraUrls = (List) params.get("fd4ddd72c85fd5fe2913be520df32ed0");
                        ArrayList faceUrls = new ArrayList();
                        if ("FACE".equals(type)) {
                            if (extraUrls != null) {
                                faceUrls.addAll(extraUrls);
                            }
                            faceUrls.add("https://gw.alipayobjects.com/render/p/yuyan_npm/@alipay_dtfconfig/1.0.1/lib/toyger.face.android.wasm");
                            faceUrls.add("https://tianshu.alicdn.com/7504f3f0-aca8-4636-b486-e396559d3efb.png");
                            faceUrls.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.face.dat");
                        }
                        new ModelDownloader("fd4ddd72c85fd5fe2913be520df32ed0", null).download(context, faceUrls, force, new ModelDownloadCallback(0));
                    } else if (modelIndex == 2) {
                        // Same ordering for the mouth model, which has two built-in addresses.
                        List extraUrls = (List) params.get("7285eadd525a120c8b462f859ab3d6c2");
                        ArrayList mouthUrls = new ArrayList();
                        if (extraUrls != null) {
                            mouthUrls.addAll(extraUrls);
                        }
                        mouthUrls.add("https://renderdev.alipay.com/p/yuyan_npm/@alipay_dtfconfig/dev-s090011679550/lib/toyger.mouth.wasm");
                        mouthUrls.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.mouth.dat");
                        new ModelDownloader("7285eadd525a120c8b462f859ab3d6c2", null).download(context, mouthUrls, force, new ModelDownloadCallback(1));
                    }
                    // RAW continues with the quality model download as well
                    if (modelIndex == 0 || modelIndex == 3) {
                        // For RAW, params carries no quality key, so only the three built-in
                        // addresses are used. The result notifies the QUALITY waiters, not the RAW
                        // ones.
                        List extraUrls = (List) params.get("e047462a83518c799c4082850d19c250");
                        ArrayList qualityUrls = new ArrayList();
                        if ("QUALITY".equals(type) || "RAW".equals(type)) {
                            if (extraUrls != null) {
                                qualityUrls.addAll(extraUrls);
                            }
                            qualityUrls.add("https://gw.alipayobjects.com/render/p/yuyan_npm/@alipay_dtfconfig/1.0.2/lib/toyger.quality.android.wasm");
                            qualityUrls.add("https://tianshu.alicdn.com/64ce83c2-97db-4024-9af3-ef6ffee08f52.png");
                            qualityUrls.add("https://cn-shanghai-aliyun-cloudauth.oss-cn-shanghai.aliyuncs.com/model/toyger.quality.2.2.7.android.dat");
                        }
                        new ModelDownloader("e047462a83518c799c4082850d19c250", null).download(context, qualityUrls, force, new ModelDownloadCallback(3));
                    }
                }
            } else {
                RecordService.getInstance().recordEvent(2, "modelDownload", "type", type);
            }
        }
    }
}
