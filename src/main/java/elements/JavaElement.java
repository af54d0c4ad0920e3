package elements;

/**
 * A Java class, member or annotation as the reflection code sees it.
 */
public interface JavaElement {
}
