package app.callbacks2;

/**
 * What the host or a guest asks of the companion hall. The hall's handler (EffectController's
 * step 6) runs one job per constant by its ordinal, so the order below is the order of those
 * jobs and must stay as it is.
 */
public enum GuestAction {
    /** The queue of guests who applied. */
    SHOW_FIND_GUEST,
    /** Join the queue as a guest. */
    APPLY_GUEST,
    TALK,
    PAY,
    RECRUIT,
    /** The demand sheet. */
    PUBLISH_DEMAND,
    HIDE_DEMAND,
    AUDITION_START,
    /** Pick the seat that auditions. */
    PICK_AUDITION_SEAT,
    AUDITION_NEXT,
    AUDITION_END,
    /** Confirm the end of the audition, going on to choosing the host. */
    CONFIRM_AUDITION_END,
    CLEAR_UNSELECTED,
    /** Change the number of orders of the picked seats. */
    CHANGE_ORDER_COUNT,
    /** Publish an order with a unit price. */
    PUBLISH_PRICE_ORDER,
    VOID_BILL,
    NEXT_ROUND,
    TALENT_END,
    /** The dispatch records. */
    LEDGER
}
