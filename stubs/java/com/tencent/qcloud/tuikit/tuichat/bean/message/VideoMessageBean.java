// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class VideoMessageBean extends TUIMessageBean {
    private String videoPath;

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void onProcessMessage(V2TIMMessage message) {
        V2TIMVideoElem elem = message.getVideoElem();
        videoPath = elem == null ? null : elem.getVideoPath();
    }

    @Override
    public String onGetDisplayString() {
        return "[\u89c6\u9891]";
    }
}
