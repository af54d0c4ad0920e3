// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// RealtimeAsr: the game SDK's real-time speech recognition session, which hands the recognized
// text to the game. No game runs here: the text is kept as the last result.
package asrimpl;

public class RealtimeAsr {
    public final String tag = "DoubaoRealSudASRImpl";
    public boolean failed;
    public boolean running = true;
    public String lastText;

    public void onRecognizingResult(String text) {
        lastText = text;
    }

    public void stopASR(boolean notify) {
        running = false;
    }
}
