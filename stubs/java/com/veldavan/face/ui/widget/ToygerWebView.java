// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ToygerWebView: the guide page's web view; the page's
// events go to the handler the loading screen sets.
package com.veldavan.face.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ToygerWebView extends WebView {
    public Handler handler;

    public ToygerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
