package com.callanex.uikit.livekit.features.anchorview.view.menuview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.auction.battle.AnchorBattleController;

/**
 * The anchor's bottom menu bar. MenuInviteObserver hands it each battle-running change
 * (EventCollector kind 1), which reads its battle controller when no battle runs.
 */
public class AnchorBottomMenuView extends FrameLayout {
    /** The anchor's battle controller while the menu is bound to a room; null otherwise. */
    public AnchorBattleController battleController;

    public AnchorBottomMenuView(Context context) {
        this(context, null);
    }

    public AnchorBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
