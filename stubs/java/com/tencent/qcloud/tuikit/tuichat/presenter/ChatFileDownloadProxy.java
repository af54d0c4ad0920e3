// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.qcloud.tuicore.TUICore;

import java.util.HashMap;
import java.util.Map;

/** Reports a chat file's download progress as a TUICore event. */
public class ChatFileDownloadProxy {
    public static final String EVENT_KEY = "eventKeyChatFileDownload";
    public static final String EVENT_SUB_KEY_PROGRESS = "eventSubKeyProgress";

    public static void c(int currentSize, int totalSize, String path) {
        Map<String, Object> param = new HashMap<>();
        param.put("path", path);
        param.put("currentSize", currentSize);
        param.put("totalSize", totalSize);
        TUICore.notifyEvent(EVENT_KEY, EVENT_SUB_KEY_PROGRESS, param);
    }
}
