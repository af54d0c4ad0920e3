// Stand-in for the chat UI kit core (com.tencent.qcloud.tuicore): the logged-in user's profile as the kit keeps it.
package com.tencent.qcloud.tuicore;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class TUIConfig {
    private static V2TIMUserFullInfo selfInfo;

    static synchronized V2TIMUserFullInfo getSelfInfo() {
        return selfInfo;
    }

    static synchronized void setSelfInfo(V2TIMUserFullInfo info) {
        selfInfo = info;
    }

    public static synchronized void clearSelfInfo() {
        selfInfo = null;
    }
}
