// Stand-in for the SUD game SDK's http logging layer (the SDK is not rebuilt here).
// LoggingEventListener: logs each call's start, end and failure under tag; serves as its own factory.
package httplog;

import android.util.Log;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.EventListener;

public class LoggingEventListener extends EventListener implements EventListener.Factory {
    public String tag = "LoggingEventListener";

    @Override
    public EventListener create(Call call) {
        return this;
    }

    @Override
    public void callStart(Call call) {
        Log.d(tag, "callStart " + call.request().url());
    }

    @Override
    public void callEnd(Call call) {
        Log.d(tag, "callEnd " + call.request().url());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Log.d(tag, "callFailed " + call.request().url() + " " + ioe);
    }
}
