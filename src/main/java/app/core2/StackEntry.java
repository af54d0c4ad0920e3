package app.core2;

/** One entry of a dispatcher's stack; peek() gives a fresh, empty one when the stack is empty. */
public class StackEntry {
}
