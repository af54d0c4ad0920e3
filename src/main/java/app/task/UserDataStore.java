// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// UserDataStore: one game's data folder of one user under the app's files
// (sud/mgp/user/<userId>/<gameId>/...); DispatchTask kind 0 moves its tmp folder aside and
// deletes it on the store's executor.
package app.task;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UserDataStore {
    public static final String TAG = "UserDataStore";
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Context context;
    public final String userId;
    public final long gameId;

    public UserDataStore(Context context, String userId, long gameId) {
        this.context = context;
        this.userId = userId;
        this.gameId = gameId;
    }

    /** Moves the game's tmp folder aside and deletes it in the background. */
    public void clearTmp() {
        executor.execute(new DispatchTask(0, this));
    }
}
