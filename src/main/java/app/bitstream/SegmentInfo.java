package app.bitstream;

import com.google.zxing.common.ECIEncoderSet;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;
import app.background.EditSession;

/**
 * An encoded segment of the input: its mode, start offset, length and charset index, linked to the
 * previous segment and carrying the total bit length up to and including this one.
 */
public final class SegmentInfo {

    /**
     * Fields are set once in the constructor, so a chain of segments cannot change after it is
     * built.
     */
    public final Mode mode;
    public final int offset;
    public final int length;
    public final int version;
    public final int bitLength;

    public final SegmentInfo previous;


    public SegmentInfo(EditSession data, Mode mode, int offset, int version, int length, SegmentInfo previous, Version ver) {
        this.mode = mode;
        this.offset = offset;
        // Only a BYTE segment or the first segment sets its own version; any other segment keeps
        // the previous one's.
        this.version = ((mode == Mode.BYTE) || (previous == null)) ? version : previous.version;
        this.length = length;
        this.previous = previous;

        int bitLength = (previous != null) ? previous.bitLength : 0;

        boolean header = false;

        // A header is needed when a first BYTE segment has a nonzero version, or when the version
        // differs from the previous segment's.
        if ((mode == Mode.BYTE && previous == null && (this.version != 0))
            || (previous != null && this.version != previous.version)) header = true;

        // Opens a new run for the first segment, a mode change or a header: 4 bits plus the width
        // from mode.getCharacterCountBits(ver).
        if ((previous == null) || (mode != previous.mode) || header) bitLength += 4 + mode.getCharacterCountBits(ver);

        // Payload bits per mode, dispatched on the enum's ordinal
        switch (mode.ordinal()) {
            case 1:
                // For example, length 1 adds 4 bits, length 2 adds 7, and any other length adds
                // 10.
                bitLength += (length == 1) ? 4 : ((length == 2) ? 7 : 10);
                break;
            case 2:
                bitLength += (length == 1) ? 6 : 11;
                break;
            case 6:
                bitLength += 13;
                break;
            case 4:
                ECIEncoderSet charsets = (ECIEncoderSet) data.owner;
                // Eight bits per encoded byte in the charset at this version; 3 bytes add 24 bits.
                bitLength += ((String) data.data).substring(offset, offset + length).getBytes(charsets.getCharset(version)).length * 8;
                // A header adds 12 more bits, but only in this mode.
                if (header) bitLength += 12;
                break;
            default:
                break;
        }
        this.bitLength = bitLength;
    }

}
