// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// LoadingTexts: the loading screen's texts the server may send (each a LocalizedText): the tip
// shown when loading takes long, and its wait and reload buttons.
package app.text;

public final class LoadingTexts {
    public Object waitTip;
    public Object waitLabel;
    public Object reloadLabel;
}
