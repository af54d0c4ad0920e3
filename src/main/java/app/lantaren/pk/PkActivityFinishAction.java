/*
 * Wraps one of two activity actions as a no-argument Kotlin function, so it can be passed where a
 * Function0 callback is expected. Action id 0 finishes the activity, and any other value opens the
 * rule dialog through PkManager.
 */
package app.lantaren.pk;

import com.brinobex.voice.lantaren.hud.LantaRenPkActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PkActivityFinishAction extends Lambda implements Function0 {
  
  public final int actionId;
  public final LantaRenPkActivity activity;

  public PkActivityFinishAction(LantaRenPkActivity activity, int actionId) {
    super(0);
    this.actionId = actionId;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    LantaRenPkActivity activity = this.activity;
    switch (this.actionId) {
      case 0: {
        // Skips finish when the activity is already finishing, so repeated invocations do nothing
        // extra.
        if (!activity.isFinishing()) {
          activity.finish();
        }
        // Both branches return Unit, the result a Function0 must give back.
        return unit;
      }
      default: {
        PkManager pkManager = PkManager.INSTANCE;
        PkManager.showRuleDialog(activity);
        return unit;
      }
    }
  }
}
