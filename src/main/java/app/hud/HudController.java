package app.hud;

/** A heads-up display whose state a posted step resets (TaskRunner kind 8 sets state 0). */
public interface HudController {
    void updateState(int state);
}
