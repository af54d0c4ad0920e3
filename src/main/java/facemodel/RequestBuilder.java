/*
 * Builds upload requests and performs direct uploads to an object storage bucket. The two send
 * methods fill a CallState2 with the same request fields and pass it to MediaUtils.uploadToOss;
 * they differ only in encryptKey and the final flag. upload signs a time-limited PUT URL, can
 * redirect it to a given IP while keeping the bucket host, writes the bytes, and turns the HTTP
 * status or any exception into an UploadResult.
 */
package facemodel;

import app.grid.CallState2;
import app.verify.VerifyManager;
import app.media2.MediaUtils;
import ixnoza.ui.IxnoZaView;
import identifier.IdentifierClient;
import facenet.UploadResult;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public abstract class RequestBuilder extends MediaUtils {
    public RequestBuilder() {
    }

    /**
     * This variant sets encryptKey and passes IdentifierClient(17), the PUT uploader, with the flag set to true.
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
        return MediaUtils.uploadToOss(request, new IdentifierClient(17), true);
    }

    /**
     * Same fields as sendSecureRequest except encryptKey, which stays unset; the flag passed to
     * uploadToOss is false.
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

    /**
     * Puts one file into the OSS bucket through a presigned URL (15 minutes). A non-empty ip sends
     * the request to that address, with the bucket host as the Host header.
     */
    public static UploadResult upload(String endPoint, String accessKeyId, String accessKeySecret,
            String securityToken, String bucketName, String fileName, String ip, String fileType, byte[] content) {
        try {
            String url = MediaUtils.generatePresignedUrl(accessKeyId, accessKeySecret, securityToken, endPoint,
                    bucketName, fileName, new Date(System.currentTimeMillis() + 15 * 60 * 1000L));
            URL target = new URL(url);
            // The original host is captured before any IP swap so it can be sent as the Host
            // header below.
            String host = target.getHost();
            if (ip != null && !ip.isEmpty()) {
                // Keeps the protocol, the port and getFile(), which is the path plus the signed
                // query string, so only the address changes. getPort() is -1 when no port is
                // explicit, and the URL constructor treats that as the protocol default.
                target = new URL(target.getProtocol(), ip, target.getPort(), target.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            try {
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                // Both the connect and read timeouts are 15000 ms.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (ip != null && !ip.isEmpty()) {
                    connection.setRequestProperty("Host", host);
                }
                // The signature was made with an empty content type.
                connection.setRequestProperty("Content-Type", "");
                OutputStream out = connection.getOutputStream();
                try {
                    // A null content uploads an empty body.
                    out.write(content != null ? content : new byte[0]);
                } finally {
                    out.close();
                }
                int code = connection.getResponseCode();
                // Any 2xx status is success. Otherwise the message names the status and fileType,
                // for example uploadFailed:403 image.
                return code >= 200 && code < 300 ? new UploadResult(true, null)
                        : new UploadResult(false, "uploadFailed:" + code + " " + fileType);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Signing, URL and network errors all become a failed result; String.valueOf turns a
            // null message into the text null.
            return new UploadResult(false, String.valueOf(e.getMessage()));
        }
    }

    /** The chameleon file's upload: to the bucket's own host, never an ip. */
    public static UploadResult uploadChameleon(String endPoint, String accessKeyId, String accessKeySecret,
            String securityToken, String bucketName, String fileName, String fileType, byte[] content) {
        // Passing a null ip skips both the address swap and the Host header.
        return upload(endPoint, accessKeyId, accessKeySecret, securityToken, bucketName, fileName, null, fileType, content);
    }
}
