// Stand-in for the SVGA animation player (a renderer, not rebuilt here): MovieEntity, a whole SVGA
// movie: its parameters, images, sprites and sounds.
package com.opensource.svgaplayer.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * A parsed movie. The stub has no ADAPTER of its own, unlike the library's generated class.
 * SVGAParser fills it with its own loop, which reads version, params, images and audios but skips
 * sprites, so that list stays empty.
 */
public final class MovieEntity extends Message<MovieEntity, MovieEntity.Builder> {
    public final String version;
    public final MovieParams params;
    public final Map<String, ByteString> images;
    public final List<SpriteEntity> sprites;
    public final List<AudioEntity> audios;

    public MovieEntity(String version, MovieParams params, Map<String, ByteString> images, List<SpriteEntity> sprites,
            List<AudioEntity> audios, ByteString unknownFields) {
        super(ProtoAdapter.newMessageAdapter(MovieEntity.class), unknownFields);
        this.version = version;
        this.params = params;
        this.images = Collections.unmodifiableMap(new LinkedHashMap<>(images));
        this.sprites = Collections.unmodifiableList(new ArrayList<>(sprites));
        this.audios = Collections.unmodifiableList(new ArrayList<>(audios));
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.version = version;
        builder.params = params;
        builder.images.putAll(images);
        builder.sprites.addAll(sprites);
        builder.audios.addAll(audios);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MovieEntity, Builder> {
        public String version;
        public MovieParams params;
        public Map<String, ByteString> images = new LinkedHashMap<>();
        public List<SpriteEntity> sprites = new ArrayList<>();
        public List<AudioEntity> audios = new ArrayList<>();

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder params(MovieParams params) {
            this.params = params;
            return this;
        }

        @Override
        public MovieEntity build() {
            return new MovieEntity(version, params, images, sprites, audios, buildUnknownFields());
        }
    }
}
