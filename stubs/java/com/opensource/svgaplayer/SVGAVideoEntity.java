// Stand-in for the SVGA animation player (a renderer, not rebuilt here: it draws nothing). SVGAVideoEntity: a parsed
// movie, with its size and frame count taken from the movie's parameters, and the frame size its images are meant
// to be decoded at (0 for their own size).
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.proto.MovieEntity;
import com.opensource.svgaplayer.proto.MovieParams;
import com.opensource.svgaplayer.utils.SVGARect;

import java.io.File;

public class SVGAVideoEntity {
    public MovieEntity entity;
    public final File cacheDir;
    private final SVGARect videoSize;
    private final int frames;
    private final int fps;
    public final int frameWidth;
    public final int frameHeight;

    public SVGAVideoEntity(MovieEntity entity, File cacheDir) {
        this(entity, cacheDir, 0, 0);
    }

    public SVGAVideoEntity(MovieEntity entity, File cacheDir, int frameWidth, int frameHeight) {
        this.entity = entity;
        this.cacheDir = cacheDir;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        MovieParams params = entity != null ? entity.params : null;
        float width = params != null && params.viewBoxWidth != null ? params.viewBoxWidth : 0f;
        float height = params != null && params.viewBoxHeight != null ? params.viewBoxHeight : 0f;
        this.videoSize = new SVGARect(0.0, 0.0, width, height);
        this.frames = params != null && params.frames != null ? params.frames : 0;
        this.fps = params != null && params.fps != null ? params.fps : 20;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return fps;
    }

    // Lets go of the movie's data.
    public void clear() {
        entity = null;
    }
}
