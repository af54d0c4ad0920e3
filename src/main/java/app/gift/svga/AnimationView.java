package app.gift.svga;

import android.content.Context;
import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

/**
 * The SVGA gift view: a frame holding the SVGA image view a decoded movie plays in, the parser it
 * decodes with, the callback told about playback, and the room it plays for.
 */
public class AnimationView extends FrameLayout {
    public final SVGAImageView imageView;
    public final SVGAParser parser;
    public AnimationCallback callback;
    public String roomId;

    public AnimationView(Context context) {
        super(context);
        this.imageView = new SVGAImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.parser = new SVGAParser(context);
    }

    public AnimationCallback getCallback() {
        return callback;
    }

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    public String getRoomId() {
        return roomId;
    }
}
