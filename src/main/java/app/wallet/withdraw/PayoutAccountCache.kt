package app.wallet.withdraw

import payout.PayoutAccount

/** The payout account of the signed-in user, kept between the wallet's pages until the user changes. */
object PayoutAccountCache {
    var userId: String? = null
    var account: PayoutAccount = PayoutAccount(13)
}
