/*
 * Does one of two jobs depending on type. Type 0 builds a clickable card view for a video row. Any
 * other type treats its argument as an integer offset and moves the tabs view's selected feed type
 * by that amount, kept within the first and last entries. The card is a rounded, clipped frame
 * holding a cover image loaded asynchronously by Coil, a small play icon over the cover, and a
 * caption below it. Tapping the card hands the tabs view and the video to a click dispatcher.
 */
package app.profile2;


import com.brinobex.voice.R;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.brinobex.voice.core.network.VideoDto;

import app.media.OssUrlUtils;
import app.lantaren.ui.ClickDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class VideoCardBuilder extends Lambda implements Function1 {
    public final ProfileTabsView tabsView;
    public final int type;

    public VideoCardBuilder(ProfileTabsView profileTabsView, int i) {
        super(1);
        this.type = i;
        this.tabsView = profileTabsView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                VideoDto videoDto = (VideoDto) obj;
                Intrinsics.checkNotNullParameter(videoDto, "row");
                ProfileTabsView profileTabsView = this.tabsView;
                FrameLayout frameLayout = new FrameLayout(profileTabsView.getContext());
                // The tag carries the video ID, so ID 42 gives the tag "video-42".
                frameLayout.setTag("video-" + videoDto.getVideoId());
                frameLayout.setBackground(profileTabsView.createRoundedBackground(-394759, 16));
                // Clipping to the outline makes child views, including the cover, get cut to the
                // shape of the background set just above.
                frameLayout.setClipToOutline(true);
                ShapeableImageView coverView = new ShapeableImageView(frameLayout.getContext());
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image is cleared and a solid background colour shows until the request
                // finishes. enqueue returns at once, and the loaded image is written into
                // coverView later.
                coverView.setImageDrawable(null);
                coverView.setBackgroundColor(-919810);
                Regex pattern = OssUrlUtils.HTTP_PATTERN;
                // The cover key is passed through OssUrlUtils to get the URL that Coil loads.
                String coverUrl = OssUrlUtils.normalizeUrl(videoDto.getCoverKey());
                ImageLoader imageLoader = Coil.imageLoader(coverView.getContext());
                Builder requestBuilder = new Builder(coverView.getContext());
                requestBuilder.data(coverUrl);
                requestBuilder.target(coverView);
                imageLoader.enqueue(requestBuilder.build());
                // The cover is full width and 156dp tall. The 12dp play icon sits at left 10dp and
                // top 134dp, so its bottom edge ends at 146dp, 10dp above the bottom of the cover.
                frameLayout.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, profileTabsView.dp(156)));
                ImageView playIcon = new ImageView(frameLayout.getContext());
                playIcon.setImageResource(R.drawable.mine_play);
                FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(profileTabsView.dp(12), profileTabsView.dp(12));
                playParams.leftMargin = profileTabsView.dp(10);
                playParams.topMargin = profileTabsView.dp(134);
                frameLayout.addView(playIcon, playParams);
                // Non-blank description, else title, else empty
                String description = videoDto.getDescription();
                String text = null;
                if (description != null && !StringsKt.isBlank(description)) {
                    text = description;
                }
                if (text == null) {
                    String title = videoDto.getTitle();
                    text = title == null ? "" : title;
                }
                // The caption is capped at two lines with an end ellipsis, in a 47dp box whose top
                // margin of 156dp puts it directly under the cover.
                TextView titleView = profileTabsView.createText(text, 10, 0xFF333333, false);
                titleView.setMaxLines(2);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setPadding(profileTabsView.dp(10), profileTabsView.dp(6), profileTabsView.dp(10), 0);
                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, profileTabsView.dp(47));
                titleParams.topMargin = profileTabsView.dp(156);
                frameLayout.addView(titleView, titleParams);
                // Unlike the caption, the accessibility text falls back only when the description
                // is null. A blank description such as "  " is used as is, and when both
                // description and title are null the text becomes "查看视频".
                String contentDescription = videoDto.getDescription();
                if (contentDescription == null) {
                    contentDescription = videoDto.getTitle();
                    if (contentDescription == null) {
                        contentDescription = "查看视频";
                    }
                }
                frameLayout.setContentDescription(contentDescription);
                // The click is handed to a dispatcher along with the tabs view and this row.
                frameLayout.setOnClickListener(new ClickDispatcher(21, profileTabsView, videoDto));
                return frameLayout;
            }
            default: {
                // The argument is an integer offset added to the ordinal of the current tab.
                int offset = ((Number) obj).intValue();
                ProfileTabsView profileTabsView = this.tabsView;
                kotlin.enums.EnumEntries entries = FeedType.getEntries();
                // The target ordinal is clamped to the entry indices. For example, with three feed
                // types and ordinal 2 selected, an offset of +1 gives 3, which is clamped to 2 and
                // reselects the last tab, while -5 from ordinal 1 clamps to 0.
                profileTabsView.selectTab((FeedType) entries.get(RangesKt.coerceIn(profileTabsView.getSelected().ordinal() + offset, CollectionsKt.getIndices(entries))));
                return Unit.INSTANCE;
            }
        }
    }
}
