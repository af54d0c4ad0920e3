// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). VerifyInputState: the verifier's capture result, cleared when the capture ends.
package faceverify;

public class VerifyInputState extends e_2 {
    public void clear() {
        c = null;
        d = null;
        e = null;
        f = null;
        g = null;
        h = null;
        i = null;
        j = null;
        k = null;
        l = null;
        m = null;
        n = null;
        o = null;
        p = null;
    }
}
