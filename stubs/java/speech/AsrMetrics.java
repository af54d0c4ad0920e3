// Stand-in for the SUD game SDK's internals (its AI agent and speech service are not rebuilt here).
// AsrMetrics: the timing of one recognized utterance, as the speech service's result gives it.
package speech;

public class AsrMetrics {
    public String logId;
    public long startTime;
    public long endTime;
    /** endTime - startTime. */
    public long asrDuration;
    public long audioStartTime;
    public long audioEndTime;
}
