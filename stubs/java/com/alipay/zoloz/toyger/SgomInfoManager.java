// Stand-in for the face verification SDK's device security module (a device service, not rebuilt
// here). SgomInfoManager: holds no device
// token, so every token and info asked for is empty.
package com.alipay.zoloz.toyger;

public class SgomInfoManager {
    public static IReport sReportCrash;
    private static boolean simpleFlagsDetect;

    public interface IReport {
        void onReport(String module, String event, Throwable error, String... keysAndValues);
    }

    public static String updateSgomInfo(int type, String extra) {
        return "";
    }

    public static void updateToken() {
    }

    public static String getTokenResult(String tokenKey) {
        return "";
    }

    public static void setSimpleFlagsDetect(boolean detect) {
        simpleFlagsDetect = detect;
    }
}
