/*
 * Translates between this kit's call types and the engine's TUICallDefine types. toTuiCallParams
 * builds engine call parameters. It always attaches an offline push payload, whose defaults come
 * from the logged-in user, the device locale and the channel ids held by the shared CallStoreImpl.
 * Fields from CallParams are then layered on top. toCallEndReason and toCallMediaType map engine
 * enums through ordinal lookup tables, and both fall back when the input is null or unmapped.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import io.trtc.tuikit.atomicxcore.api.call.CallEndReason;
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType;
import io.trtc.tuikit.atomicxcore.api.call.CallParams;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import java.util.Locale;

import loginext.LoginStoreExt;

import org.json.JSONObject;
import kotlin.text.StringsKt;

public abstract class CallConverter {

  /**
   * Push defaults are filled before the null check, so a null callParams still returns parameters
   * that carry offline push info. An exception thrown inside is rethrown unchanged.
   */
  public static final TUICallDefine.CallParams toTuiCallParams(CallParams callParams) {
    try {
      TUICallDefine.CallParams tuiParams = new TUICallDefine.CallParams();
      TUICallDefine.OfflinePushInfo offlinePushInfo = new TUICallDefine.OfflinePushInfo();
      LoginStore loginStore = LoginStore.shared;
      UserProfile loginUser = (UserProfile) LoginStoreExt.getLoginUser(loginStore);
      String selfId1 = null;
      // With no logged-in user, both selfId and nickname stay null.
      String selfId = loginUser != null ? loginUser.getUserID() : null;
      String nickname = loginUser != null ? loginUser.getNickname() : null;
      // The nickname wins whenever it is non-null, even if it is empty. The user id is used only
      // when the nickname is null.
      offlinePushInfo.title = nickname != null ? nickname : selfId;

      Locale locale = ContextProvider.getApplicationContext()
              .getResources()
              .getConfiguration()
              .getLocales()
              .get(0);

      // The comparison is case-sensitive and checks only the first configured locale. Any language
      // other than exactly "zh" gets the English text.
      offlinePushInfo.desc = StringsKt.equals(locale.getLanguage(), "zh", false) ? "您有新的来电" : "You have a new call.";
      offlinePushInfo.setIgnoreIOSBadge(false);
      offlinePushInfo.setIOSSound("phone_ringing.mp3");
      offlinePushInfo.androidSound = "phone_ringing";
      offlinePushInfo.setIOSPushType(TUICallDefine.IOSOfflinePushType.VoIP);
      // Reading sharedLazy forces the singleton store to exist. The three vendor channel ids are
      // copied as they are at call time, so empty defaults pass through if none were set.
      OfflinePushChannelIds channelIds = ((CallStoreImpl) CallStoreImpl.sharedLazy.getValue()).channelIds;
      offlinePushInfo.androidXiaoMiChannelID = channelIds.xiaomiChannelId;
      offlinePushInfo.androidOPPOChannelID = channelIds.oppoChannelId;
      offlinePushInfo.androidFCMChannelID = channelIds.fcmChannelId;
      tuiParams.offlinePushInfo = offlinePushInfo;

      if (callParams == null) {
        return tuiParams;
      }

      tuiParams.roomId = new TUICommonDefine.RoomId();
      tuiParams.roomId.strRoomId = callParams.getRoomId();
      tuiParams.timeout = callParams.getTimeout();
      tuiParams.isEphemeralCall = callParams.isEphemeralCall();
      tuiParams.cloudRecordPolicy = TUICommonDefine.CloudRecordPolicy.fromInt(callParams.getCloudRecordPolicy().getValue());
      tuiParams.chatGroupId = callParams.getChatGroupId();
      tuiParams.userData = callParams.getUserData();
      TUICallDefine.OfflinePushInfo offlinePushInfoSecond = tuiParams.offlinePushInfo;
      // Custom title and description replace the defaults only when non-empty. An empty string
      // keeps the nickname-based title and the locale-based text.
      if (((CharSequence) callParams.getOfflinePushTitle()).length() > 0) {
        offlinePushInfoSecond.title = callParams.getOfflinePushTitle();
      }

      if (((CharSequence) callParams.getOfflinePushDescription()).length() > 0) {
        offlinePushInfoSecond.desc = callParams.getOfflinePushDescription();
      }

      // extraInfo is JSON that holds only the keys with a non-empty value. For example, user "u1"
      // with no chat group gives {"inviterId":"u1"}. An anonymous caller with no group gives {}.
      JSONObject jsonObject = new JSONObject();
      UserProfile loginUser1 = (UserProfile) LoginStoreExt.getLoginUser(loginStore);
      if (loginUser1 != null) {
        selfId1 = loginUser1.getUserID();
      }

      if (selfId1 != null && selfId1.length() != 0) {
        jsonObject.put("inviterId", selfId1);
      }

      if (((CharSequence) callParams.getChatGroupId()).length() > 0) {
        jsonObject.put("chatGroupId", callParams.getChatGroupId());
      }

      offlinePushInfoSecond.extraInfo = jsonObject.toString();
      return tuiParams;
    } catch (Throwable thrown) {
      // JSONObject.put can throw the checked JSONException. It escapes through here without being
      // wrapped.
      throw sneakyThrow(thrown);
    }
  }

  public static final CallEndReason toCallEndReason(TUICallDefine.CallEndReason endReason) {
    CallEndReason callEndReason;
    // A null reason becomes -1. Ordinals the table does not map to 1 through 9 also reach the
    // default branch, so anything unrecognised comes out as Unknown.
    switch (endReason == null ? -1
            : CallConverterWhenMappings.$SwitchMap$com$tencent$cloud$tuikit$engine$call$TUICallDefine$CallEndReason[endReason.ordinal()]) {
      case 1:
        callEndReason = CallEndReason.Hangup;
        break;
      case 2:
        callEndReason = CallEndReason.LineBusy;
        break;
      case 3:
        callEndReason = CallEndReason.Reject;
        break;
      case 4:
        callEndReason = CallEndReason.NoResponse;
        break;
      case 5:
        callEndReason = CallEndReason.Offline;
        break;
      case 6:
        callEndReason = CallEndReason.Canceled;
        break;
      case 7:
        callEndReason = CallEndReason.OtherDeviceAccepted;
        break;
      case 8:
        callEndReason = CallEndReason.OtherDeviceReject;
        break;
      case 9:
        callEndReason = CallEndReason.EndByServer;
        break;
      default:
        callEndReason = CallEndReason.Unknown;
        break;
    }
    return callEndReason;
  }

  public static final CallMediaType toCallMediaType(TUICallDefine.MediaType mediaType) {
    int index;
    if (mediaType == null) {
      index = -1;
    } else {
      index = CallConverterWhenMappings.$SwitchMap$com$tencent$cloud$tuikit$engine$call$TUICallDefine$MediaType[mediaType.ordinal()];
    }
    // Table value 1 gives Audio and 2 gives Video. Anything else, including a null input (-1),
    // returns null, so callers must choose their own fallback.
    return index != 1 ? index != 2 ? null : CallMediaType.Video : CallMediaType.Audio;
  }

  // Rethrows checked exceptions (such as JSONException) without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
