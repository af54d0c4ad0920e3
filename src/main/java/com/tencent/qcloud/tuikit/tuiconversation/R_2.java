package com.tencent.qcloud.tuikit.tuiconversation;

/** The resources that the conversation code names, under the other name of this package's R. */
public final class R_2 {
    private R_2() {
    }

    public static final class string {
        public static final int conversation_delete_tips = R.string.conversation_delete_tips;
    }
}
