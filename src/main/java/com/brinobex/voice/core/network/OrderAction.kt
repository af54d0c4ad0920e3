/*
 * Holds one lowercase string constant per order action, nine in all, three of them refund steps:
 * apply, agree and reject.
 */
package com.brinobex.voice.core.network

/**
 * 订单操作动作常量。
 */
object OrderAction {
    const val CANCEL = "cancel"
    const val DELETE = "delete"
    const val REFUND_APPLY = "refund_apply"
    const val ACCEPT = "accept"
    const val REJECT = "reject"
    const val CONFIRM = "confirm"
    const val REFUND_AGREE = "refund_agree"
    const val REFUND_REJECT = "refund_reject"
    const val CONTACT = "contact"
}
