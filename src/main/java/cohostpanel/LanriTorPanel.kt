package cohostpanel

import android.app.Dialog
import android.content.Context

/** The co-host panel; it closes once its request went through. */
open class LanriTorPanel(context: Context) : Dialog(context)
