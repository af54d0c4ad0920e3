package app.widget;

/** A control's action with no argument (TaggedCallbackAdapter closes its popover with it). */
public interface ActionListener {
    void onClick();
}
