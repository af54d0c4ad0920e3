package app.realname

import app.session2.AppContainer
import ui.home.DesignPageFragment

class SendDeactivateSmsJob(val view: DesignPageFragment) {
  suspend operator fun AppContainer.invoke() {
    val envelope = settingApi.sendDeactivateSms()
    // Code 0 counts as sent; a blank server message falls back to fixed text.
    PageHelper.showToast(
      if (envelope.code == 0) "验证码已发送"
      else envelope.msg.ifBlank { "发送失败" },
    )
  }
}
