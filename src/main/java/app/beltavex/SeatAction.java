/*
 * Single-method callback held by each ListMenuItem, with onClick as its action.
 */
package app.beltavex;

public interface SeatAction {
    void onClick();
}
