/*
 * Runnable that sends one asynchronous request with the captured type, body, headers and tag. The
 * URL is chosen from the network environment when run is called, and the result is delivered
 * through a MultiCallback built over this task.
 */
package network;

import app.ui.dispatch.AppUtils;

import com.alipay.face.network.PopNetHelper;
import com.veldavan.face.network.model.NetworkEnv;

import facadeverify.VerifyCallback;

import java.util.Map;

import app.prefs.MultiCallback;

public final class NetworkRequestTask implements Runnable {
    public final NetworkEnv networkEnv;
    public final String requestType;
    public final String requestBody;
    public final Map headers;
    public final Object tag;
    public final VerifyCallback callback;
    public final String url;

    public NetworkRequestTask(String url, NetworkEnv networkEnv, String requestType, String requestBody, Map headers, Object tag, VerifyCallback callback) {
        this.networkEnv = networkEnv;
        this.requestType = requestType;
        this.requestBody = requestBody;
        this.headers = headers;
        this.tag = tag;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void run() {
        // The backup URL is used unless the preference is explicitly "0".
        String boolStr = AppUtils.getStringPref("NEED_BACKUP_URL", "1");
        boolean boolVal = !"0".equals(boolStr);
        // The environment's safUrl is passed with the backup flag, so the final address depends on
        // the preference at the moment run is called.
        String validUrl = networkEnv.getValidUrl(networkEnv.safUrl, boolVal, false);
        MultiCallback callback = new MultiCallback(6, this);
        PopNetHelper.sendAsynRequestInteli(validUrl, networkEnv, this.requestType, this.requestBody, this.headers, this.tag, callback);
    }
}
