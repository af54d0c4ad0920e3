/*
 * Resolves the display name for a CallParticipantView from a friend-info lookup and writes it to
 * the view's nameText. On success it reads only the first result, stores the chosen name in the
 * shared nameHolder and shows it, falling back to the participant id when no name is usable. On
 * failure it logs and shows the id.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import kotlin.jvm.internal.Ref.ObjectRef;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.util.List;

public final class FriendNameCallback implements V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
    public final CallParticipantView view;
    /**
     * Shared with the code that created this callback. After onSuccess, its element holds the
     * chosen name, which may be null or empty.
     */
    public final ObjectRef nameHolder;

    public FriendNameCallback(ObjectRef objectRef, CallParticipantView callParticipantView) {
        this.nameHolder = objectRef;
        this.view = callParticipantView;
    }

    @Override
    public void onError(int code, String message) {
        this.view.logger.sendLog(2, "getFriendsInfo fail, code=" + code + " message=" + message);
        this.view.nameText.setText(this.view.participantInfo.getId());
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public void onSuccess(List<V2TIMFriendInfoResult> data) {
        String friendRemark;
        // A null or empty result list returns without touching nameText or nameHolder, so the text
        // shown before stays.
        if (data == null || data.size() <= 0) {
            return;
        }
        V2TIMFriendInfoResult v2TIMFriendInfoResult = data.get(0);
        String str = null;
        V2TIMFriendInfo friendInfo = v2TIMFriendInfoResult.getFriendInfo();
        V2TIMUserInfo userProfile = friendInfo != null ? friendInfo.getUserProfile() : null;
        if (friendInfo == null) {
            friendRemark = null;
        } else {
            friendRemark = friendInfo.getFriendRemark();
        }
        // Prefer the friend remark, then the nickname; fall back to the user id.
        if (friendRemark == null || friendRemark.length() == 0) {
            if (userProfile != null) {
                str = userProfile.getNickName();
            }
        } else {
            str = friendRemark;
        }
        this.nameHolder.element = str;
        // Example: with an empty remark and nickname "Ann", "Ann" is shown. With a null remark and
        // no profile, str stays null, so the id is shown.
        if (str == null || str.length() == 0) {
            this.view.nameText.setText(this.view.participantInfo.getId());
        } else {
            this.view.nameText.setText((String) this.nameHolder.element);
        }
    }
}
