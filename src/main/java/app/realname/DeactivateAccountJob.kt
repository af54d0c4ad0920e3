package app.realname

import app.session2.AppContainer
import com.brinobex.voice.core.network.DeactivateRequest
import com.brinobex.voice.ui.main.MainActivity
import ui.home.DesignPageFragment

class DeactivateAccountJob(
  val phone: String,
  val smsCode: String?,
  val password: String,
  val view: DesignPageFragment,
) : suspend () -> Unit {
  /** As Java builds it (CancelAccountClick), with the launch's continuation slot (unused). */
  constructor(phone: String, smsCode: String?, password: String, view: DesignPageFragment, continuation: kotlin.coroutines.Continuation<*>?) : this(phone, smsCode, password, view)

  /** PageHelper.launchInLifecycle's block: runs on the app's container. */
  override suspend fun invoke() {
    val container = (view.requireActivity().application as com.brinobex.voice.VoiceApplication).container
    container.invoke()
  }

  suspend operator fun AppContainer.invoke() {
    val envelope = settingApi.deactivate(
      DeactivateRequest(
        phone,
        smsCode?.takeIf(String::isNotBlank),
        password,
      ),
    )
    if (envelope.code == 0) {
      PageHelper.showToast("已提交注销，7天内登录会自动取消")
      // The logout and restart happen only after code 0, with switchAccount = false.
      val activity: MainActivity = PageHelper.requireMainActivity(view)
      activity.logoutAndRestart(false)
    } else {
      PageHelper.showToast(envelope.msg.ifBlank { "注销失败" })
    }
  }
}
