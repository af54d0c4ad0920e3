package app.lantaren.pk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of HeartbeatManager.sendHeartbeat: the saved fields carry its locals
 * across the suspension and label records where to resume.
 */
public final class ResumeContinuation extends ContinuationImpl {
   public HeartbeatManager savedManager;
   public boolean savedFlag;
   public int savedIndex;
   public int savedCount;
   public Object result;
   public int label;
   public final HeartbeatManager owner;

   public ResumeContinuation(HeartbeatManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label marks this object as being resumed, and sendHeartbeat receives it
      // again, result attached.
      this.label |= Integer.MIN_VALUE;
      return this.owner.sendHeartbeat(false, this);
   }
}
