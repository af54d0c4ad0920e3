/*
 * Starts one verification request. If params is null, execute logs verifyNull and reports Z1027
 * through errorReporter. Otherwise it runs preAction and passes params and their callback entry to
 * the view's device-security check.
 */
package app.verify.task;

import app.gift.video.GiftVideoController;
import app.task.DispatchTask;
import ixnoza.ui.IxnoZaView;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VerifyTask {
    /**
     * Static, so the list is shared by every VerifyTask and created once in the static
     * initializer.
     */
    public static volatile CopyOnWriteArrayList pendingTasks;

    static {
        pendingTasks = new CopyOnWriteArrayList();
    }

    public DispatchTask preAction;
    public ErrorReporter errorReporter;
    /**
     * Holds the ErrorReporters that a type-0 reporter for this task forwards to.
     */
    public CopyOnWriteArrayList listeners;
    public HashMap params;
    public GiftVideoController config;

    public final void execute() {
        if (this.params == null) {
            RecordService.getInstance().recordEvent(2, "VerifyTask", "msg", "verifyNull");

            final ErrorReporter reporter = errorReporter;
            if (reporter != null) {
                reporter.reportCodeError("Z1027", null);
            }
            return;
        }

        final DispatchTask preAction = this.preAction;
        if (preAction != null) {
            // Runs on the calling thread before the security check starts.
            preAction.run();
        }

        IxnoZaView.getInstance().verifyDeviceSecurity(this.params, (APICallback) this.params.get("callback"));
    }
}
