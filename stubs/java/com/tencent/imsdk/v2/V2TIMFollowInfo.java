// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

public class V2TIMFollowInfo {
    String userID;
    long followersCount;
    long followingCount;

    public String getUserID() {
        return userID;
    }

    public long getFollowersCount() {
        return followersCount;
    }

    public long getFollowingCount() {
        return followingCount;
    }
}
