/*
 * Handles a tap on an avatar image. When the image carries a non-blank string tag under
 * R.id.iv_avatar, a coroutine is launched in AvatarBinder.appScope to run RoomAvatarClickHandler
 * with that key, the circle and force flags, the callback and the label. Otherwise the label goes
 * straight to AvatarBinder.loadAvatarUrl.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.brinobex.voice.R;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

public final class AvatarClickListener implements View.OnClickListener {
    public final ImageView $avatar;
    public final Function1 callback;
    public final String label;
    public final boolean circle;
    public final boolean force;

    public AvatarClickListener(ImageView $avatar, Function1 callback, String label, boolean circle, boolean force) {
        this.$avatar = $avatar;
        this.callback = callback;
        this.label = label;
        this.circle = circle;
        this.force = force;
    }

    @Override
    public final void onClick(View it) {
        ImageView $avatar = this.$avatar;
        Object tag = $avatar.getTag(R.id.iv_avatar);
        // A missing tag, or a tag of another type, counts as no key.
        String key = tag instanceof String ? (String) tag : null;
        Function1 callback = this.callback;
        String label = this.label;
        if (key != null && !StringsKt.isBlank(key)) {
            BuildersKt.launch(AvatarBinder.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, JobBodies.body(new RoomAvatarClickHandler($avatar, key, this.circle, callback, label, this.force)));
        } else {
            AvatarBinder.loadAvatarUrl($avatar, label);
        }

    }
}
