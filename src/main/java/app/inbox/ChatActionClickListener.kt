package app.inbox

/**
 * The single-chat page's buttons, by kind, are the first commit's [ActionClickListener2]: 0 sends
 * the typed text, 1 opens the cashier, 2 sends the recharge invitation card, 3 opens or closes the
 * plus panel, 4 picks a picture and sends it, 5 opens the gift sheet for the peer, 6 opens the
 * peer's page, others go back to (or open) the peer's page.
 */
typealias ChatActionClickListener = ActionClickListener2
