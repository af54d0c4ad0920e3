// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// PanelHost: a game app task that shows the game in a panel, which follows the game window's size.
package auctionPanel;

import app.task.AppTask;

public interface PanelHost extends AppTask {
    void resize(int width, int height);
}
