// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). Protocol: the verification protocol the server hands out.
package com.veldavan.face.config;

public class Protocol {
    public ProtocolContent protocolContent;
}
