package app.actions

import android.view.View

/**
 * A coupon ticket's click: [kind] 27 is the shop's "去使用" on a usable ticket, which runs the
 * [action] the coupon list was given.
 */
class CouponClickAction(val kind: Int, val action: () -> Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        action()
    }
}
