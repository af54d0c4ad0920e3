package app.update;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/** The update description's line rules (app.liveroom2.UpdateStatusCollector): each line is trimmed, and blank lines are dropped. */
public final class UpdateDescRules {
    public static final Function1<String, String> TRIM = line -> StringsKt.trim((CharSequence) line).toString();
    public static final Function1<String, Boolean> KEEP_NON_BLANK = line -> !StringsKt.isBlank(line);

    private UpdateDescRules() {
    }
}
