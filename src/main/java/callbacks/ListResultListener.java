/*
 * Callback that receives a raw list of results.
 */
package callbacks;

import java.util.ArrayList;

public interface ListResultListener {
    void onListReceived(ArrayList results);
}
