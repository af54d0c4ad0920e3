// Stand-in for the SUD game SDK's internals (its AI agent and speech service are not rebuilt here).
// DyCallState: one recognized speech message the AI agent reports: the game, room and sender, the
// text and its timing (null when the result had none).
package speech;

public class DyCallState {
    public long mgId;
    public String roomId;
    public String uid;
    public String nickname;
    public Object content;
    public Object metrics;
}
