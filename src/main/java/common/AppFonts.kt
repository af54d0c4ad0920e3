package common

import android.graphics.Typeface
import app.ui.FontApplier

/** The app's typefaces by style (0 regular, 1 bold), as the wallet's plan cells ask for them. */
object AppFonts {
    @JvmStatic
    fun typeface(style: Int): Typeface? = FontApplier.typefaceForStyle(style)
}
