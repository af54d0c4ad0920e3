package liveui;

/**
 * Marks a part of the live kit.
 */
public interface KitComponent {
}
