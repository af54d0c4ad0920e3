package com.tencent.qcloud.tuicore;

/** The resources that the kit-core code names, under the other name of this package's R. */
public final class R_2 {
    private R_2() {
    }

    public static final class anim {
        public static final int voice_surface_enter = R.anim.voice_surface_enter;
        public static final int voice_surface_exit = R.anim.voice_surface_exit;
    }

    public static final class string {
        public static final int sure = R.string.sure;
    }
}
