/*
 * Maps a click to one of two activity calls by a fixed action id: 0 closes the activity, and any
 * other value calls showInviteLoading on it.
 */
package app.lantaren.pk;

import android.view.View;

import com.brinobex.voice.lantaren.hud.LantaRenPkActivity;

public final class PkActivityClickListener implements View.OnClickListener {

  public final int actionId;
  public final LantaRenPkActivity activity;

  public PkActivityClickListener(LantaRenPkActivity activity, int actionId) {
    this.actionId = actionId;
    this.activity = activity;
  }

  public void onClick(View view) {
    LantaRenPkActivity act = this.activity;
    switch (actionId) {
      case 0: {
        int mode = LantaRenPkActivity.defaultMode;
        // Unlike PkActivityFinishAction, no isFinishing check is made before finishing.
        act.finish();
        return;
      }
      default: {
        int mode = LantaRenPkActivity.defaultMode;
        act.showInviteLoading();
      }
    }
  }
}
