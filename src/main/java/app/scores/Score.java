package app.scores;

/** A ranked entry, ordered by its score (ItemComparator kind 7). */
public class Score {
    public long score;
}
