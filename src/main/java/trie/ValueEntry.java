/*
 * A Span that carries a String value. toString gives the span's text, then "=", then the value,
 * and a null value prints as "null".
 */
package trie;

import spans.Span;

public final class ValueEntry extends Span {

    public final String value;

    public ValueEntry(int spanStart, int spanEnd, String value) {
        super(spanStart, spanEnd);
        this.value = value;
    }

    @Override
    public final String toString() {
        return super.toString() + "=" + this.value;
    }
}
