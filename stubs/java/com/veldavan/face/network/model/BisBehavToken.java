// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). BisBehavToken: the behaviour log's tokens.
package com.veldavan.face.network.model;

public class BisBehavToken {
    private String token;
    private int sampleMode;
    private String type;
    private String apdidToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSampleMode() {
        return sampleMode;
    }

    public void setSampleMode(int sampleMode) {
        this.sampleMode = sampleMode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApdidToken() {
        return apdidToken;
    }

    public void setApdidToken(String apdidToken) {
        this.apdidToken = apdidToken;
    }
}
