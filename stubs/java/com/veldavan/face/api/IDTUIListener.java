// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). IDTUIListener: the host app's UI preferences.
package com.veldavan.face.api;

public interface IDTUIListener {
    /** True when the scan page's close image sits on the left. */
    boolean onIsPageScanCloseImageLeft();
}
