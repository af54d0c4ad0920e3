// Stand-in for the VAP animation player (a renderer, not rebuilt here: it shows nothing). Resource: an image or text
// slot a video asks the app to fill.
package com.tencent.qgame.animplayer.mix;

public class Resource {
    private final String id;

    public Resource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
