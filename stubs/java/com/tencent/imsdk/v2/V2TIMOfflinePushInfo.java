// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

/** What a device push for a message would show; no push service runs here, so it is only kept with the message. */
public class V2TIMOfflinePushInfo {
    String title;
    String desc;
    final Map<String, Object> settings = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void enableIOSBackgroundNotification(boolean enable) {
        settings.put("IOSBackgroundNotification", enable);
    }

    public void setExt(byte[] value) {
        settings.put("Ext", value);
    }

    public void setIOSSound(String value) {
        settings.put("IOSSound", value);
    }

    public void setIOSInterruptionLevel(String value) {
        settings.put("IOSInterruptionLevel", value);
    }

    public void setIOSImage(String value) {
        settings.put("IOSImage", value);
    }

    public void setIOSPushType(int value) {
        settings.put("IOSPushType", value);
    }

    public void setIgnoreIOSBadge(boolean value) {
        settings.put("IgnoreIOSBadge", value);
    }

    public void setAndroidSound(String value) {
        settings.put("AndroidSound", value);
    }

    public void setAndroidOPPOChannelID(String value) {
        settings.put("AndroidOPPOChannelID", value);
    }

    public void setAndroidFCMChannelID(String value) {
        settings.put("AndroidFCMChannelID", value);
    }

    public void setAndroidXiaoMiChannelID(String value) {
        settings.put("AndroidXiaoMiChannelID", value);
    }

    public void setAndroidVIVOCategory(String value) {
        settings.put("AndroidVIVOCategory", value);
    }

    public void setAndroidHuaWeiCategory(String value) {
        settings.put("AndroidHuaWeiCategory", value);
    }

    public void setAndroidOPPOCategory(String value) {
        settings.put("AndroidOPPOCategory", value);
    }

    public void setAndroidHonorImportance(String value) {
        settings.put("AndroidHonorImportance", value);
    }

    public void setAndroidHuaWeiImage(String value) {
        settings.put("AndroidHuaWeiImage", value);
    }

    public void setAndroidHonorImage(String value) {
        settings.put("AndroidHonorImage", value);
    }

    public void setAndroidFCMImage(String value) {
        settings.put("AndroidFCMImage", value);
    }

    public void setAndroidVIVOClassification(int value) {
        settings.put("AndroidVIVOClassification", value);
    }

    public void setAndroidOPPONotifyLevel(int value) {
        settings.put("AndroidOPPONotifyLevel", value);
    }

    public void setAndroidMeizuNotifyType(int value) {
        settings.put("AndroidMeizuNotifyType", value);
    }

    public void setHarmonyImage(String value) {
        settings.put("HarmonyImage", value);
    }

    public void setHarmonyCategory(String value) {
        settings.put("HarmonyCategory", value);
    }

    public void setIgnoreHarmonyBadge(boolean value) {
        settings.put("IgnoreHarmonyBadge", value);
    }

    public void disablePush(boolean value) {
        settings.put("disablePush", value);
    }
}
