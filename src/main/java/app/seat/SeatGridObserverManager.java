/*
 * Holds seat grid observers through weak references in a copy-on-write list, plus a static logger.
 */
package app.seat;

import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger2;

public final class SeatGridObserverManager {
    public static final Logger2 LOGGER = new Logger2("KitComponent", "SeatGridViewObserverManager");
    public final CopyOnWriteArrayList<java.lang.ref.WeakReference<Object>> observers = new CopyOnWriteArrayList<>();
}
