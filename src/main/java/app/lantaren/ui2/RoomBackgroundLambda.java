/*
 * Handles two callbacks for RoomInfoSheet, chosen by action. Action 0 takes an uploaded background
 * key, stores it and its normalized URL on the sheet, marks the background row as picked and loads
 * the image into iv_bg. Every other action takes a local file path and launches
 * UploadRoomCoverJob. The sheet's root view must already be set, because both lookups in case 0
 * throw otherwise.
 */
package app.lantaren.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.OssUrlUtils;
import kotlin.text.Regex;
import com.brinobex.voice.R;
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

public final class RoomBackgroundLambda extends Lambda implements Function1 {
    public final RoomInfoSheet sheet;
    public final int action;

    public RoomBackgroundLambda(RoomInfoSheet roomInfoSheet, int action) {
        super(1);
        this.action = action;
        this.sheet = roomInfoSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 selects the key branch; any other value is treated as a file path.
        switch (this.action) {
            case 0:
                String str = (String) obj;
                // A null key throws here, before backgroundKey or job is touched.
                Intrinsics.checkNotNullParameter(str, "key");
                // The raw key goes into backgroundKey, and the normalized URL goes into job (the
                // background URL, see RoomInfoSheetEditor). job is later read back as a String.
                this.sheet.backgroundKey = str;
                Regex charset2 = OssUrlUtils.HTTP_PATTERN;
                this.sheet.job = OssUrlUtils.normalizeUrl(str);
                View view = this.sheet.root;
                if (view == null) {
                    // Throws UninitializedPropertyAccessException when root has not been assigned
                    // yet, so this callback must not run before the sheet's view exists.
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    view = null;
                }
                ((TextView) view.findViewById(R.id.tv_room_background_value)).setText(this.sheet.activity.getString(R.string.ui_room_bg_picked));
                View view2 = this.sheet.root;
                if (view2 == null) {
                    // root is read again, with the same check, before the image view is looked up.
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    view2 = null;
                }
                View viewFindViewById = view2.findViewById(R.id.iv_bg);
                Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
                ImageView imageView = (ImageView) viewFindViewById;
                // Reads back the URL just stored, so the image uses the normalized form.
                String str2 = (String) this.sheet.job;
                ImageLoader imageLoader = ImageLoaderProvider.imageLoader(imageView.getContext());
                ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(imageView.getContext());
                imageRequestBuilder.data = str2;
                imageRequestBuilder.target(imageView);
                imageRequestBuilder.placeholder(R.drawable.bg_cover_2);
                // Placeholder and error use the same drawable, so a failed load shows the default
                // cover.
                imageRequestBuilder.error(R.drawable.bg_cover_2);
                // enqueue is asynchronous, so invoke returns before the image appears.
                imageLoader.enqueue(imageRequestBuilder.build());
                return Unit.INSTANCE;
            default:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "path");
                // The upload is launched on the sheet's scope, so its lifetime follows that
                // scope.
                BuildersKt.launch(this.sheet.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadRoomCoverJob(this.sheet, str3, null));
                return Unit.INSTANCE;
        }
    }
}
