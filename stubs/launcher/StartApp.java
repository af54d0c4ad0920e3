/*
 * The program's start as its host runs it, not a test: stubs/launcher/start.sh runs this class through
 * JUnitCore under Robolectric (the host's part only). It starts the server stand-in (stubs/server) with its seed,
 * points voice.api.base_url at it, supplies the AndroidKeyStore Robolectric lacks (the tests' TestKeyStoreProvider)
 * and launches SplashActivity as a first run on a new phone; then it prints what the screen shows: the activity's
 * class, the texts of its visible views and those of a dialog that is showing.
 */
package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brinobex.voice.testing.TestKeyStoreProvider;
import com.brinobex.voice.ui.splash.SplashActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static StubServer server;

    /** Before the application starts, which reads voice.api.base_url. */
    @BeforeClass
    public static void serve() {
        server = StubServer.start();
        System.setProperty("voice.api.base_url", server.baseUrl());
        TestKeyStoreProvider.install();
        System.out.println("server stand-in: " + server.baseUrl());
    }

    @Test
    public void start() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The app's first calls to the server are answered while the main looper runs.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("activity: " + splash.getClass().getName());
        print(splash.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(hint) " + text.getHint();
            if (!shown.trim().isEmpty()) System.out.println(indent + shown.replace("\n", "\n" + indent));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
