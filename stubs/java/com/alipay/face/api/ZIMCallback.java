// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ZIMCallback: told the outcome
// of a verification.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
