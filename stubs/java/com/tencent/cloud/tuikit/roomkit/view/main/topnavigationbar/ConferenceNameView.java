// Stand-in for the conference room kit's conference name label (ConferenceNameView): a plain text
// view.
package com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar;

import android.content.Context;
import android.widget.TextView;

public class ConferenceNameView extends TextView {
    public ConferenceNameView(Context context) {
        super(context);
    }
}
