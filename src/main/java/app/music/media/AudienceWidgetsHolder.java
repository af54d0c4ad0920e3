package app.music.media;

import android.content.Context;
import android.util.AttributeSet;

import roomevent.AudienceStore;
import widgets.MediaStateHolder;

/**
 * The seat widgets that follow the room's audience store (co-guest and co-host connections):
 * the owner hands the store in with setAudienceStore before the widgets are attached, and the
 * subclasses and their state watchers read it back.
 */
public abstract class AudienceWidgetsHolder extends MediaStateHolder {
    private AudienceStore audienceStore;

    public AudienceWidgetsHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AudienceStore getAudienceStore() {
        return audienceStore;
    }

    public void setAudienceStore(AudienceStore audienceStore) {
        this.audienceStore = audienceStore;
    }
}
