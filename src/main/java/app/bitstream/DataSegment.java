package app.bitstream;

import V4.d_2;
import Y4.b_2;
import app.background.EditSession;
import app.callbacks.DynamicHolder;

/**
 * A span of the edited text, given by offset and length, with a mode and a charset index.
 */
public final class DataSegment {
    public final DynamicHolder data;
    public final b_2 mode;
    public final int offset;
    public final int length;
    public final int eciIndex;

    public DataSegment(DynamicHolder data, b_2 mode, int offset, int eciIndex, int length) {
        this.data = data;
        this.mode = mode;
        this.offset = offset;
        this.eciIndex = eciIndex;
        this.length = length;
    }

    /**
     * Returns the char count for modes other than BYTE. For BYTE, returns the size of the span
     * encoded in charset eciIndex. substring throws if offset + length runs past the text.
     */
    public int byteLength() {
        if (mode != b_2.BYTE) return length;
        EditSession data = (EditSession) this.data.tertiary;
        d_2 charsets = (d_2) data.owner;
        return ((String) data.data).substring(offset, offset + length).getBytes(charsets.a[eciIndex].charset()).length;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(mode).append('(');
        // An ECI segment prints its charset name instead of text.
        if (mode == b_2.ECI) sb.append(((d_2) ((EditSession) this.data.tertiary).owner).a[eciIndex].charset().displayName());
        else {
            String substring = ((String) ((EditSession) this.data.tertiary).data).substring(offset, offset + length);
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < substring.length(); i++) {
                // Only printable ASCII 0x20 to 0x7e is kept; "a\nb" prints as "a.b".
                if (substring.charAt(i) >= 0x20 && substring.charAt(i) <= 0x7e) dots.append(substring.charAt(i));
                else dots.append('.');
            }
            sb.append(dots.toString());
        }
        return sb.append(')').toString();
    }
}
