package app.lantaren.pk;

import android.content.Context;
import android.view.View;

/**
 * The PK stage's seat section backdrop: PkBattleView lays it under the cross panel image, so the
 * panel's transparent parts show a plain dark ground.
 */
public final class CampaignSection extends View {
    public CampaignSection(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
    }
}
