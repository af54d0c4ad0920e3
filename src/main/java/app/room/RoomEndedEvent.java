// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// RoomEndedEvent: the background step after a game package download (app.prefs.MultiCallback's
// processor, kind 1): no package is unpacked or installed here; the package file stays where it was
// downloaded and the download's dispatcher is completed with its path.
package app.room;

import java.io.File;

import app.callback.CampaignSection;
import app.dispatch2.CallbackDispatcher;

public class RoomEndedEvent implements Runnable {
    public final int kind;
    public final Object processor;
    public final File file;
    public final CampaignSection section;
    public final CallbackDispatcher dispatcher;

    public RoomEndedEvent(int kind, Object processor, File file, CampaignSection section, CallbackDispatcher dispatcher) {
        this.kind = kind;
        this.processor = processor;
        this.file = file;
        this.section = section;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.onProcessCompleted(file.getAbsolutePath());
    }
}
