/*
 * Turns a click into one of three coroutine jobs, chosen by the action id fixed at construction.
 * Each job receives the room id and the PK activity. Each job runs in the activity's lifecycle
 * scope, so it is cancelled once that lifecycle is destroyed.
 */
package app.lantaren.pk;

import android.view.View;

import com.brinobex.voice.lantaren.hud.LantaRenPkActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class PkActionClickListener implements View.OnClickListener {
  
  /**
   * Holds the room id passed to the constructor and hands it unchanged to whichever job the click
   * starts.
   */
  public final String payload;
  public final int actionId;
  public final LantaRenPkActivity activity;

  public PkActionClickListener(LantaRenPkActivity activity, String roomId, int actionId) {
    this.actionId = actionId;
    this.activity = activity;
    this.payload = roomId;
  }

  public void onClick(View v) {
    String roomId = this.payload;
    LantaRenPkActivity act = this.activity;
    // 0 starts PkActivityFinishJob and 1 starts PkEndAndFinish. Any other id, negative ones
    // included, falls to PkLeaveAndFinish.
    switch (actionId) {
      case 0: {
        int mode = LantaRenPkActivity.defaultMode;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(act), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PkActivityFinishJob(roomId, act, null));
        break;
      }
      case 1: {
        int mode = LantaRenPkActivity.defaultMode;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(act), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PkEndAndFinish(roomId, act, null));
        break;
      }
      default: {
        int mode = LantaRenPkActivity.defaultMode;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(act), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PkLeaveAndFinish(roomId, act, null));
      }
    }
  }
}
