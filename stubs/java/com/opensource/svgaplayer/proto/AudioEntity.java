// Stand-in for the SVGA animation player (a renderer, not rebuilt here): AudioEntity, one sound of an
// SVGA movie and the frames it plays over, read from the file's protobuf.
package com.opensource.svgaplayer.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire message for one movie sound: decode and encode use tags 1 to 5 (audioKey, startFrame,
 * endFrame, startTime, totalTime), and any other tag is kept as an unknown field and written back
 * after them.
 */
public final class AudioEntity extends Message<AudioEntity, AudioEntity.Builder> {
    public static final ProtoAdapter<AudioEntity> ADAPTER = new ProtoAdapter<AudioEntity>(FieldEncoding.LENGTH_DELIMITED, AudioEntity.class) {
        @Override
        public AudioEntity decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.audioKey = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.startFrame = ProtoAdapter.INT32.decode(reader); break;
                    case 3: builder.endFrame = ProtoAdapter.INT32.decode(reader); break;
                    case 4: builder.startTime = ProtoAdapter.INT32.decode(reader); break;
                    case 5: builder.totalTime = ProtoAdapter.INT32.decode(reader); break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, AudioEntity value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.audioKey);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.startFrame);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.endFrame);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.startTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.totalTime);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(AudioEntity value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.audioKey)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.startFrame)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.endFrame)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.startTime)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.totalTime)
                    + value.unknownFields().size();
        }

        // Returns the message unchanged, unknown fields included, unlike the adapters Wire
        // generates, which rebuild the message with its unknown fields cleared.
        @Override
        public AudioEntity redact(AudioEntity value) {
            return value;
        }
    };

    public final String audioKey;
    public final Integer startFrame;
    public final Integer endFrame;
    public final Integer startTime;
    public final Integer totalTime;

    public AudioEntity(String audioKey, Integer startFrame, Integer endFrame, Integer startTime, Integer totalTime,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.audioKey = audioKey;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startTime = startTime;
        this.totalTime = totalTime;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.audioKey = audioKey;
        builder.startFrame = startFrame;
        builder.endFrame = endFrame;
        builder.startTime = startTime;
        builder.totalTime = totalTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<AudioEntity, Builder> {
        public String audioKey;
        public Integer startFrame;
        public Integer endFrame;
        public Integer startTime;
        public Integer totalTime;

        @Override
        public AudioEntity build() {
            return new AudioEntity(audioKey, startFrame, endFrame, startTime, totalTime, buildUnknownFields());
        }
    }
}
