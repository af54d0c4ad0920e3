/*
 * Handles the engine's reply to a call-history query. Each engine CallRecords becomes a CallInfo,
 * the store's callSet is replaced wholesale with the result, and the optional completion handler
 * is notified. Errors skip the store and go straight to the handler.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.call.CallDirection;
import io.trtc.tuikit.atomicxcore.api.call.CallInfo;
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.NoWhenBranchMatchedException;

public final class CallRecordsCallback implements TUICommonDefine.ValueCallback {
  public final CallStoreImpl store;
  public final CompletionHandler completionHandler;

  public CallRecordsCallback(CallStoreImpl storePar, CompletionHandler completionHandlerPar) {
    this.store = storePar;
    this.completionHandler = completionHandlerPar;
  }

  @Override
  public final void onError(int errorCode, String errorMsg) {
    CompletionHandler handler = this.completionHandler;
    if (handler != null) {
      handler.onFailure(errorCode, errorMsg == null ? "" : errorMsg);
    }

  }

  @Override
  public final void onSuccess(Object result) {
    // A null result is treated as an empty list, so callSet is then cleared to an empty set and
    // the handler still gets onSuccess.
    List recordInfos = result == null ? new ArrayList() : (List) result;
    if (recordInfos != null) {
      ArrayList callInfoList = new ArrayList<>(recordInfos.size());
      for (TUICallDefine.CallRecords records : (List<TUICallDefine.CallRecords>) recordInfos) {
        String callId = records.callId;
        // Null id, inviter and group id become "", so CallInfo always receives non-null strings.
        String safeCallId = callId == null ? "" : callId;
        String inviter = records.inviter;
        String safeInviter = inviter == null ? "" : inviter;
        List<String> inviteList = records.inviteList;
        // Invitees go into an insertion-ordered set, so a duplicate user id in inviteList appears
        // once, in its first position. A null list yields an empty set.
        LinkedHashSet inviteeSet;
        if (inviteList != null) {
          inviteeSet = new LinkedHashSet<>();
          inviteeSet.addAll(inviteList);
        } else {
          inviteeSet = new LinkedHashSet<>();
        }
        String groupId = records.groupId;
        String safeGroupId = groupId == null ? "" : groupId;
        // Unlike the listener notifiers, no Audio fallback is applied here, so an unmapped media
        // type stays null in the CallInfo.
        CallMediaType mediaType = CallConverter.toCallMediaType(records.mediaType);
        TUICallDefine.CallRecords.Result recordResult = records.result;
        CallDirection direction;
        // The four engine results map one to one onto CallDirection. Any other constant throws
        // NoWhenBranchMatchedException and aborts the whole conversion, so callSet is never
        // updated and the handler is not called.
        switch (recordResult) {
          case Unknown:
            direction = CallDirection.Unknown;
            break;
          case Missed:
            direction = CallDirection.Missed;
            break;
          case Incoming:
            direction = CallDirection.Incoming;
            break;
          case Outgoing:
            direction = CallDirection.Outgoing;
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
        long beginTime = records.beginTime;
        long totalTime = records.totalTime;
        callInfoList.add(new CallInfo(safeCallId, null, safeInviter, inviteeSet, safeGroupId, mediaType, direction,
                beginTime, totalTime, 2, null));
      }

      MutableStateFlow callSet = store.callSet;
      // This is a plain overwrite rather than a compare-and-set merge: the fetched history
      // replaces whatever callSet held, keeping the record order of the response.
      LinkedHashSet newCallSet = new LinkedHashSet<>(callInfoList);
      callSet.setValue(newCallSet);
      // The handler runs only after the new set has been published, so it sees the updated state.
      CompletionHandler handler = this.completionHandler;
      if (handler != null) {
        handler.onSuccess();
      }
    }

  }

}
