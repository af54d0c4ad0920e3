package base;

/** The base of a list's items; an item carries its own data. */
public abstract class BaseItem {
}
