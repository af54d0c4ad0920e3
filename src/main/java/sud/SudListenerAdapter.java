/*
 * A single listener class that serves three kinds of callback, picked by the callbackType given at
 * construction. Type 0 logs a load result under UnityGameImpl's tag. Type 1 logs a load result
 * under UnityGameRuntime's tag. Every other value logs a destroy result. Both success and failure
 * are only logged, through SudLogger and, in every case except a type 1 failure, to a file through
 * LogUtils.
 */
package sud;

import app.report.ReportUtils;

import sud.unity.bridge.UnityGameRuntime;

import tech.sud.gip.core.ISudListenerNotifyStateChange;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

public final class SudListenerAdapter implements ISudListenerNotifyStateChange {

    public final int callbackType;

    public SudListenerAdapter(int i) {
        this.callbackType = i;
    }

    @Override
    public final void onFailure(int i, String str) {
        // Type 1 failures go only to SudLogger, and their message leaves out retCode.
        switch (this.callbackType) {
            case 0:
                SudLogger.e(UnityGameImpl.TAG, "notifyLoadGame onFailure retCode" + i + " retMsg:" + str);
                LogUtils.file("UnityMPRealSudFSTAPPImpl", "notifyLoadGame onFailure retCode" + i + " retMsg:" + str);
                return;
            case 1:
                SudLogger.e(UnityGameRuntime.TAG, "notifyLoadGame onFailure retMsg" + str);
                return;
            // Any type other than 0 or 1, negative values included, is reported as a destroy
            // result.
            default:
                SudLogger.e(UnityGameRuntime.TAG, "notifyDestroyGame fail retCode = " + i + " retMsg = " + str);
                LogUtils.file("UnityRealSudFSTAPPImpl", "notifyDestroyGame fail retCode = " + i + " retMsg = " + str);
                return;
        }
    }

    @Override
    public final void onSuccess(String str) {
        switch (this.callbackType) {
            case 0:
                SudLogger.d(UnityGameImpl.TAG, "notifyLoadGame onSuccess dataJson" + str);
                LogUtils.file("UnityMPRealSudFSTAPPImpl", "notifyLoadGame onSuccess dataJson" + str);
                return;
            case 1:
                // Only a type 1 success also goes through ReportUtils.writeLog, and it writes no
                // LogUtils file entry.
                ReportUtils.writeLog("notifyLoadGame onSuccess dataJson", str, "UnityRealSudFSTAPPImpl");
                SudLogger.d(UnityGameRuntime.TAG, "notifyLoadGame onSuccess dataJson" + str);
                return;
            default:
                SudLogger.d(UnityGameRuntime.TAG, "notifyDestroyGame success dataJson = " + str);
                LogUtils.file("UnityRealSudFSTAPPImpl", "notifyDestroyGame success dataJson = " + str);
                return;
        }
    }
}
