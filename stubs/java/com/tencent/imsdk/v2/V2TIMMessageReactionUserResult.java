// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageReactionUserResult {
    List<V2TIMUserInfo> userInfoList;
    int nextSeq;
    boolean isFinished;

    public List<V2TIMUserInfo> getUserInfoList() {
        return userInfoList;
    }

    public int getNextSeq() {
        return nextSeq;
    }

    public boolean getIsFinished() {
        return isFinished;
    }
}
