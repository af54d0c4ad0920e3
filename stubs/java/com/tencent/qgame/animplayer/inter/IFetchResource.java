// Stand-in for the VAP animation player (a renderer, not rebuilt here: it shows nothing). IFetchResource: the app's
// source of the images and texts a video shows.
package com.tencent.qgame.animplayer.inter;

import com.tencent.qgame.animplayer.mix.Resource;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface IFetchResource {
    void fetchImage(Resource resource, Function1 result);

    void fetchText(Resource resource, Function1 result);

    void releaseResource(List resources);
}
