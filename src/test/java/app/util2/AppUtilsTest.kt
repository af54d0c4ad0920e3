/*
 * Drives AppUtils.setLightStatusBar on a real activity window with Build.VERSION.SDK_INT forced to
 * 29, then reads the decor view's system UI visibility.
 */
package app.util2

import android.app.Activity
import android.app.Application
import android.os.Build
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Below API 30 a light status bar sets the light-status-bar flag and leaves the layout flags alone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUtilsTest {

    @Test
    fun aLightStatusBarSetsOnlyItsFlagBeforeApi30() {
        val window = Robolectric.buildActivity(Activity::class.java).setup().get().window
        val sdk = Build.VERSION.SDK_INT
        // Overwriting the static field by reflection makes the code take its pre-30 branch
        // whatever SDK the runner uses.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            AppUtils.setLightStatusBar(window, true)
        } finally {
            // Restoring in finally keeps the forced value from reaching later tests, even if the
            // call throws.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // The mask keeps only the bits under test; equality means the light flag is set and every
        // other masked bit is clear.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, window.decorView.systemUiVisibility and 0x2700)
    }
}
