package app.face.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.AuthDegradeActivity;

/**
 * The degrade page's buttons. Action 0 (back) and 2 (exit) end the check with Z1008. Action 1
 * opens the Alipay authorization URL the page was started with; when the user comes back, the page
 * shows its bottom sheet asking whether the authorization is done. Without a URL, or with no app to
 * open it, the tap is only logged.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final AuthDegradeActivity activity;
    public final int action;

    public ActivityClickListener(AuthDegradeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action != 1) {
            RecordService.getInstance().recordEvent(2, "AuthDegrade", "click", action == 0 ? "back" : "exit");
            AuthDegradeActivity.exitWithDegradeCode();
            return;
        }
        String url = activity.alipayAuthUrl;
        if (TextUtils.isEmpty(url)) {
            RecordService.getInstance().recordEvent(4, "AuthDegrade", "jumpAlipay", "noUrl");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            activity.showDialogOnResume = true;
            RecordService.getInstance().recordEvent(2, "AuthDegrade", "jumpAlipay", "started");
        } catch (ActivityNotFoundException e) {
            RecordService.getInstance().recordEvent(4, "AuthDegrade", "jumpAlipay", "noApp");
        }
    }
}
