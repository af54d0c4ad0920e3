/*
 * Fills a room card view from a RoomView. Every sub-view is looked up by id and skipped when it is
 * absent, so one method can serve layouts that contain different subsets of the views.
 * bindRoomCard sets the cover, status label, room-type corner icon, tag, name, id, guild hall
 * number, heat, host details, gender icon, online count and online avatars. The static helpers
 * turn raw fields into display text or a usable cover URL and hold no state. All images load
 * through Coil, with a launcher-icon or caller-supplied placeholder standing in while a load is
 * pending, when it fails or when there is no URL.
 */
package ui.home;

import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.RoomView;
import com.brinobex.voice.ui.design.RoomOnlineAvatarsView;

import app.media.OssUrlUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import kotlin.text.StringsKt;

public final class RoomCardBinder {
    /**
     * This placeholder replaces the caller's placeholder when bit 4 of defaultsMask is set.
     */
    public static final int placeholderRes = R.drawable.ic_launcher;
    /**
     * There are three slot ids, so at most three online avatars are drawn as separate images, on
     * top of the avatar stack view.
     */
    public static final int[] onlineAvatarIds = {R.id.iv_online_1, R.id.iv_online_2, R.id.iv_online_3};

    public static void bindRoomCard(View root, RoomView room, int placeholderRes2, boolean showGuildHallNumber, int defaultsMask) {
        // Bit 4 selects the default placeholder, bit 8 turns the guild hall number off.
        if ((defaultsMask & 4) != 0) {
            placeholderRes2 = placeholderRes;
        }
        if ((defaultsMask & 8) != 0) {
            showGuildHallNumber = false;
        }
        float radiusDp;
        ImageView imageView = (ImageView) root.findViewById(R.id.cover);
        String coverUrl = room.getCoverUrl();
        String ownerAvatar = room.getOwnerAvatar();
        if (imageView != null) {
            float defaultRadius = 12.0E0f;
            if (imageView instanceof ShapeableImageView) {
                // The corner size is measured against a fixed 1000 by 1000 box, so a relative
                // corner size still gives a concrete pixel value.
                RectF bounds = new RectF(0.0f, 0.0f, 1000.0f, 1000.0f);
                ShapeableImageView shapeableImageView = (ShapeableImageView) imageView;
                ShapeAppearanceModel shapeAppearanceModel = shapeableImageView.getShapeAppearanceModel();
                CornerSize cornerSize = shapeAppearanceModel.getTopLeftCornerSize();
                float actual = cornerSize.getCornerSize(bounds);
                if (actual > 0.0f) {
                    DisplayMetrics metrics = shapeableImageView.getResources().getDisplayMetrics();
                    float density = metrics.density;
                    // The pixel radius is converted back to dp, so 36 px at density 3.0 gives 12
                    // dp. A zero radius, or a view that is not a ShapeableImageView, uses the 12
                    // dp default instead.
                    radiusDp = actual / density;
                } else {
                    radiusDp = defaultRadius;
                }
            } else {
                radiusDp = defaultRadius;
            }
            com.bumptech.glide.c_2.m(imageView, radiusDp);
            ViewParent parent = imageView.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                ViewGroup parent2 = viewGroup;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // The parent is rounded as well only when the cover fills it in both dimensions,
                // since both width and height equal MATCH_PARENT (-1).
                if (layoutParams != null && layoutParams.width == -1 && layoutParams.height == -1) {
                    com.bumptech.glide.c_2.m(parent2, radiusDp);
                }
            }
            // When the room's own cover URL resolves to nothing, the owner's avatar is tried in
            // its place.
            String resolvedCover = resolveCoverUrl(coverUrl);
            if (resolvedCover == null) {
                resolvedCover = resolveCoverUrl(ownerAvatar);
            }
            String resolvedUrl = resolvedCover;
            if (resolvedUrl == null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Disposing of the view first cancels any Coil request still running for this
                // recycled view, so a late load cannot replace the placeholder.
                coil.util.CoilUtils.dispose(imageView);
                imageView.setImageResource(placeholderRes2);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                Builder imageRequestBuilder = new Builder(imageView.getContext());
                imageRequestBuilder.data(resolvedUrl);
                imageRequestBuilder.target(imageView);
                // The same resource is used while loading, on error and for null data, so a failed
                // cover looks the same as a missing one.
                imageRequestBuilder.placeholder(placeholderRes2);
                imageRequestBuilder.error(placeholderRes2);
                imageRequestBuilder.fallback(placeholderRes2);
                imageLoader.enqueue(imageRequestBuilder.build());
            }
        }
        TextView textView = (TextView) root.findViewById(R.id.tv_live_label);
        if (textView != null) {
            TextView liveLabel = textView;
            String status = room.getStatus();
            // "直播中" is the default, so a null status or any status other than closed, pending or
            // rejected is shown as live.
            String str = "直播中";
            if (status == null) {
                liveLabel.setText(str);
            } else {
                // The switch matches the string's hash first and then calls equals, so a different
                // string with the same hash keeps the default label.
                switch (status.hashCode()) {
                    case -1357520532:
                        if (status.equals("closed")) {
                            str = "已关闭";
                            break;
                        }
                        break;
                    case -682587753:
                        if (status.equals("pending")) {
                            str = "审核中";
                            break;
                        }
                        break;
                    case -608496514:
                        if (status.equals("rejected")) {
                            str = "审核失败";
                            break;
                        }
                        break;
                }
                liveLabel.setText(str);
            }
        }
        ImageView imageView2 = (ImageView) root.findViewById(R.id.iv_room_type_corner);
        if (imageView2 != null) {
            ImageView imageView3 = imageView2;
            String roomType = room.getRoomType();
            // The room type falls back to the category. Both the corner icon and the description
            // below use this merged value, so a category of "auction" picks the auction icon.
            if (roomType == null) {
                roomType = room.getCategory();
            }
            String str2 = roomType;
            imageView3.setImageResource(Intrinsics.areEqual(str2, "companion") ? R.drawable.room_corner_dispatch : Intrinsics.areEqual(str2, "auction") ? R.drawable.room_corner_auction : R.drawable.room_corner_ordinary);
            // A personal scope takes priority only in the content description, while the icon
            // above depends on the type alone.
            String str3 = Intrinsics.areEqual(room.getRoomScope(), "personal") ? "个人房" : Intrinsics.areEqual(roomType, "companion") ? "派单厅" : Intrinsics.areEqual(roomType, "auction") ? "拍卖厅" : "普通厅";
            imageView3.setContentDescription(str3);
        }
        TextView textView2 = (TextView) root.findViewById(R.id.tv_room_tag);
        if (textView2 != null) {
            textView2.setText(getRoomTagLabel(room));
        }
        TextView textView3 = (TextView) root.findViewById(R.id.tv_room_name);
        if (textView3 != null) {
            textView3.setText(room.getName());
        }
        TextView textView4 = (TextView) root.findViewById(R.id.tv_room_id);
        if (textView4 != null) {
            textView4.setText(formatRoomId(room.getShowId()));
        }
        TextView textView5 = (TextView) root.findViewById(R.id.tv_guild_hall_number);
        if (textView5 != null) {
            TextView it4 = textView5;
            String showId = room.getShowId();
            String str4 = null;
            if (showId != null) {
                String trim = StringsKt.trim(showId).toString();
                // The number is shown only when the flag is on and the trimmed show id is not
                // empty. Otherwise the text is set to null and the view is hidden, while " 8801 "
                // is shown as "8801" inside the guild_hall_number string.
                if (trim != null && showGuildHallNumber && trim.length() > 0) {
                    str4 = trim;
                }
            }
            String value = str4;
            it4.setText(value != null ? it4.getContext().getString(R.string.guild_hall_number, value) : null);
            it4.setVisibility(value == null ? View.GONE : View.VISIBLE);
        }
        TextView textView6 = (TextView) root.findViewById(R.id.tv_heat);
        if (textView6 != null) {
            textView6.setText(formatHeat(room.getHeat()));
        }
        String hostUserId = room.getHostUserId();
        // A null or blank host id hides every host view: the name views here, the avatar below,
        // and the gender icon through a null gender code.
        boolean hostMissing = hostUserId == null || StringsKt.isBlank(hostUserId);
        int[] iArr = {R.id.tv_host, R.id.tv_host_name};
        for (int hostViewId : iArr) {
            TextView hostView = (TextView) root.findViewById(hostViewId);
            if (hostView != null) {
                TextView textView7 = hostView;
                // A host with an id but no nickname still gets visible name views, with empty
                // text.
                textView7.setText(!hostMissing ? (String) (room.getHostNickname() == null ? "" : room.getHostNickname()) : "");
                textView7.setVisibility(!hostMissing ? View.VISIBLE : View.GONE);
            }
        }
        ImageView hostAvatarView = (ImageView) root.findViewById(R.id.iv_host_avatar);
        if (hostAvatarView != null) {
            boolean hostVisible = !hostMissing;
            ImageView it6 = hostAvatarView;
            it6.setVisibility(hostVisible ? View.VISIBLE : View.GONE);
            String avatarUrl2;
            if (hostVisible) {
                // The normalised URL is preferred, and the raw avatar value is used when
                // normalising gives null.
                avatarUrl2 = OssUrlUtils.normalizeUrl(room.getHostAvatar());
                if (avatarUrl2 == null) {
                    avatarUrl2 = room.getHostAvatar();
                }
            } else {
                avatarUrl2 = null;
            }
            // The request is sent even when the host is hidden. With null data Coil shows the
            // fallback drawable, which also clears any avatar left from an earlier binding.
            ImageLoader imageLoader2 = Coil.imageLoader(it6.getContext());
            Builder imageRequestBuilder2 = new Builder(it6.getContext());
            imageRequestBuilder2.data(avatarUrl2);
            imageRequestBuilder2.target(it6);
            imageRequestBuilder2.placeholder(R.drawable.ic_launcher);
            imageRequestBuilder2.error(R.drawable.ic_launcher);
            imageRequestBuilder2.fallback(R.drawable.ic_launcher);
            imageLoader2.enqueue(imageRequestBuilder2.build());
        }
        String genderCode = hostMissing ? null : room.getHostGender();
        ImageView genderView = (ImageView) root.findViewById(R.id.iv_gender);
        if (genderView != null) {
            ImageView imageView4 = genderView;
            String str6 = null;
            if (genderCode != null) {
                // The code is trimmed and upper-cased with Locale.ROOT, so " female " and "f" both
                // match and case mapping does not depend on the device locale.
                String trim2 = StringsKt.trim(genderCode).toString();
                if (trim2 != null) {
                    str6 = trim2.toUpperCase(Locale.ROOT);
                } else {
                    str6 = null;
                }
            }
            String str7 = str6;
            if (str7 != null) {
                switch (str7) {
                    case "FEMALE":
                    case "F":
                        imageView4.setVisibility(View.VISIBLE);
                        imageView4.setImageResource(R.drawable.ic_common_female);
                        break;
                    case "MALE":
                    case "M":
                        imageView4.setVisibility(View.VISIBLE);
                        imageView4.setImageResource(R.drawable.ic_common_male);
                        break;
                    // Any unrecognised gender value hides the icon instead of guessing.
                    default:
                        imageView4.setVisibility(View.GONE);
                        break;
                }
            } else {
                imageView4.setVisibility(View.GONE);
            }
        }
        String onlineText = androidx.security.crypto.a_2.h(room.getOnlineCount(), "人");
        TextView textView8 = (TextView) root.findViewById(R.id.tv_online_count);
        if (textView8 != null) {
            TextView it7 = textView8;
            // Both count views are always made visible, so a recycled card that hid them shows
            // them again.
            it7.setVisibility(View.VISIBLE);
            it7.setText(onlineText);
        }
        TextView textView9 = (TextView) root.findViewById(R.id.tv_people);
        if (textView9 != null) {
            TextView it8 = textView9;
            it8.setVisibility(View.VISIBLE);
            it8.setText(onlineText);
        }
        List<String> onlineAvatars = room.getOnlineAvatars();
        RoomOnlineAvatarsView roomOnlineAvatarsView = (RoomOnlineAvatarsView) root.findViewById(R.id.room_online_avatar_stack);
        if (roomOnlineAvatarsView != null) {
            roomOnlineAvatarsView.setAvatars(onlineAvatars == null ? EmptyList.INSTANCE : onlineAvatars);
        }
        // A null list is replaced by EmptyList.INSTANCE here and above, so the same avatars feed the stack
        // and the slots.
        List avatarsForSlots = CollectionsKt.take((Iterable) (onlineAvatars == null ? EmptyList.INSTANCE : onlineAvatars), 3);
        int[] iArr2 = onlineAvatarIds;
        int length = iArr2.length;
        // slot follows pos, one step ahead of nothing else, and getOrNull returns null beyond the
        // end of the list. With two avatars, the first two slots load images and the third is
        // hidden.
        int slot = 0;
        int pos = 0;
        while (pos < length) {
            int avatarId = iArr2[pos];
            int nextSlot = slot + 1;
            ImageView avatarView = (ImageView) root.findViewById(avatarId);
            if (avatarView != null) {
                ImageView it9 = avatarView;
                String str8 = (String) CollectionsKt.getOrNull(avatarsForSlots, slot);
                if (str8 == null) {
                    it9.setVisibility(View.GONE);
                } else {
                    it9.setVisibility(View.VISIBLE);
                    String resolved = OssUrlUtils.normalizeUrl(str8);
                    String str9 = resolved;
                    // When normalising gives null, the raw string is used if it is not blank.
                    // Otherwise the data stays null and the fallback drawable is shown.
                    if (str9 == null) {
                        str9 = StringsKt.isBlank(str8) ? null : str8;
                    }
                    String str11 = str9;
                    ImageLoader imageLoader3 = Coil.imageLoader(it9.getContext());
                    Builder imageRequestBuilder3 = new Builder(it9.getContext());
                    imageRequestBuilder3.data(str11);
                    imageRequestBuilder3.target(it9);
                    imageRequestBuilder3.placeholder(R.drawable.ic_launcher);
                    imageRequestBuilder3.error(R.drawable.ic_launcher);
                    imageRequestBuilder3.fallback(R.drawable.ic_launcher);
                    imageLoader3.enqueue(imageRequestBuilder3.build());
                }
            }
            pos++;
            slot = nextSlot;
        }
    }

    /**
     * Non-positive heat shows "—" and values below 10000 are shown as plain digits. From 10000 up,
     * the value is divided by 10000 and shown to one decimal with "万", so 12345 becomes "1.2万",
     * using the default locale's decimal separator.
     */
    public static String formatHeat(long heat) {
        return heat <= 0 ? "—" : heat >= 10000L ? String.format(Locale.getDefault(), "%.1f万", Arrays.copyOf(new Object[]{Float.valueOf(((float) heat) / 10000.0E0f)}, 1)) : String.valueOf(heat);
    }

    /**
     * The show id is trimmed, so " 42 " gives "ID 42", while null, empty or all-space input gives
     * "ID —".
     */
    public static String formatRoomId(String showId) {
        String trimmed;
        if (showId != null) {
            trimmed = StringsKt.trim(showId).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        return trimmed.length() == 0 ? "ID —" : "ID ".concat(trimmed);
    }

    /**
     * The normalised URL wins unless it is null or blank, in which case the trimmed raw URL is
     * tried. Null comes back when both are empty. The filter below is case-sensitive, because
     * contains is called with ignoreCase false.
     */
    public static String resolveCoverUrl(String rawUrl) {
        String normalized = OssUrlUtils.normalizeUrl(rawUrl);
        if (normalized != null && StringsKt.isBlank(normalized)) {
            normalized = null;
        }
        if (normalized == null) {
            String trim = rawUrl != null ? StringsKt.trim(rawUrl).toString() : null;
            if (trim != null) {
                normalized = StringsKt.isBlank(trim) ? null : trim;
            }
            if (normalized == null) {
                return null;
            }
        }
        String u = normalized;
        // Placeholder covers from the demo bucket and default live backgrounds are not shown.
        return (StringsKt.contains(u, "liteav-test-1252463788", false) || StringsKt.contains(u, "/live/live_cover", false) || StringsKt.contains(u, "/live/voice_room_bg", false)) ? null : normalized;
    }

    /**
     * A personal scope always gives "个人". Otherwise an explicit room tag is used, then a companion
     * or auction room type, then the category. For example, with no tag and room type "auction"
     * the label is "拍卖", while a null or unknown tag gives "普通".
     */
    public static String getRoomTagLabel(RoomView room) {
        if (Intrinsics.areEqual(room.getRoomScope(), "personal")) {
            return "个人";
        }
        String tag = room.getRoomTag();
        if (tag == null) {
            String roomType = room.getRoomType();
            tag = Intrinsics.areEqual(roomType, "companion") ? "companion" : Intrinsics.areEqual(roomType, "auction") ? "auction" : room.getCategory();
        }
        String str = tag;
        // The tags "social" and "match" share the label "交友".
        return str == null ? "普通" : (Intrinsics.areEqual(str, "social") || Intrinsics.areEqual(str, "match")) ? "交友" : Intrinsics.areEqual(str, "god") ? "男神" : Intrinsics.areEqual(str, "goddess") ? "女神" : Intrinsics.areEqual(str, "karaoke") ? "点唱" : Intrinsics.areEqual(str, "companion") ? "派单" : Intrinsics.areEqual(str, "auction") ? "拍卖" : "普通";
    }
}
