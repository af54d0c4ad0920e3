// Stand-in for the SVGA animation player (a renderer, not rebuilt here): FrameEntity, one frame of a
// sprite. Nothing is drawn here, so its fields are kept as they were read, undecoded.
package com.opensource.svgaplayer.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class FrameEntity extends Message<FrameEntity, FrameEntity.Builder> {
    public static final ProtoAdapter<FrameEntity> ADAPTER = new ProtoAdapter<FrameEntity>(FieldEncoding.LENGTH_DELIMITED, FrameEntity.class) {
        @Override
        public FrameEntity decode(ProtoReader reader) throws IOException {
            long token = reader.beginMessage();
            while (reader.nextTag() != -1) {
                reader.skip();
            }
            return new FrameEntity(reader.endMessageAndGetUnknownFields(token));
        }

        @Override
        public void encode(ProtoWriter writer, FrameEntity value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(FrameEntity value) {
            return value.unknownFields().size();
        }

        @Override
        public FrameEntity redact(FrameEntity value) {
            return value;
        }
    };

    /** Where the sprite's image lies in this frame, and its affine transform; null when not read. */
    public final Layout layout;
    public final Transform transform;

    public FrameEntity(ByteString unknownFields) {
        this(null, null, unknownFields);
    }

    public FrameEntity(Layout layout, Transform transform, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.layout = layout;
        this.transform = transform;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.layout = layout;
        builder.transform = transform;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<FrameEntity, Builder> {
        public Layout layout;
        public Transform transform;

        @Override
        public FrameEntity build() {
            return new FrameEntity(layout, transform, buildUnknownFields());
        }
    }
}
