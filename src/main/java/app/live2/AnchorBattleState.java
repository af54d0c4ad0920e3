/*
 * Keeps the live state of an anchor battle as eight flow holders handed in by the caller plus
 * three plain fields that start from fixed values. The equals, hashCode and toString methods treat
 * all eleven fields as the value of the object. Callers change a flow's value through the flow
 * itself, because the references stay fixed, and they assign the three plain fields directly.
 */
package app.live2;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.live.BattleConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * The eight MutableStateFlow fields are fixed at construction. battleConfig, battleId and isShowingStartView
 * can be reassigned later.
 */
public final class AnchorBattleState {
    /**
     * Each flow reference is stored exactly as passed to the constructor. Two states are equal
     * only when their flows are equal under the flows' own equals, not when the flows merely hold
     * equal values.
     */
    public final MutableStateFlow battledUsers;
    public final MutableStateFlow sentBattleRequests;
    public final MutableStateFlow receivedBattleRequest;
    public final MutableStateFlow isInWaiting;
    public final MutableStateFlow isBattleRunning;
    public final MutableStateFlow isOnDisplayResult;
    public final MutableStateFlow durationCountDown;
    public final MutableStateFlow lastEndedReason;

    /**
     * This is the only plain field that the constructor sets from an argument. hashCode calls
     * battleConfig.hashCode() directly, so it must not be null when the state is hashed. equals
     * and toString accept null here.
     */
    public BattleConfig battleConfig;
    /**
     * The ID starts as an empty string rather than null. equals compares it with the null-safe
     * Intrinsics.areEqual.
     */
    public String battleId;
    public boolean isShowingStartView;
    /**
     * The constructor does no null checks, so a null flow passed here only fails later, when
     * equals or hashCode calls a method on it.
     */
    public AnchorBattleState(MutableStateFlow mutableStateFlow, MutableStateFlow mutableStateFlow2, MutableStateFlow mutableStateFlow3, MutableStateFlow mutableStateFlow4, MutableStateFlow mutableStateFlow5, MutableStateFlow mutableStateFlow6, MutableStateFlow mutableStateFlow7, MutableStateFlow mutableStateFlow8, BattleConfig battleConfig) {
        this.battledUsers = mutableStateFlow;
        this.sentBattleRequests = mutableStateFlow2;
        this.receivedBattleRequest = mutableStateFlow3;
        this.isInWaiting = mutableStateFlow4;
        this.isBattleRunning = mutableStateFlow5;
        this.isOnDisplayResult = mutableStateFlow6;
        this.durationCountDown = mutableStateFlow7;
        this.lastEndedReason = mutableStateFlow8;
        this.battleConfig = battleConfig;
        this.battleId = "";
        this.isShowingStartView = false;
    }

    /**
     * Compares all eleven fields. The MutableStateFlow fields are compared through their own equals, so each
     * must be non-null or this throws.
     */
    public final boolean equals(Object other) {
        // Returning early on the same reference skips the eleven field comparisons.
        if (this == other) {
            return true;
        } else if (!(other instanceof AnchorBattleState)) {
            return false;
        } else {
            AnchorBattleState that = (AnchorBattleState)other;
            if (!this.battledUsers.equals(that.battledUsers)) {
                return false;
            } else if (!this.sentBattleRequests.equals(that.sentBattleRequests)) {
                return false;
            } else if (!this.receivedBattleRequest.equals(that.receivedBattleRequest)) {
                return false;
            } else if (!this.isInWaiting.equals(that.isInWaiting)) {
                return false;
            } else if (!this.isBattleRunning.equals(that.isBattleRunning)) {
                return false;
            } else if (!this.isOnDisplayResult.equals(that.isOnDisplayResult)) {
                return false;
            } else if (!this.durationCountDown.equals(that.durationCountDown)) {
                return false;
            } else if (!this.lastEndedReason.equals(that.lastEndedReason)) {
                return false;
            } else if (!Intrinsics.areEqual(this.battleConfig, that.battleConfig)) {
                return false;
            } else if (!Intrinsics.areEqual(this.battleId, that.battleId)) {
                return false;
            } else {
                return this.isShowingStartView == that.isShowingStartView;
            }
        }
    }

    /**
     * The hash is built polynomially with multiplier 31 over the same eleven fields that equals
     * uses, so equal states hash alike. The first flow is multiplied by 31 here, and each later
     * flow is passed with the running result and 31 to SharedSteps.combineObject.
     */
    public final int hashCode() {
        int result = this.battledUsers.hashCode() * 31;
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineObject(this.sentBattleRequests, result, 31);
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineObject(this.receivedBattleRequest, result, 31);
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineObject(this.isInWaiting, result, 31);
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineObject(this.isBattleRunning, result, 31);
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineObject(this.isOnDisplayResult, result, 31);
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineObject(this.durationCountDown, result, 31);
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineObject(this.lastEndedReason, result, 31);
        // battleConfig's hash is added to the running result, the sum is multiplied by 31, and
        // that product goes to combineString together with battleId.
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString((this.battleConfig.hashCode() + result) * 31, 31, this.battleId);
        // Boolean.hashCode gives 1231 for true and 1237 for false. With isShowingStartView false,
        // the final step adds 1237.
        return Boolean.hashCode(this.isShowingStartView) + result;
    }

    /**
     * The three plain fields are read into locals once, and the whole string is then built from
     * them. Each flow is printed through its own toString.
     */
    public final String toString() {
        BattleConfig config = this.battleConfig;
        String id = this.battleId;
        boolean showingStartView = this.isShowingStartView;
        return "AnchorBattleState(battledUsers=" + this.battledUsers + ", sentBattleRequests=" + this.sentBattleRequests + ", receivedBattleRequest=" + this.receivedBattleRequest + ", isInWaiting=" + this.isInWaiting + ", isBattleRunning=" + this.isBattleRunning + ", isOnDisplayResult=" + this.isOnDisplayResult + ", durationCountDown=" + this.durationCountDown + ", lastEndedReason=" + this.lastEndedReason + ", battleConfig=" + config + ", battleId=" + id + ", isShowingStartView=" + showingStartView + ")";
    }
}
