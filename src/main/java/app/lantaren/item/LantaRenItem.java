package app.lantaren.item;

import java.util.ArrayList;
import java.util.List;

/** A searchable list of selectable entries (TaggedCollector kind 10). */
public class LantaRenItem {
    public final List<SelectableEntry> entries = new ArrayList<>();
}
