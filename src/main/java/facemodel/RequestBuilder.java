package facemodel;

import app.grid.CallState2;
import app.verify.VerifyManager;
import app.media2.MediaUtils;
import ixnoza.ui.IxnoZaView;
import identifier.IdentifierClient;

/**
 * Helpers that fill a CallState2 built with 3 and pass it to MediaUtils.uploadToOss.
 */
public abstract class RequestBuilder extends MediaUtils {
    public RequestBuilder() {
    }

    /**
     * This variant sets encryptKey and passes VerifyManager(17) with the flag set to true.
     */
    public static IxnoZaView sendSecureRequest(
            String apiName, String apiVersion, String appId, String bizId,
            String certifyId, String signature, String encryptKey, String content, byte[] payload) {
        CallState2 request = new CallState2(3);
        request.apiName = apiName;
        request.apiVersion = apiVersion;
        request.appId = appId;
        request.bizId = bizId;
        request.certifyId = certifyId;
        request.signature = signature;
        request.encryptKey = encryptKey;
        request.content = content;
        request.payload = payload;
        return MediaUtils.uploadToOss(request, new VerifyManager(17), true);
    }

    /**
     * Same fields as sendSecureRequest but without encryptKey. It passes IdentifierClient(17) with
     * the flag set to false.
     */
    public static IxnoZaView sendPlainRequest(
            String apiName, String apiVersion, String appId, String bizId,
            String certifyId, String signature, String content, byte[] payload) {
        CallState2 request = new CallState2(3);
        request.apiName = apiName;
        request.apiVersion = apiVersion;
        request.appId = appId;
        request.bizId = bizId;
        request.certifyId = certifyId;
        request.signature = signature;
        request.content = content;
        request.payload = payload;
        return MediaUtils.uploadToOss(request, new IdentifierClient(17), false);
    }
}
