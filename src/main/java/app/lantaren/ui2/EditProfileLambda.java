/*
 * Handles two callbacks for LantaRenEditProfileActivity, chosen by action. Action 0 takes an
 * uploaded background key, stores it on the activity, marks the background row as picked and loads
 * the image into iv_bg. Every other action takes a local file path and launches
 * UploadCoverCoroutine on the activity's lifecycle scope. The activity is the only shared state,
 * and case 0 must write bgUrl before it reads it back for the image request.
 */
package app.lantaren.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import app.media.OssUrlUtils;
import kotlin.text.Regex;
import com.brinobex.voice.R;
import com.brinobex.voice.lantaren.sheet.LantaRenEditProfileActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import coil.ImageLoader;
import image.ImageLoaderProvider;
import image.lifecycle.ImageRequestBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EditProfileLambda extends Lambda implements Function1 {
    public final LantaRenEditProfileActivity activity;
    public final int action;

    public EditProfileLambda(LantaRenEditProfileActivity activity, int action) {
        super(1);
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 selects the key branch; 1 or any other value falls through to the upload branch.
        switch (this.action) {
            case 0:
                String str = (String) obj;
                // A null key throws here, before any activity field is written.
                Intrinsics.checkNotNullParameter(str, "key");
                // The raw key is kept in draftNotice, and the normalized URL in bgUrl.
                this.activity.draftNotice = str;
                Regex charset2 = OssUrlUtils.HTTP_PATTERN;
                this.activity.setBgUrl(OssUrlUtils.normalizeUrl(str));
                ((TextView) this.activity.findViewById(R.id.tv_room_background_value)).setText(this.activity.getString(R.string.ui_room_bg_picked));
                View viewFindViewById = this.activity.findViewById(R.id.iv_bg);
                Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
                ImageView imageView = (ImageView) viewFindViewById;
                // Read back through getBgUrl, so the image shows the normalized URL rather than
                // the raw key.
                String str2 = this.activity.getBgUrl();
                ImageLoader imageLoader = ImageLoaderProvider.imageLoader(imageView.getContext());
                ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(imageView.getContext());
                imageRequestBuilder.data = str2;
                imageRequestBuilder.target(imageView);
                // Placeholder and error use the same drawable, so a failed load leaves the default
                // cover.
                imageRequestBuilder.placeholder(R.drawable.bg_cover_2);
                imageRequestBuilder.error(R.drawable.bg_cover_2);
                imageLoader.enqueue(imageRequestBuilder.build());
                return Unit.INSTANCE;
            default:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "path");
                // lifecycleScope cancels the upload when the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadCoverCoroutine(this.activity, str3, null));
                return Unit.INSTANCE;
        }
    }
}
