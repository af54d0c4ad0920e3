/*
 * Process-wide holder for one list, volatile so that other threads see updates.
 */
package app.profile;

import java.util.List;

public final class ListCache {
    public static final ListCache INSTANCE = new ListCache();
    public static volatile List cachedList;
}
