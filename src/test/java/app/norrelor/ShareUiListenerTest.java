/*
 * Checks ShareUiListener's feedback: a completed share shows no toast, and a failed one shows
 * ui_room_share_qq_failed. AppToast is initialised with the plain Application first. The main
 * looper is idled after each callback, so any toast posted to it is shown before ShadowToast is
 * read.
 */
package app.norrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// The manifest's VoiceApplication joins the build with the start; until then a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareUiListenerTest {

    @Test
    public void failedShareShowsItsToastAndCompletedShowsNone() {
        Application app = RuntimeEnvironment.getApplication();
        AppToast.INSTANCE.init(app);
        ShareUiListener listener = new ShareUiListener();

        // Both callbacks receive null, so the listener must cope without a payload.
        listener.onComplete(null);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());

        listener.onError(null);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.ui_room_share_qq_failed), ShadowToast.getTextOfLatestToast());
    }
}
