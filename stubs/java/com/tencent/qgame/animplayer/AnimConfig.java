// Stand-in for the VAP animation player (a renderer, not rebuilt here: it shows nothing). AnimConfig: a video's size.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
