// Stand-in for the conference room kit's AI assistant dialog (AIAssistantDialog): a plain dialog
// shown while its state says so and closed by its buttons.
package com.tencent.cloud.tuikit.roomkit.view.main.aisssistant;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class AIAssistantDialog extends Dialog {
    public AIAssistantDialog(Context context) {
        super(context);
    }

    public static void f(AIAssistantDialog dialog, boolean visible) {
        if (visible) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    public static void g(AIAssistantDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void h(AIAssistantDialog dialog, View view) {
        dialog.dismiss();
    }
}
