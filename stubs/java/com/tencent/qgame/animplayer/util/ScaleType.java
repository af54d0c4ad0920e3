// Stand-in for the VAP animation player (a renderer, not rebuilt here: it shows nothing). ScaleType: how a video fits
// its view.
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
