/*
 * Shows two popups over the activity through the base presenter's showPopup: an announcement for a
 * gifted relation, and the heartbeat or relation help sheet. Each builds a dimmed full-screen
 * FrameLayout whose own click goes through RoutedClickListener with a distinct code, places the
 * content in it, and hands it to showPopup with the same arguments. showRelation takes the user's
 * own name and avatar from the caller and the other side from the row.
 */
package app.lantaren.action;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

import app.media.OssUrlUtils;

import kotlin.jvm.internal.Intrinsics;

import app.inbox.RoutedClickListener;

import app.image.decode.BranchingInvoker;

import coil.request.ImageRequest.Builder;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.RelativeDto;

import java.util.Iterator;
import java.util.List;

import app.callbacks2.SeatState;


import app.room.BaseAuctionPresenter;

import app.order.SheetClickListener;
import coil.Coil;
import coil.ImageLoader;
import coil.transform.Transformation;
import coil.transform.CircleCropTransformation;
import kotlin.Pair;
import kotlin.text.Regex;

public final class RelationPopup extends BaseAuctionPresenter {
    public RelationPopup(Activity activity) {
        super(activity);
    }

    public void showRelation(RelativeDto row, String userName, String userAvatar) {
        Intrinsics.checkNotNullParameter(row, "row");
        // Nothing is shown while the activity is finishing or destroyed, or unless the row's
        // source equals "gift".
        if (!this.activity.isFinishing() && !this.activity.isDestroyed() && Intrinsics.areEqual(row.getSource(), "gift")) {
            RelationType relation = RelationType.fromName(row.getRelationName());
            // A null relation type ends the method without a popup.
            if (relation != null) {
                Activity activity = this.activity;
                FrameLayout content = new FrameLayout(activity);
                content.setBackgroundColor(-1728053248);
                content.setOnClickListener(new RoutedClickListener(17, this));
                RelationCard card = new RelationCard(activity, relation);
                String otherName = row.getNickname();
                // A null nickname falls back to the label 亲友 for both the caption and the avatar
                // description.
                if (otherName == null) {
                    otherName = "亲友";
                }
                String otherAvatar = row.getAvatarUrl();
                String relationName = row.getRelationName();
                if (relationName == null) {
                    relationName = "";
                }
                // Both avatars are loaded the same way, as circles
                Iterable<Pair> iterable = (List<Pair>) CollectionsKt.listOf(new Pair[]{new Pair(card.getAvatarA(), userAvatar), new Pair(card.getAvatarB(), otherAvatar)});
                Iterator<Pair> it = iterable.iterator();
                while (it.hasNext()) {
                    Pair loadAvatar = it.next();
                    ImageView loadAvatar2 = (ImageView) loadAvatar.getFirst();
                    String avatar2 = (String) loadAvatar.getSecond();
                    Regex avatarUrl = OssUrlUtils.HTTP_PATTERN;
                    // Each URL is normalized first, and Coil uses the default avatar as
                    // placeholder and on error, so a failed load still shows an image.
                    String animAvatarUrl = OssUrlUtils.normalizeUrl(avatar2);
                    ImageLoader imageInfo = Coil.imageLoader(loadAvatar2.getContext());
                    Builder loadIntoAvatar = new Builder(loadAvatar2.getContext());
                    loadIntoAvatar.data(animAvatarUrl);
                    loadIntoAvatar.target(loadAvatar2);
                    loadIntoAvatar.placeholder(R.drawable.ic_default_avatar_male);
                    loadIntoAvatar.error(R.drawable.ic_default_avatar_male);
                    loadIntoAvatar.transformations(ArraysKt.toList(new Transformation[]{new CircleCropTransformation()}));
                    // enqueue is asynchronous; the card is attached and shown before the avatars
                    // finish loading.
                    imageInfo.enqueue(loadIntoAvatar.build());
                }
                card.getAvatarA().setContentDescription(userName);
                card.getAvatarB().setContentDescription(otherName);
                // For userName A, a null nickname and relation R this reads "A 与 亲友" then "结成 [R]
                // 关系" on a second line; a null relation name gives "[]".
                card.getCaption().setText(userName + " 与 " + otherName + "\n结成 [" + relationName + "] 关系");
                // 17 is Gravity.CENTER, centering the card over the dimmed layer.
                content.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17));
                BaseAuctionPresenter.showPopup(this, content, false, null, 14);
            }
        }
    }

    public void showHeartbeatSheet(boolean inviterHeartbeatOpen) {
        FrameLayout content = new FrameLayout(this.activity);
        content.setBackgroundColor(-1728053248);
        content.setOnClickListener(new RoutedClickListener(18, this));
        HeartbeatSheet sheet = new HeartbeatSheet(this.activity, inviterHeartbeatOpen, new BranchingInvoker(28, this));
        // Clickable so taps on the sheet are consumed there and do not reach the dim layer's own
        // listener.
        sheet.setClickable(true);
        // Height is the smaller of the sheet dimension and 84% of the screen: with heightPixels
        // 2000 the cap is 1680, so a 1500 px dimension wins.
        int height = Math.min(this.activity.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height), (int) (((float) this.activity.getResources().getDisplayMetrics().heightPixels) * 0.84f));
        // 80 is Gravity.BOTTOM, anchoring the sheet to the bottom edge.
        content.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 80));
        if (inviterHeartbeatOpen) {
            List seats = SeatState.leftSeats;
            // Only in heartbeat mode, and only while SeatState reports both selecting and
            // cameraReady, the action button becomes a close-heartbeat-mode button whose
            // SheetClickListener replaces the onBack listener.
            if (SeatState.selecting && SeatState.cameraReady) {
                sheet.getAction().setText("关闭心动模式");
                sheet.getAction().setOnClickListener(new SheetClickListener(18, sheet, this));
            }
        }
        BaseAuctionPresenter.showPopup(this, content, false, null, 14);
    }
}
