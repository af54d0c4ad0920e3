package app.lantaren.pk;

import kotlin.jvm.functions.Function1;

/**
 * The companion hall's handler: invoked with a GuestAction from the host or guest session, or with
 * the text of one of the hall's input sheets. EffectController's steps are its implementations.
 */
public interface VoiceHallActionHandler extends Function1 {
    /** The step that takes the unit price typed into the seat price sheet. */
    VoiceHallActionHandler ACTION_SEAT_PRICE_DIALOG = EffectController.STEP_4;
}
