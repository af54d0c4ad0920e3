package app.realname

import app.session2.AppContainer
import ui.home.DesignPageFragment

class SendDeactivateSmsJob(val view: DesignPageFragment) : suspend () -> Unit {
  /** As Java builds it (ReportActionClick), with the launch's continuation slot (unused). */
  constructor(view: DesignPageFragment, continuation: kotlin.coroutines.Continuation<*>?) : this(view)

  /** PageHelper.launchInLifecycle's block: runs on the app's container. */
  override suspend fun invoke() {
    val container = (view.requireActivity().application as com.brinobex.voice.VoiceApplication).container
    container.invoke()
  }

  suspend operator fun AppContainer.invoke() {
    val envelope = settingApi.sendDeactivateSms()
    // Code 0 counts as sent; a blank server message falls back to fixed text.
    PageHelper.showToast(
      if (envelope.code == 0) "验证码已发送"
      else envelope.msg.ifBlank { "发送失败" },
    )
  }
}
