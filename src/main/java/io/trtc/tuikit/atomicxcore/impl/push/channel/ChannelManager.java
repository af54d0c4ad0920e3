/*
 * Gets a push token for this device by choosing a vendor channel, looking up that channel's
 * certificate id in PushConfig, and calling the matching vendor plugin through
 * TUICore.callService. requestToken maps the detected brand code to a certificate id and drops to
 * tryFcm when the id is zero or below. tryFcm either starts the FCM plugin call or reports
 * failure. callVendorPlugin builds the parameter map and wraps the caller's callback in a
 * VendorCallback, then returns before any token arrives. The result comes back asynchronously
 * through that callback, which can fall back to FCM in turn. FCM (code 7) ends the chain: its
 * failures go straight to the callback.
 */
package io.trtc.tuikit.atomicxcore.impl.push.channel;

import android.content.Context;
import android.os.Build;

import com.tencent.qcloud.tuicore.TUICore;

import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import io.trtc.tuikit.atomicxcore.impl.push.PushConfig;
import io.trtc.tuikit.atomicxcore.impl.push.TokenRequestCallback;

import java.util.HashMap;

/**
 * Multi-channel push token request with priority chain.
 *
 * <p>Brand identification uses {@link android.os.Build#MANUFACTURER}.</p>
 * <p>For non-FCM vendors, a failed vendor plugin callback or call triggers FCM fallback.</p>
 */
public final class ChannelManager {

    /**
     * Sent to every plugin under the "context" key.
     */
    public final Context context;
    public final RtcLogger logger;

    public ChannelManager(Context context) {
        this.context = context;
        // VendorCallback also logs through this field, so vendor results appear under the same
        // tag.
        this.logger = ViewHandleFactory.createHandle(
                "ChannelManager", "file", "AtomicXCore-Common", "ChannelManager");
    }

    /**
     * Example: on a Xiaomi device detectBrand gives 2, so config.xiaomiId is used; if that id is
     * 0, FCM is tried with config.fcmId instead. A device from an unlisted maker is detected as 7
     * and goes straight to its fcmId.
     */
    public final void requestToken(PushConfig config, TokenRequestCallback callback) {
        int brand = ManufacturerDetector.detectBrand();
        String brandName;
        switch (brand) {
            case 1:   brandName = "HUAWEI";  break;
            case 2:   brandName = "XIAOMI";  break;
            case 3:   brandName = "OPPO";    break;
            case 4:   brandName = "VIVO";    break;
            case 5:   brandName = "MEIZU";   break;
            case 6:   brandName = "HONOR";   break;
            case 7:   brandName = "FCM";     break;
            default:  brandName = "UNKNOWN(" + brand + ")"; break;
        }
        logger.sendLog(0, "[ChannelManager] requestToken: device manufacturer='"
                + Build.MANUFACTURER + "', model='" + Build.MODEL
                + "', detected brand=" + brand + "(" + brandName + ")");

        long certificateId;
        switch (brand) {
            case 1:
                certificateId = config.huaweiId;
                break;
            case 2:
                certificateId = config.xiaomiId;
                break;
            case 3:
                certificateId = config.oppoId;
                break;
            case 4:
                certificateId = config.vivoId;
                break;
            case 5:
                certificateId = config.meizuId;
                break;
            case 6:
                certificateId = config.honorId;
                break;
            case 7:
                certificateId = config.fcmId;
                break;
            default:
                certificateId = 0;
                break;
        }
        logger.sendLog(0, "[ChannelManager] requestToken: certificateId for "
                + brandName + " = " + certificateId);

        // Ids of zero or below count as not configured. On a device detected as FCM with no fcmId,
        // tryFcm reports failure, so the callback still gets one outcome.
        if (certificateId <= 0) {
            logger.sendLog(1, "[ChannelManager] requestToken: no certificateId for "
                    + brandName + ", fallback to FCM");
            tryFcm(config, callback);
            return;
        }

        callVendorPlugin(brand, config, certificateId, callback);
    }

    /**
     * Last step of the chain: it only ever calls the plugin with brand 7, whose failures are
     * reported rather than retried, so fallback cannot loop.
     */
    public final void tryFcm(PushConfig config, TokenRequestCallback callback) {
        long fcmId = config.fcmId;
        logger.sendLog(0, "[ChannelManager] tryFcm: fcmCertificateId=" + fcmId);
        if (fcmId <= 0) {
            logger.sendLog(2, "[ChannelManager] tryFcm: no fcmCertificateId, all channels exhausted");
            // Failures raised here rather than by a plugin use code -1.
            callback.reportTokenFailure(-1, "No valid certificateId for any channel (including FCM)");
            return;
        }
        callVendorPlugin(7, config, fcmId, callback);
    }

    /**
     * The brand code selects both the plugin service and method names and the extra parameters;
     * certificateId is only logged here and carried into the VendorCallback.
     */
    public final void callVendorPlugin(int brand, PushConfig config, long certificateId,
                                  TokenRequestCallback callback) {
        String brandName;
        switch (brand) {
            case 1:   brandName = "HUAWEI";  break;
            case 2:   brandName = "XIAOMI";  break;
            case 3:   brandName = "OPPO";    break;
            case 4:   brandName = "VIVO";    break;
            case 5:   brandName = "MEIZU";   break;
            case 6:   brandName = "HONOR";   break;
            case 7:   brandName = "FCM";     break;
            default:  brandName = "UNKNOWN(" + brand + ")"; break;
        }
        String service, method;
        switch (brand) {
            case 1:
                service = "TIMHuaWeiPushPlugin";
                method = "registerTIMHuaWeiPush";
                break;
            case 2:
                service = "TIMXiaoMiPushPlugin";
                method = "registerTIMXiaoMiPush";
                break;
            case 3:
                service = "TIMOPPOPushPlugin";
                method = "registerTIMOPPOPush";
                break;
            case 4:
                service = "TIMVIVOPushPlugin";
                method = "registerTIMVIVOPush";
                break;
            case 5:
                service = "TIMMeiZuPushPlugin";
                method = "registerTIMMeiZuPush";
                break;
            case 6:
                service = "TIMHonorPushPlugin";
                method = "registerTIMHonorPush";
                break;
            case 7:
                service = "TIMFCMPushPlugin";
                method = "registerTIMFCMPush";
                break;
            default:
                service = null;
                method = null;
                break;
        }

        // Only codes outside 1 to 7 reach this branch; they are sent to FCM rather than failed.
        if (service == null || method == null) {
            logger.sendLog(0, "[ChannelManager] callVendorPlugin: unknown brand=" + brand + ", fallback to FCM");
            tryFcm(config, callback);
            return;
        }

        logger.sendLog(0, "[ChannelManager] callVendorPlugin: brand=" + brandName
                + ", service=" + service + ", method=" + method
                + ", certificateId=" + certificateId);

        HashMap<String, Object> param = new HashMap<>();
        // Every brand gets the context. Only Xiaomi, OPPO, Meizu and FCM add keys; Huawei, Vivo
        // and Honor send the context alone.
        param.put("context", context);

        // The vendor strings must be non-null, because their length() is logged here, before the
        // try block.
        switch (brand) {
            case 2:
                param.put("xiaoMiAppId", config.xiaomiAppId);
                param.put("xiaomiAppKey", config.xiaomiAppKey);
                logger.sendLog(0, "[ChannelManager] xiaomi params: appId=" + config.xiaomiAppId
                        + ", appKeyLen=" + config.xiaomiAppKey.length());
                break;
            case 3:
                param.put("OPPOAppKey", config.oppoAppKey);
                param.put("OPPOAppSecret", config.oppoSecret);
                logger.sendLog(0, "[ChannelManager] oppo params: appKeyLen=" + config.oppoAppKey.length()
                        + ", appSecretLen=" + config.oppoSecret.length());
                break;
            case 5:
                param.put("meiZuAppId", config.meizuAppId);
                param.put("meiZuAppKey", config.meizuAppKey);
                logger.sendLog(0, "[ChannelManager] meizu params: appId=" + config.meizuAppId
                        + ", appKeyLen=" + config.meizuAppKey.length());
                break;
            case 7:
                // FCM is registered with the private ring off and an empty channel id and sound
                // name.
                param.put("enableFCMPrivateRing", false);
                param.put("fcmChannelId", "");
                param.put("fcmChannelSoundName", "");
                logger.sendLog(0, "[ChannelManager] fcm params: enableRing=false, channelId='', soundName=''");
                break;
            default:
                break;
        }

        // The brand code and config travel with the callback so that a failed async result can
        // still fall back to FCM.
        VendorCallback vendorCb = new VendorCallback(this, brandName, callback, certificateId, brand, config);

        try {
            logger.sendLog(0, "[ChannelManager] -> TUICore.callService(" + service + ", " + method
                    + ", paramKeys=" + param.keySet() + ")");
            // Returns once dispatched; the token or error arrives later through vendorCb.
            TUICore.callService(service, method, param, vendorCb);
            logger.sendLog(0, "[ChannelManager] TUICore.callService invoked, waiting async callback...");
        } catch (NoClassDefFoundError e) {
            logger.sendLog(2, "[ChannelManager] TUICore not available at runtime (no TIMPush vendor module?), error=" + e.getMessage());
            callback.reportTokenFailure(-1, "TUICore not available: " + e.getMessage());
        } catch (Throwable t) {
            logger.sendLog(2, "[ChannelManager] callService threw, brand=" + brandName
                    + ", error=" + t.getClass().getSimpleName() + ": " + t.getMessage());
            if (brand != 7) {
                tryFcm(config, callback);
            } else {
                callback.reportTokenFailure(-1, "callService failed: " + t.getMessage());
            }
        }
    }
}
