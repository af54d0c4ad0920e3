// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ControllerTask: a package download's listener for one loading stage: type says which stage it
// serves (5: the package stage), and it keeps the task the stage runs next.
package sudtask;

public final class ControllerTask {
    public final int type;
    public final Object stage;
    public Object pendingTask;

    public ControllerTask(int type, Object stage) {
        this.type = type;
        this.stage = stage;
    }
}
