package app.results;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.util.ArrayList;
import java.util.List;

import app.background.EditSession;
import app.bitstream.DataSegment;
import app.bitstream.SegmentInfo;
import app.callbacks.DynamicHolder;

/**
 * The cheapest segmentation the QR segment encoder (EditSession kind 2) found: its segments in text
 * order, with an ECI segment where the charset changes (and an FNC1 first for GS1 text), and the
 * smallest version of the encoder's size class (1-9, 10-26 or 27-40) that holds their bits at the
 * encoder's error correction level.
 */
public final class EncodedSegmentList {
    public final List<DataSegment> segments = new ArrayList<>();
    public final Version version;

    public EncodedSegmentList(EditSession encoder, Version version, SegmentInfo solution) {
        // The segments read the text and charsets through their holder's tertiary, the encoder.
        DynamicHolder holder = new DynamicHolder(this, version, encoder, DynamicHolder.QR_SEGMENTS);
        int length = 0;
        boolean containsEci = false;
        // The chain runs from the last segment back, so each run is put in front.
        for (SegmentInfo current = solution; current != null; current = current.previous) {
            length += current.length;
            SegmentInfo previous = current.previous;
            // A BYTE run needs an ECI when it starts the text in a charset other than the first
            // (index 0), or when its charset differs from the run before.
            boolean needEci = (current.mode == Mode.BYTE && previous == null && current.version != 0)
                    || (previous != null && current.version != previous.version);
            if (needEci) {
                containsEci = true;
            }
            if (previous == null || previous.mode != current.mode || needEci) {
                segments.add(0, new DataSegment(holder, current.mode, current.offset, current.version, length));
                length = 0;
            }
            if (needEci) {
                segments.add(0, new DataSegment(holder, Mode.ECI, current.offset, current.version, 0));
            }
        }
        // GS1 text (the encoder's flag) starts with FNC1, after a leading ECI; a text that switches
        // charsets gets the default charset's ECI first.
        if (encoder.closed) {
            if (segments.get(0).mode != Mode.ECI && containsEci) {
                segments.add(0, new DataSegment(holder, Mode.ECI, 0, 0, 0));
            }
            segments.add(segments.get(0).mode != Mode.ECI ? 0 : 1, new DataSegment(holder, Mode.FNC1_FIRST_POSITION, 0, 0, 0));
        }
        int versionNumber = version.getVersionNumber();
        int lowerLimit = versionNumber <= 9 ? 1 : versionNumber <= 26 ? 10 : 27;
        int upperLimit = versionNumber <= 9 ? 9 : versionNumber <= 26 ? 26 : 40;
        ErrorCorrectionLevel ecLevel = (ErrorCorrectionLevel) encoder.editor;
        int bits = bitLength(version);
        // Grow until the bits fit, then shrink while the next smaller version still holds them.
        while (versionNumber < upperLimit && !fits(bits, Version.getVersionForNumber(versionNumber), ecLevel)) {
            versionNumber++;
        }
        while (versionNumber > lowerLimit && fits(bits, Version.getVersionForNumber(versionNumber - 1), ecLevel)) {
            versionNumber--;
        }
        this.version = Version.getVersionForNumber(versionNumber);
    }

    /** The bits of all segments at {@code version}: each has a 4-bit mode and its count field. */
    public int bitLength(Version version) {
        int size = 0;
        for (DataSegment segment : segments) {
            int bits = 4 + segment.mode.getCharacterCountBits(version);
            int length = segment.length;
            if (segment.mode == Mode.KANJI) {
                bits += 13 * length;
            } else if (segment.mode == Mode.ALPHANUMERIC) {
                // Pairs take 11 bits and a last single character 6.
                bits += (length / 2) * 11 + (length % 2 == 1 ? 6 : 0);
            } else if (segment.mode == Mode.NUMERIC) {
                // Triples take 10 bits; a last 1 or 2 digits take 4 or 7.
                int rest = length % 3;
                bits += (length / 3) * 10 + (rest == 1 ? 4 : rest == 2 ? 7 : 0);
            } else if (segment.mode == Mode.BYTE) {
                bits += 8 * segment.byteLength();
            } else if (segment.mode == Mode.ECI) {
                // The charset's ECI designator: one byte for the charsets the encoder uses.
                bits += 8;
            }
            size += bits;
        }
        return size;
    }

    /** Whether {@code bits} fit in the data codewords {@code version} leaves at {@code ecLevel}. */
    static boolean fits(int bits, Version version, ErrorCorrectionLevel ecLevel) {
        int dataBytes = version.getTotalCodewords() - version.getECBlocksForLevel(ecLevel).getTotalECCodewords();
        return dataBytes >= (bits + 7) / 8;
    }
}
