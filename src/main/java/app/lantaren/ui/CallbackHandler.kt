package app.lantaren.ui

import app.callbacks2.GuestAction

/**
 * Hands a guest action of the companion hall to the hall's host session, when one is set.
 */
open class CallbackHandler {
    open fun sendGuestAction(action: GuestAction) {
        CompanionCardPanel.notifyListener(action)
    }
}
