package payout

import app.face.state.LantaRenHelper

/**
 * The payout account that the wallet's withdraw page edits: the withdraw draft (LantaRenHelper
 * kind 13, which the first commit's pages create as PayoutAccount(13)) that the account sheet
 * (WalletDialogs.showAccountDialog) saves into. Its fields under the names the pages read.
 */
typealias PayoutAccount = LantaRenHelper

/** The chosen method, "alipay" or "bank" (the draft's owner). */
var PayoutAccount.method: String
    get() = owner as String? ?: "alipay"
    set(value) { owner = value }

/** The alipay account entered (the draft's holder). */
var PayoutAccount.alipayAccount: String
    get() = holder as String? ?: ""
    set(value) { holder = value }

/** The bank card number entered (the draft's cache). */
var PayoutAccount.bankCardNumber: String
    get() = cache as String? ?: ""
    set(value) { cache = value }

/** The bank's name entered (the draft's buffer). */
var PayoutAccount.bankName: String
    get() = buffer as String? ?: ""
    set(value) { buffer = value }
