package resources;

import com.bumptech.glide.load.Key;

/** Told when an active resource is no longer held (GiftVideoController kind 21's listener). */
public interface ResourceListener {
    void onResourceReleased(Key key, EngineResourceRef resource);
}
