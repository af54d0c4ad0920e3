// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// StatRecord: one timed step of a game load: its level (80 and above count toward the load's
// total, TaskRunner kind 17) and how long it took.
package app.stats;

public final class StatRecord {
    public final int level;
    public final long duration;

    public StatRecord(int level, long duration) {
        this.level = level;
        this.duration = duration;
    }
}
