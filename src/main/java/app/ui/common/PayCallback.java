package app.ui.common;

/**
 * The pay flow's side of one cashier launch: what PayFlowController is to the activity and to the
 * result receivers that hold it weakly. No caller goes through this type by its members; the flow's
 * own methods (onPayResult, finishWithResult, retryPayment) do the work.
 */
public interface PayCallback {
}
