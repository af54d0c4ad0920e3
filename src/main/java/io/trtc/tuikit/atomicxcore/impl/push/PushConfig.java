/*
 * Holds certificate ids for seven push vendors, plus app ids, keys and secrets for some of them,
 * and builds a summary for logging. toString lists only vendors whose id is above 0. Keys and
 * secrets appear only as lengths, while app ids are printed in full.
 */
package io.trtc.tuikit.atomicxcore.impl.push;

import app.util5.StringUtils;

public final class PushConfig {
    public long huaweiId;
    public long xiaomiId;
    public long oppoId;
    public long vivoId;
    public long honorId;
    public long meizuId;
    public long fcmId;
    public String xiaomiAppId = "";
    public String xiaomiAppKey = "";
    public String oppoAppKey = "";
    public String oppoSecret = "";
    public String meizuAppId = "";
    public String meizuAppKey = "";

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PushConfig(");
        // An id of 0, the default, or any negative value leaves that vendor out of the summary.
        if (huaweiId > 0) {
            builder.append("huawei=" + huaweiId + ", ");
        }
        if (xiaomiId > 0) {
            builder.append("xiaomi=" + xiaomiId + "/appId=" + xiaomiAppId + "/appKeyLen=" + xiaomiAppKey.length() + ", ");
        }
        if (oppoId > 0) {
            builder.append("oppo=" + oppoId + "/appKeyLen=" + oppoAppKey.length() + "/secretLen=" + oppoSecret.length() + ", ");
        }
        if (vivoId > 0) {
            builder.append("vivo=" + vivoId + ", ");
        }
        if (honorId > 0) {
            builder.append("honor=" + honorId + ", ");
        }
        if (meizuId > 0) {
            builder.append("meizu=" + meizuId + "/appId=" + meizuAppId + "/appKeyLen=" + meizuAppKey.length() + ", ");
        }
        if (fcmId > 0) {
            builder.append("fcm=" + fcmId + ", ");
        }
        // Removes the trailing ", " left by the last vendor listed. With huaweiId 5 and fcmId 7
        // the result is "PushConfig(huawei=5, fcm=7)"; with no ids set it is "PushConfig()".
        if (StringUtils.endsWith(", ", builder)) {
            builder.setLength(builder.length() - 2);
        }
        builder.append(")");
        return builder.toString();
    }
}
