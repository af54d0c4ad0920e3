package room;

import android.util.Log;

/**
 * Seat moves asked for on someone's behalf (a recruit taking a seat). SeatFailureCallback kind 2
 * reports here when such a move fails.
 */
public final class SeatRequests {
    public static final SeatRequests INSTANCE = new SeatRequests();

    private SeatRequests() {
    }

    /**
     * Logs the failed move of the user to the seat at index; the seat stays as it was.
     */
    public static void handleFailure(int index, String userId) {
        Log.w("SeatRequests", "move to seat " + index + " failed for user " + userId);
    }
}
