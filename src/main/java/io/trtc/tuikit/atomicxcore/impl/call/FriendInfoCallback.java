/*
 * Adapts an IM friend-info query result into CallParticipantInfo objects for a
 * FriendsInfoCallback. Each V2TIMFriendInfoResult yields one participant, in list order, filled
 * with id, remark, nickname and avatar. Errors are forwarded without change.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo;
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus;

import java.util.ArrayList;
import java.util.List;

public final class FriendInfoCallback implements V2TIMValueCallback {
  public final FriendsInfoCallback callback;

  public FriendInfoCallback(FriendsInfoCallback callback) {
    super();
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object result) {
    List list = (List) result;
    // An empty result list produces no callback at all: neither onSuccess nor onError reaches the
    // wrapped callback.
    if (!list.isEmpty()) {
      ArrayList participants = new ArrayList<>();
      int size = list.size();

      for (int index = 0; index < size; index++) {
        V2TIMFriendInfo friendInfo = ((V2TIMFriendInfoResult) list.get(index)).getFriendInfo();
        // Each participant starts with empty strings, status None and both flags false. Only id,
        // remark, name and avatar are then overwritten, so the other fields keep these defaults.
        CallParticipantInfo info = new CallParticipantInfo("", "", "", "", CallParticipantStatus.None, false, false);

        // A result without friend info still adds a participant, with every string field left as
        // "".
        String userId = friendInfo != null ? friendInfo.getUserID() : null;
        info.setId(userId == null ? "" : userId);

        String remark = friendInfo != null ? friendInfo.getFriendRemark() : null;
        info.setRemark(remark == null ? "" : remark);

        V2TIMUserInfo userProfile = friendInfo != null ? friendInfo.getUserProfile() : null;
        String nickName = userProfile != null ? userProfile.getNickName() : null;
        // The display name comes from the user profile's nickname, not from the friend remark,
        // which is stored separately.
        info.setName(nickName == null ? "" : nickName);

        String faceUrl = null;
        if (friendInfo != null) {
          V2TIMUserInfo avatarProfile = friendInfo.getUserProfile();
          if (avatarProfile != null) {
            faceUrl = avatarProfile.getFaceUrl();
          }
        }
        info.setAvatarURL(faceUrl == null ? "" : faceUrl);
        participants.add(info);
      }

      this.callback.onSuccess(participants);
    }

  }

  @Override
  public final void onError(int code, String desc) {
    // The description is passed through without substituting "" for null, unlike the notifier
    // classes.
    this.callback.onError(code, desc);
  }
}
