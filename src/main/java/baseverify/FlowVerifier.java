package baseverify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.face.controller.ToygerHostActivity;
import com.veldavan.face.log.RecordService;

import java.util.Map;

/**
 * Starts the next step of a verification flow (IdentifierClient.gotoNextFlow): a face step opens
 * the face capture with the flow's extras; this app has no document (NFC) reader, so a document
 * step is recorded and not started.
 */
public final class FlowVerifier {
    private FlowVerifier() {
    }

    public static boolean startClientFlow(Context context, Map map) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, com.veldavan.face.ui.ToygerActivity.class);
        if (map != null) {
            for (Object entry : map.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                intent.putExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean startDocFlow(Context context, Map map) {
        RecordService.getInstance().recordEvent(2, "nextFlowError", "name", "doc", "code", "unsupported");
        return false;
    }
}
