// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). i: the channel a capture's results come through (biometric info and the files written).
package faceverify;

import com.veldavan.toyger.base.ToygerBiometricInfo;

import java.util.ArrayList;
import java.util.List;

public class i {
    /** The biometric info of the capture. */
    public ToygerBiometricInfo a;
    /** The pictures (multipic and evidence). */
    public final List<h_2> b = new ArrayList<>();
    /** The photinus metadata files. */
    public final List<h_2> d = new ArrayList<>();
    /** The videos. */
    public final List<h_2> h = new ArrayList<>();

    public List<h_2> b() {
        return b;
    }

    /** The verify video: the first video, or null when none was written. */
    public h_2 c() {
        return h.isEmpty() ? null : h.get(0);
    }

    public List<h_2> d() {
        return d;
    }
}
