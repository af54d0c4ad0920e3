package payout

/**
 * The payout account that the wallet's withdraw page edits: the chosen method ("alipay" or
 * "bank") and the account entered for each.
 */
class PayoutAccount(
    var method: String = "alipay",
    var alipayAccount: String = "",
    var bankCardNumber: String = "",
    var bankName: String = "",
) {
    /** An empty account, as the wallet pages create it; [mask] names the fields left at default. */
    constructor(@Suppress("UNUSED_PARAMETER") mask: Int) : this()
}
