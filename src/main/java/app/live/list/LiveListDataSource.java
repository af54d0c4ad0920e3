/*
 * Kit component that holds only a static logger created with fixed tags.
 */
package app.live.list;

import liveui.KitComponent;

import logging.Logger2;

public final class LiveListDataSource implements KitComponent {
    public static final Logger2 LOGGER = new Logger2("KitComponent", "TUILiveListDataSource");
}
