// Stand-in for the Douyin pay SDK's internals (billing, not rebuilt here: nothing is paid).
// LocalWebPayManager: the local copy of the SDK's web-pay pages: a downloaded package is unpacked
// in downloadDir and replaces localDir once its SHA-256 matches; pkState is set while an update runs.
package webpay;

import android.content.Context;

import java.io.File;

public class LocalWebPayManager {
    public final Context context;
    public final String downloadDir;
    public final String localDir;
    public boolean pkState;
    /** The pay request's stat context (app.stat.StatContext) an update's error is logged to; none until the host sets one. */
    public Object statContext;

    public LocalWebPayManager(Context context) {
        this.context = context;
        File root = new File(context.getFilesDir(), "melrevan_web_pay");
        this.downloadDir = new File(root, "download").getAbsolutePath();
        this.localDir = new File(root, "local").getAbsolutePath();
    }
}
