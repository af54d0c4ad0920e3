package com.ss.android.melrevan.views

import android.app.Dialog
import android.content.Context

/** The pay entrance's dialogs; the entrance screen asks the one it holds whether it shows. */
open class MelreVanDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    Dialog(context, themeResId)
