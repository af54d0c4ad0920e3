// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). IDTWish: marks a face page that can run the wish (read-aloud) step.
package com.veldavan.face.api;

public interface IDTWish {
}
