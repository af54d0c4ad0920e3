package app.auction.battle;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tasks.TaskRunner;

/**
 * The wait shown before a battle starts: a tip with cycling dots and a countdown that TaskRunner
 * kind 13 ticks once a second; the dialog closes when the count runs out.
 */
public class AuctionWaitDialog extends Dialog {
    public TextView tipView;
    public TextView countdownView;
    public int remainingSeconds;

    public AuctionWaitDialog(Context context, int seconds) {
        super(context);
        remainingSeconds = seconds;
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);
        tipView = new TextView(context);
        countdownView = new TextView(context);
        body.addView(tipView);
        body.addView(countdownView);
        setContentView(body);
    }

    @Override
    public void show() {
        super.show();
        countdownView.post(new TaskRunner(13, this));
    }
}
