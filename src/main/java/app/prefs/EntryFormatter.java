package app.prefs;

import Ma.b_2;
import kotlin.jvm.internal.Intrinsics;
import Na.o_2;

import java.util.Map;

public final class EntryFormatter extends o_2 implements b_2 {
    public static final EntryFormatter instance = new EntryFormatter(1);

    public EntryFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Intrinsics.checkNotNullParameter(entry, "entry");
        // Each entry becomes one indented line, e.g. key "theme" with value dark gives "  theme =
        // dark".
        return "  " + ((PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
    }
}
