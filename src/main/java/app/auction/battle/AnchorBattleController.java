/*
 * Collects the battle controller, its manager, the battle state and the live ID from a
 * LiveStreamManager, all read once at construction. Each field keeps what anchorStore exposed at
 * that moment, so later reassignment of those fields in anchorStore is not seen here. A null
 * lanriTorController, liveContext or liveParams makes the constructor throw.
 */
package app.auction.battle;

import android.content.Context;

import app.live2.AnchorBattleState;
import app.live2.AnchorLanriTorManager;
import app.live2.LanriTorController;
import app.live2.LiveStreamManager;

import logging.Logger2;

public final class AnchorBattleController {

    public final LiveStreamManager anchorStore;
    public final Logger2 logger;
    public final LanriTorController battle;
    public final AnchorLanriTorManager roomState;
    public final AnchorBattleState battleConfig;
    public final String liveId;

    public AnchorBattleController(Context anchorCtx, LiveStreamManager anchorStore) {
        this.anchorStore = anchorStore;
        this.logger = new Logger2("KitFeatures", "AnchorBattleManageDialog");
        this.battle = anchorStore.lanriTorController;
        this.roomState = anchorStore.lanriTorManager;
        // Read through battle, so anchorStore.lanriTorController must already be set when this is
        // constructed.
        this.battleConfig = battle.battleState;
        this.liveId = anchorStore.liveContext.liveParams.getLiveID();
    }
}
