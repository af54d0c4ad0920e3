/*
 * A Span that carries a String value. toString joins the span's own text, "=", and the value,
 * which is passed to LogMessageBuilder.appendAndBuild.
 */
package trie;

import spans.Span;

import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;

public final class FormattedEntry extends Span {

    public final String value;

    public FormattedEntry(int spanStart, int spanEnd, String value) {
        super(spanStart, spanEnd);
        this.value = value;
    }

    @Override
    public final String toString() {
        return LogMessageBuilder.appendAndBuild(new StringBuilder().append(super.toString()).append("="), this.value, "");
    }
}
