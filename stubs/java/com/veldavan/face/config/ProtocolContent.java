// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ProtocolContent: the protocol's configs and its
// chain of steps (their configs and names), walked one after another.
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
    /**
     * The steps in order: each an AndroidClientConfig (a face step) or an AndroidDocConfig (a
     * document step), with its name at the same index; current is the step running now.
     */
    public ArrayList<Object> protocols = new ArrayList<>();
    public ArrayList<String> protocolNames = new ArrayList<>();
    public int current;

    public boolean hasNextProtocol() {
        return protocols != null && current + 1 < protocols.size();
    }

    /** Moves to the next step and returns its config, or null when there is none. */
    public Object getNextProtocol() {
        if (!hasNextProtocol()) {
            return null;
        }
        current++;
        return protocols.get(current);
    }

    public String getCurrentProtocolName() {
        if (protocolNames == null || current < 0 || current >= protocolNames.size()) {
            return null;
        }
        return protocolNames.get(current);
    }
}
