// Stand-in for the SVGA animation player (a renderer, not rebuilt here): MovieParams, the size,
// frame rate and frame count of an SVGA movie, read from the file's protobuf.
package com.opensource.svgaplayer.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire message for a movie's viewBox size (float tags 1 and 2), fps (tag 3) and frame count (tag
 * 4). Any other tag is kept as an unknown field and written back after these.
 */
public final class MovieParams extends Message<MovieParams, MovieParams.Builder> {
    public static final ProtoAdapter<MovieParams> ADAPTER = new ProtoAdapter<MovieParams>(FieldEncoding.LENGTH_DELIMITED, MovieParams.class) {
        @Override
        public MovieParams decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.viewBoxWidth = ProtoAdapter.FLOAT.decode(reader); break;
                    case 2: builder.viewBoxHeight = ProtoAdapter.FLOAT.decode(reader); break;
                    case 3: builder.fps = ProtoAdapter.INT32.decode(reader); break;
                    case 4: builder.frames = ProtoAdapter.INT32.decode(reader); break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, MovieParams value) throws IOException {
            ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.viewBoxWidth);
            ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.viewBoxHeight);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.fps);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.frames);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(MovieParams value) {
            return ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.viewBoxWidth)
                    + ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.viewBoxHeight)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.fps)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.frames)
                    + value.unknownFields().size();
        }

        // Returns the message unchanged, unknown fields included, unlike Wire's generated
        // adapters, which clear them.
        @Override
        public MovieParams redact(MovieParams value) {
            return value;
        }
    };

    public final Float viewBoxWidth;
    public final Float viewBoxHeight;
    public final Integer fps;
    public final Integer frames;

    public MovieParams(Float viewBoxWidth, Float viewBoxHeight, Integer fps, Integer frames, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps;
        this.frames = frames;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.viewBoxWidth = viewBoxWidth;
        builder.viewBoxHeight = viewBoxHeight;
        builder.fps = fps;
        builder.frames = frames;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MovieParams, Builder> {
        public Float viewBoxWidth;
        public Float viewBoxHeight;
        public Integer fps;
        public Integer frames;

        @Override
        public MovieParams build() {
            return new MovieParams(viewBoxWidth, viewBoxHeight, fps, frames, buildUnknownFields());
        }
    }
}
