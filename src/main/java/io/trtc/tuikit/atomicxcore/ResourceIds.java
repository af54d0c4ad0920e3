/*
 * Android resource ints: one attribute, two view ids and a one-entry styleable array.
 */
package io.trtc.tuikit.atomicxcore;

public final class ResourceIds {

    public static final class attr {
        public static int viewType = 2130970125;
        private attr() {

        }
    }

    public static final class id {
        public static int playView = 2131363997;
        public static int pushView = 2131364063;
        private id() {

        }
    }

    public static final class styleable {
        /**
         * Left at its default 0, which is the position of attr.viewType in LiveCoreView.
         */
        public static int LiveCoreView_viewType;
        /**
         * Holds attr.viewType as read when styleable loads; later writes to that field don't reach
         * it.
         */
        public static int[] LiveCoreView = {attr.viewType};

        private styleable() {}
    }

    private ResourceIds() {}
}
