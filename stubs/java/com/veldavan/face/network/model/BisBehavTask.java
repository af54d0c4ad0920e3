// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). BisBehavTask: one task of the behaviour log (the app sends none).
package com.veldavan.face.network.model;

public class BisBehavTask {
}
