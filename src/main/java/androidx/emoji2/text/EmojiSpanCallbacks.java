package androidx.emoji2.text;

import android.text.Spannable;

/**
 * Public access to emoji2's package-private spannable wrapper, for app.meta.MultiCallback's copy of
 * EmojiProcessor's add-span callback (emoji2 1.4; the callback interface itself is private to
 * EmojiProcessor, so the copy keeps its two methods without implementing it).
 */
public final class EmojiSpanCallbacks {
    private EmojiSpanCallbacks() {
    }

    /** Wraps text for adding emoji spans; a precomputed text is unwrapped on its first change. */
    public static Spannable wrap(Spannable text) {
        return new UnprecomputeTextOnModificationSpannable(text);
    }
}
