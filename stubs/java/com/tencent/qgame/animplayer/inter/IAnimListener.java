// Stand-in for the VAP animation player (a renderer, not rebuilt here: it shows nothing). IAnimListener: told how a
// video's playing ends.
package com.tencent.qgame.animplayer.inter;

public interface IAnimListener {
    void onVideoStart();

    void onVideoComplete();

    void onVideoDestroy();

    void onFailed(int errorType, String errorMsg);
}
