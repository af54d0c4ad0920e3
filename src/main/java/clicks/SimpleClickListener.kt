package clicks

import android.view.View
import com.brinobex.voice.core.common.AppToast

/** Clicks that only explain a row. Kind 18: the profile editor's age, which follows the birthday. */
class SimpleClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            18 -> AppToast.show("年龄根据生日自动计算")
        }
    }
}
