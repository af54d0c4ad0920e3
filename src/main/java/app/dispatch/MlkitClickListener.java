package app.dispatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinobex.voice.core.network.CompanionHallLedgerItem;
import com.brinobex.voice.core.network.CompanionHallLedgerTalent;

import app.auction.queue.LedgerPanel;
import kotlin.text.StringsKt;

/**
 * A ledger row's click: opens or closes its detail box, one line per talent (name, orders and
 * coins, or "待定价" while the bill is a draft), filled on the first opening; the arrow turns to
 * match.
 */
public final class MlkitClickListener implements View.OnClickListener {
    public final LinearLayout detailBox;
    public final CompanionHallLedgerItem data;
    public final LedgerPanel ledgerPanel;
    public final boolean isDraft;
    public final ImageView expandArrow;

    public MlkitClickListener(LinearLayout detailBox, CompanionHallLedgerItem data, LedgerPanel ledgerPanel, boolean isDraft, ImageView expandArrow) {
        this.detailBox = detailBox;
        this.data = data;
        this.ledgerPanel = ledgerPanel;
        this.isDraft = isDraft;
        this.expandArrow = expandArrow;
    }

    @Override
    public void onClick(View view) {
        if (detailBox.getVisibility() == View.VISIBLE) {
            detailBox.setVisibility(View.GONE);
            expandArrow.setRotation(90.0f);
            return;
        }
        if (detailBox.getChildCount() == 0) {
            for (CompanionHallLedgerTalent talent : data.getTalents()) {
                String name = StringsKt.isBlank(talent.getNickname()) ? "主播" : talent.getNickname();
                String price = isDraft ? "待定价" : talent.getCoin() + "金币";
                detailBox.addView(LedgerPanel.createTextDefault(ledgerPanel, name + "  " + talent.getQty() + "单  " + price, 12, 0, ledgerPanel.secondaryColor, 4));
            }
        }
        detailBox.setVisibility(View.VISIBLE);
        expandArrow.setRotation(-90.0f);
    }
}
