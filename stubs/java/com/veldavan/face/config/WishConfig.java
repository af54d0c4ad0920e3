// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). WishConfig: the wish (read-aloud) step's settings; the app only checks
// whether one is set.
package com.veldavan.face.config;

public class WishConfig {
}
