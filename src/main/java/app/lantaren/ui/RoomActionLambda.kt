package app.lantaren.ui

import app.callbacks2.GuestAction

/**
 * One action of the companion card's action sheet: closes the sheet and hands the action to the
 * hall's host session. The kinds are the card's buttons: 0 the guest queue, 1 finishing the
 * audition on the mic, 2 the order counts, 3 the priced order, 4 voiding the bill, 5 the next
 * round, 6 ending the talent's audition, 7 paying, 8 talking the demand over, 9 publishing the
 * demand, 10 recruiting, 11 withdrawing the demand, 12 starting, 13 picking, 14 a new round and
 * 15 finishing the auditions, 16 the next audition, 17 the ledger. A Lambda, as the card's menu
 * entry (MenuItem2) holds its click.
 */
class RoomActionLambda(private val panel: CompanionCardPanel, kind: Int) : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
    private val action: GuestAction = when (kind) {
        0 -> GuestAction.SHOW_FIND_GUEST
        1 -> GuestAction.AUDITION_END
        2 -> GuestAction.CHANGE_ORDER_COUNT
        3 -> GuestAction.PUBLISH_PRICE_ORDER
        4 -> GuestAction.VOID_BILL
        5 -> GuestAction.NEXT_ROUND
        6 -> GuestAction.TALENT_END
        7 -> GuestAction.PAY
        8 -> GuestAction.TALK
        9 -> GuestAction.PUBLISH_DEMAND
        10 -> GuestAction.RECRUIT
        11 -> GuestAction.HIDE_DEMAND
        12 -> GuestAction.AUDITION_START
        13 -> GuestAction.PICK_AUDITION_SEAT
        14 -> GuestAction.CLEAR_UNSELECTED
        15 -> GuestAction.CONFIRM_AUDITION_END
        16 -> GuestAction.AUDITION_NEXT
        else -> GuestAction.LEDGER
    }

    override fun invoke() {
        panel.dialog?.dismiss()
        CompanionCardPanel.notifyListener(action)
    }
}
