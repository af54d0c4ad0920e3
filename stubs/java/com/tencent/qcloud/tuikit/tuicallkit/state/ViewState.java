// Stand-in for the call UI kit (com.tencent.qcloud.tuikit.tuicallkit).
package com.tencent.qcloud.tuikit.tuicallkit.state;

public class ViewState {
    /** Which view of the call is on screen. */
    public enum ViewRouter {
        None,
        FullView,
        FloatView,
        Banner
    }
}
