/*
 * Describes one run of the input text encoded in a single QR mode, by start offset, character
 * count and an index into a charset set. Both methods reach the text and charsets through
 * data.tertiary cast to EditSession, whose data must be the String and whose owner the
 * ECIEncoderSet; offset plus length must stay within that string or substring throws.
 */
package app.bitstream;

import com.google.zxing.common.ECIEncoderSet;
import com.google.zxing.qrcode.decoder.Mode;
import app.background.EditSession;
import app.callbacks.DynamicHolder;

public final class DataSegment {
    public final DynamicHolder data;
    public final Mode mode;
    public final int offset;
    public final int length;
    public final int eciIndex;

    /**
     * The parameter order puts eciIndex before length, unlike the field order, so callers must
     * pass them in that order.
     */
    public DataSegment(DynamicHolder data, Mode mode, int offset, int eciIndex, int length) {
        this.data = data;
        this.mode = mode;
        this.offset = offset;
        this.eciIndex = eciIndex;
        this.length = length;
    }

    /**
     * For BYTE mode, returns the size after encoding the substring [offset, offset+length) with
     * the charset at eciIndex, so if that charset is UTF-8, "é" gives 2 while length is 1. Every
     * other mode returns the character count unchanged.
     */
    public int byteLength() {
        if (mode != Mode.BYTE) return length;
        EditSession data = (EditSession) this.data.tertiary;
        ECIEncoderSet charsets = (ECIEncoderSet) data.owner;
        return ((String) data.data).substring(offset, offset + length).getBytes(charsets.getCharset(eciIndex)).length;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(mode).append('(');
        // ECI segments print the charset's display name. Other segments print their text with
        // every char outside printable ASCII 0x20..0x7e replaced by '.', so "a\nb" in BYTE mode
        // prints as BYTE(a.b).
        if (mode == Mode.ECI) sb.append(((ECIEncoderSet) ((EditSession) this.data.tertiary).owner).getCharset(eciIndex).displayName());
        else {
            String substring = ((String) ((EditSession) this.data.tertiary).data).substring(offset, offset + length);
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < substring.length(); i++) {
                if (substring.charAt(i) >= 0x20 && substring.charAt(i) <= 0x7e) dots.append(substring.charAt(i));
                else dots.append('.');
            }
            sb.append(dots.toString());
        }
        return sb.append(')').toString();
    }
}
