/*
 * Drives the countdown on a red packet overlay. Each run measures time left against the deadline
 * and the overlay's open time, writes the label and, unless a claim is in progress, sets the card
 * button. It then reposts itself on the overlay's main handler. The chain ends once the packet
 * cannot be claimed, has been grabbed, or has expired.
 */
package app.redpacket;

import android.os.SystemClock;
import android.widget.TextView;

import com.brinobex.voice.core.network.RedPacketDetailDto;

import text.StringFormatter;
import app.moment.DateFormatter;
import app.util3.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

/** Per-second tick that updates the countdown label, or shows the expired message
 * once the red packet's deadline has elapsed.
 */
public final class CountdownTicker implements Runnable {
    public final RedPacketOverlay owner;
    public final long deadline;
    public final long startedAtElapsed;

    public CountdownTicker(RedPacketOverlay owner, long deadline, long startedAtElapsed) {
        this.owner = owner;
        this.deadline = deadline;
        this.startedAtElapsed = startedAtElapsed;
    }

    @Override
    public void run() {
        RedPacketOverlay overlay = this.owner;
        // Returning without reposting stops the tick chain for good.
        if (!overlay.canClaim() || overlay.grabbed) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startedAtElapsed;
        // Elapsed time comes from elapsedRealtime minus the start mark, so wall-clock changes do
        // not shift the deadline, and the result is clamped to 0.
        long remaining = CommonUtils.coerceAtLeastLong(deadline - elapsed, 0L);
        if (remaining <= 0) {
            // While a claim is running, the expired message is held back so it does not cover the
            // claim result.
            if (!overlay.claiming) {
                overlay.showMessage("\u7ea2\u5305\u5df2\u8fc7\u671f");
            }
            return;
        }
        // Time until claiming opens is measured from the overlay's readyAtMillis, separate from
        // the expiry deadline.
        long remainingAgain = overlay.readyAtMillis - SystemClock.elapsedRealtime();
        long openCountdown = CommonUtils.coerceAtLeastLong(remainingAgain, 0L);
        RedPacketDetailDto detail = overlay.detail;
        // A missing detail gives a null sender id, which counts as own only when selfId is also
        // null.
        boolean ownSent = Intrinsics.areEqual(detail != null ? detail.getSenderId() : null, overlay.selfId);

        ((TextView) overlay.card.handler).setText(openCountdown > 0L
                ? StringFormatter.concat("\u5012\u8ba1\u65f6 ", DateFormatter.formatDuration(999 + openCountdown), " \u540e\u5f00\u62a2")
                : androidx.security.crypto.a_2.i(
                        (detail = overlay.detail) != null ? detail.getRemainingCount() : 0,
                        "剩余 ", " 份\n", DateFormatter.formatDuration(999 + remaining)));

        // Button text and action are left alone during a claim so a tick cannot replace the claim
        // state.
        if (!overlay.claiming) {
            if (ownSent) {
                overlay.card.setButtonText("查看手气", true, new DeferredCardAction(overlay, 7));
            } else if (openCountdown > 0L) {
                overlay.card.setButtonText("等待开抢", false, NoOpAction.noOpAction3);
            } else {
                overlay.card.setButtonText("收下红包", true, new DeferredCardAction(overlay, 8));
            }
        }
        // The delay lands the next tick where remaining crosses a whole second, always 1 to 1000
        // ms. Example: remaining 2300 gives 2299 % 1000 + 1 = 300 ms, and remaining 2000 gives
        // 1000 ms.
        overlay.mainHandler.postDelayed(this, (remaining - 1) % 1000L + 1L);
    }

}
