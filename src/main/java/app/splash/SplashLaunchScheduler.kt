/*
 * Waits, while the activity is resumed, for startTime to be set, then opens MainActivity with
 * route as the "dest" extra and finishes the splash.
 */
package app.splash

import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.splash.SplashActivity
import kotlinx.coroutines.delay

/*
 * 等待启动时间戳就绪后，启动页自该时刻起至少停留 1 秒，再进入主页面
 */
suspend fun SplashActivity.splashLaunchScheduler(route: String) {

    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        while (startTime == 0L) {
            delay(16L)
        }
        // Pads the wait to one second after startTime: 300 ms already elapsed gives 700 ms, and
        // anything past one second gives zero.
        delay((1_000L - (SystemClock.elapsedRealtime() - startTime)).coerceAtLeast(0L))

        startActivity(
            Intent(this@splashLaunchScheduler, MainActivity::class.java).putExtra("dest", route)
        )
        finish()
    }

}
