/*
 * Handles the engine's reply to a call-record deletion. On success it removes every CallInfo whose
 * id appears in the returned list from the store's callSet, then reports to the optional
 * completion handler. On error it forwards the code and message.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.call.CallInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CallInfoRemovalCallback implements TUICommonDefine.ValueCallback {
  public final CallStoreImpl store;
  public final CompletionHandler completionHandler;

  public CallInfoRemovalCallback(CallStoreImpl storePar, CompletionHandler completionHandlerPar) {
    this.store = storePar;
    this.completionHandler = completionHandlerPar;
  }

  @Override
  public final void onError(int errorCode, String errorMsg) {
    CompletionHandler handler = this.completionHandler;
    if (handler != null) {
      // A null error message is passed on as "".
      handler.onFailure(errorCode, errorMsg == null ? "" : errorMsg);
    }
  }

  @Override
  public final void onSuccess(Object result) {
    Collection callIdsList = (List) result;
    // A null or empty result leaves callSet untouched, but the handler is still told the operation
    // succeeded.
    if (callIdsList != null && !callIdsList.isEmpty()) {
      // The ids are copied into a set so that each contains check is a hash lookup rather than a
      // list scan.
      Set callIds = new LinkedHashSet<>(callIdsList);
      MutableStateFlow callSet = store.callSet;

      // Atomically drop every call whose id was removed.
      Object previous;
      LinkedHashSet next;
      // The filtered set is rebuilt from the latest snapshot on each pass. compareAndSet fails if
      // another writer changed callSet in between, and the loop then retries, so concurrent
      // updates are not lost. The surviving calls keep their original order.
      do {
        previous = callSet.getValue();
        ArrayList remaining = new ArrayList<>();
        for (Object element : (LinkedHashSet) previous) {
          CallInfo it = (CallInfo) element;
          if (!callIds.contains(it.getCallId())) {
            remaining.add(element);
          }
        }
        next = new LinkedHashSet<>();
        next.addAll(remaining);
      } while (!callSet.compareAndSet(previous, next));
    }

    CompletionHandler handler = this.completionHandler;
    if (handler != null) {
      handler.onSuccess();
    }
  }

}
