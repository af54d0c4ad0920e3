package spans;

/**
 * A stretch of text from start to end, both inclusive; it prints as "start:end".
 */
public class Span {
    public final int start;
    public final int end;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return start + ":" + end;
    }
}
