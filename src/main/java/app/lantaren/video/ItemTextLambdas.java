package app.lantaren.video;

import kotlin.jvm.functions.Function1;

/** Text forms of a short video's parts: a tag shows as "#tag". */
public final class ItemTextLambdas {
    public static final Function1<Object, CharSequence> TAG_TEXT = tag -> "#" + tag;

    private ItemTextLambdas() {
    }
}
