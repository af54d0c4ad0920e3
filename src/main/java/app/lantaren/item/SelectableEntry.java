package app.lantaren.item;

/** An entry of a searchable list that can be selected (TaggedCollector kind 10 clears it on an empty query). */
public class SelectableEntry {
    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
