/*
 * Callback whose action code chooses what it does for the lucky-wheel dialog. Code 0 starts a
 * draw, code 1 resumes or checks a pending result, code 2 opens DesignPageActivity, and any other
 * code dismisses the dialog. Every branch returns Unit.
 */
package app.luckywheel;

import android.app.Activity;

import app.room.DesignPageIntents;
import com.brinobex.voice.lantaren.core.DesignPageActivity;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RetryAction extends Lambda implements Function0 {
    public final int action;
    public final LuckyWheelDialog dialog;

    public RetryAction(LuckyWheelDialog luckyWheelDialog, int action) {
        super(0);
        this.action = action;
        this.dialog = luckyWheelDialog;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                LuckyWheelDialog luckyWheelDialog = this.dialog;
                LuckyWheelDialog current = LuckyWheelDialog.current;
                // An inactive dialog ignores the call, so no draw state or job starts.
                if (luckyWheelDialog.isActive()) {
                    // The wheel enters its draw state before the coroutine launches, so the
                    // launched PrizeHistoryDialogJob runs after it.
                    luckyWheelDialog.wheelView.beginDraw();
                    final LuckyWheelDialog owner = this.dialog;
                    BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrizeHistoryDialogJob(owner, null));
                }
                return unit;
            case 1:
                // A result that has already been read is resumed. Otherwise the dialog checks for
                // one again.
                if (this.dialog.readPendingResult() != null) {
                    this.dialog.resumePending();
                } else {
                    this.dialog.checkPendingResult();
                }
                return unit;
            case 2:
                final LuckyWheelDialog host = this.dialog;
                int initMarker = DesignPageActivity.initMarker;
                final Activity activity = host.activity;
                activity.startActivity(DesignPageIntents.createIntent(activity, 109, null, null, 12));
                return unit;
            default:
                this.dialog.dismiss();
                return unit;
        }
    }
}
