// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ProtocolContent: the protocol's configs and its
// chain of steps (protocol names), walked one after another.
package com.veldavan.face.config;

import java.util.ArrayList;

public class ProtocolContent {
    public AndroidClientConfig androidClientConfig;
    public AndroidDocConfig docConfig;
    public OSSConfig dtOSSConfig;
    public SolutionConfig solutionConfig;
    public String token;
    public String type;
    public int sampleMode;
    /** The step names in order, and the index of the current one. */
    public ArrayList<String> protocols = new ArrayList<>();
    public int current;

    public boolean hasNextProtocol() {
        return protocols != null && current + 1 < protocols.size();
    }

    /** Moves to the next step and returns its name, or null when there is none. */
    public Object getNextProtocol() {
        if (!hasNextProtocol()) {
            return null;
        }
        current++;
        return protocols.get(current);
    }

    public String getCurrentProtocolName() {
        if (protocols == null || current < 0 || current >= protocols.size()) {
            return null;
        }
        return protocols.get(current);
    }
}
