// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// AiAgentImpl: a game's AI agent: its speech recognition session (started by DispatchTask kind 2
// under the agent's lock), the audio handler feeding it, and who and where it listens for.
package aiagent;

import app.asr.AsrSession;
import app.audio.AudioHandler;
import app.task.DispatchTask;

public final class AiAgentImpl {
    public final String tag = "AiAgentImpl";
    public String language;
    public boolean running;
    public AsrSession recognizer;
    public AudioHandler audioHandler;
    public String userId;
    public String roomId;
    public Object extra;
    /** The start task posted and not yet run; the task clears it when it runs. */
    public Runnable pendingTask;

    public AiAgentImpl(String userId, String roomId) {
        this.userId = userId;
        this.roomId = roomId;
    }

    /** The language a delayed start asks for (TaskRunner kind 7). */
    public static String buildStartParams(AiAgentImpl agent) {
        return agent.language;
    }

    /** Starts speech recognition in language (DispatchTask kind 2, under the agent's lock). */
    public void startASR(String language) {
        this.language = language;
        new DispatchTask(2, this).run();
    }
}
