// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageReaction {
    String reactionID;
    int totalUserCount;
    boolean reactedByMyself;
    List<V2TIMUserInfo> partialUserList;

    public String getReactionID() {
        return reactionID;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public boolean getReactedByMyself() {
        return reactedByMyself;
    }

    public List<V2TIMUserInfo> getPartialUserList() {
        return partialUserList;
    }
}
