// Stand-in for the conference room kit's user state (UserState): holds the volume record of a
// speaking user.
package com.tencent.cloud.tuikit.roomkit.state;

public class UserState {
    public static class UserVolumeInfo {
    }
}
