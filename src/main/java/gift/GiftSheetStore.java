/*
 * A process-wide map and a mutex, created unlocked, held in static fields.
 */
package gift;

import java.util.LinkedHashMap;

public abstract class GiftSheetStore {
    public static final LinkedHashMap cache = new LinkedHashMap();
    public static final kotlinx.coroutines.sync.Mutex scope = kotlinx.coroutines.sync.MutexKt.Mutex(false);
}
