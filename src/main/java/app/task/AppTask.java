// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// AppTask: the task that hosts a loaded game's app; one that shows it in a panel is a PanelHost.
package app.task;

public interface AppTask {
}
