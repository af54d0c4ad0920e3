// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// LoadReport: the report of one game load: its error code and message.
package reports;

public class LoadReport {
    public int errorCode;
    public String errorMessage;
}
