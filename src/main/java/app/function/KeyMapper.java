package app.function;

/**
 * One step that maps a value to another, as ui.home.CallbackDispatcher applies it to a preferences
 * write: the stored preferences in, their edited copy out.
 */
public interface KeyMapper {
    Object apply(Object value);
}
