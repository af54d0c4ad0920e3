/*
 * Receives success or failure for one game state request, writes it to the file log, and forwards
 * it to UnityBridgeMgr.dispatchResult with a matching success flag. ctxId and state are public
 * fields that the creator fills in before a result arrives, and dispatch reads them again at that
 * point. An exception thrown by the dispatch is caught and written to the file log with the id and
 * state, so neither callback throws.
 */
package sud.unity.bridge;

import manager.UnityBridgeMgr;

import app.report.AppUtils2;

import tech.sud.gip.core.ISudFSMStateHandle;
import tech.sud.logger.LogUtils;

public final class UnityFsmStateHandler implements ISudFSMStateHandle {
   public long ctxId;
   public String state;

   public UnityFsmStateHandler() {
      this.state = "";
   }

   /**
    * Unlike the no-argument constructor, this one leaves state null, so the logs and the dispatch
    * receive null until a caller sets it.
    */
   public UnityFsmStateHandler(int ignored) {
   }

   @Override
   public void failure(String dataJson) {
      long currentCtxId = this.ctxId;
      String currentState = this.state;
      LogUtils.file("UnitySudFSMStateHandleImpl", "failure _ctxId:" + currentCtxId + "  state:" + currentState + "  dataJson:" + dataJson);

      try {
         // false marks the result as a failure for the bridge; success passes true with the same
         // id and state.
         UnityBridgeMgr.instance.dispatchResult(this.ctxId, this.state, dataJson, false);
      } catch (Exception e) {
         AppUtils2.logErrorToFile(e, new StringBuilder("failure _ctxId:").append(currentCtxId).append("  state:").append(currentState).append("  发生异常:"), "UnitySudFSMStateHandleImpl");
      }

   }

   @Override
   public void success(String dataJson) {
      long currentCtxId = this.ctxId;
      String currentState = this.state;
      LogUtils.file("UnitySudFSMStateHandleImpl", "success _ctxId:" + currentCtxId + "  state:" + currentState + "  dataJson:" + dataJson);

      try {
         UnityBridgeMgr.instance.dispatchResult(this.ctxId, this.state, dataJson, true);
      } catch (Exception e) {
         AppUtils2.logErrorToFile(e, new StringBuilder("success _ctxId:").append(currentCtxId).append("  state:").append(currentState).append("  发生异常:"), "UnitySudFSMStateHandleImpl");
      }

   }
}
