package com.tencent.qcloud.tuikit.tuiconversation;

import com.brinobex.voice.R;

/** The app's resources that the conversation code names, under the conversation kit's resource class. */
public final class R_2 {
    private R_2() {
    }

    public static final class string {
        public static final int conversation_delete_tips = R.string.conversation_delete_tips;
    }
}
