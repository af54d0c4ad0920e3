/*
 * Requests an SMS code for the phone through authApi and reports the result with a toast.
 */
package app.realname

import android.widget.EditText
import app.session2.AppContainer
import com.brinobex.voice.core.network.SmsSendRequest
import ui.home.DesignPageFragment

class SendSmsCodeJob(val phone: String, val view: DesignPageFragment, val codeInput: EditText?) {
  suspend operator fun AppContainer.invoke() {
    val envelope = authApi.sendSmsCode(SmsSendRequest(mobile = phone))
    if (envelope.code == 0) {
      // If the response carries a non-blank code, it is written straight into codeInput; a null
      // input or a missing code is skipped.
      envelope.data?.code?.takeIf(String::isNotBlank)?.let { code -> codeInput?.setText(code) }
      PageHelper.showToast("验证码已发送，请在本页填写后确认修改")
    } else {
      PageHelper.showToast(envelope.msg.ifBlank { "验证码发送失败" })
    }
  }
}
