// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). VerifyChannel: the verifier's result channel, closed when the capture ends.
package faceverify;

public class VerifyChannel extends i {
    public boolean closed;
}
