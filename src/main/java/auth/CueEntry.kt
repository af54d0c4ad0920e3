package auth

import android.view.View
import android.widget.TextView
import app.login.LoginStepView
import app.login.enableViews
import ui.home.DesignPageFragment

/**
 * A way out of the carrier's one-tap login page back to the login form: kind 0 ("更换手机号", and
 * a cancelled one-tap login) opens the SMS code login, kind 1 ("密码登录") the password login. The
 * form's views are enabled again. Nothing happens once the fragment no longer shows that form.
 */
class CueEntry(
    private val fragment: DesignPageFragment,
    private val stepView: LoginStepView,
    private val view: View,
    private val button: TextView,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (fragment.view !== stepView) return
        stepView.switchLoginMode(kind == 0)
        enableViews(view, button)
    }
}
