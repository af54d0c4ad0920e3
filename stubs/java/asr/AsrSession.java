// Stand-in for the SUD game SDK's internals (its AI agent and speech service are not rebuilt here).
// AsrSession: the AI agent's speech-recognition session for one game in one room. Its listener
// (aiagent.TaskCallback) logs under its tag, reports definite texts when reportEnabled, hands them to
// the game through stateNotifier, and finishes it on close or failure.
package asr;

import state.StateNotifier;

public class AsrSession {
    public final String tag = "SudAiAgentAsr";
    /** Whether definite texts are reported to the SDK's report service. */
    public boolean reportEnabled;
    public long mgId;
    public String roomId;
    public String uid;
    public String nickname;
    /** Where recognized texts go to the game; null before a game is attached. */
    public StateNotifier stateNotifier;
    public boolean failed;
    public boolean finished;

    /** Ends the session; a closed or failed session hears no more texts. */
    public void finish() {
        finished = true;
        stateNotifier = null;
    }
}
