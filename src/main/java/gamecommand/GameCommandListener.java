package gamecommand;

/**
 * Hears the custom commands of a game session: the app's command events and the game's own
 * commands, each with the id its answer must carry.
 */
public interface GameCommandListener {
    void onAppCustomCommandEventCallback(long callbackId, String eventNotifyType, String eventSubNotifyType);

    void onGameCustomCommand(long callbackId, String platformId, String gameId, String command, String data);
}
