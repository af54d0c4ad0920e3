// Stand-in for the conference room kit's main screen (ConferenceMainActivity): the activity that
// hosts a conference; a plain activity.
package com.tencent.cloud.tuikit.roomkit;

import android.app.Activity;

public class ConferenceMainActivity extends Activity {
}
