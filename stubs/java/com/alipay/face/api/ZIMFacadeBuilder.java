// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ZIMFacadeBuilder: makes the
// facade for a screen.
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
