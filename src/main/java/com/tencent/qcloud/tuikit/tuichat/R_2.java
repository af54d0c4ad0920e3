package com.tencent.qcloud.tuikit.tuichat;

/** The resources that the chat pages name, under the other name of this package's R. */
public final class R_2 {
    private R_2() {
    }

    public static final class id {
        public static final int voice_gift_dock = R.id.voice_gift_dock;
        public static final int chat_input_layout = R.id.chat_input_layout;
        public static final int group_manager_base = R.id.group_manager_base;
        public static final int group_notice_text = R.id.group_notice_text;
        public static final int group_notice_title_bar = R.id.group_notice_title_bar;
    }

    public static final class layout {
        public static final int group_info_activity = R.layout.group_info_activity;
        public static final int activity_group_notice = R.layout.activity_group_notice;
    }

    public static final class string {
        public static final int group_notice = R.string.group_notice;
        public static final int group_edit = R.string.group_edit;
    }
}
