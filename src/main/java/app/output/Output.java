package app.output;

/** Where an {@link app.ranges.IntList} writes one of its values. */
public interface Output {
}
