// Stand-in for the SVGA animation player (a renderer, not rebuilt here): SpriteEntity, one image
// layer of an SVGA movie and its frames.
package com.opensource.svgaplayer.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * The stub has no ADAPTER of its own, unlike the library's generated class. SVGAParser here never
 * reads sprites, so no SpriteEntity is built from a movie file.
 */
public final class SpriteEntity extends Message<SpriteEntity, SpriteEntity.Builder> {
    public final String imageKey;
    public final List<FrameEntity> frames;
    public final String matteKey;

    public SpriteEntity(String imageKey, List<FrameEntity> frames, String matteKey, ByteString unknownFields) {
        super(ProtoAdapter.newMessageAdapter(SpriteEntity.class), unknownFields);
        this.imageKey = imageKey;
        this.frames = Collections.unmodifiableList(new ArrayList<>(frames));
        this.matteKey = matteKey;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.imageKey = imageKey;
        builder.frames.addAll(frames);
        builder.matteKey = matteKey;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<SpriteEntity, Builder> {
        public String imageKey;
        public List<FrameEntity> frames = new ArrayList<>();
        public String matteKey;

        public Builder imageKey(String imageKey) {
            this.imageKey = imageKey;
            return this;
        }

        public Builder matteKey(String matteKey) {
            this.matteKey = matteKey;
            return this;
        }

        @Override
        public SpriteEntity build() {
            return new SpriteEntity(imageKey, frames, matteKey, buildUnknownFields());
        }
    }
}
