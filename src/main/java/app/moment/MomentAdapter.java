/*
 * RecyclerView list adapter that renders moment items as cards and connects each card's controls
 * to callbacks supplied by its creator. Diffing uses a shared moment callback. Each card is
 * inflated from the moment layout and wrapped in a MomentViewHolder. Binding reads every shown
 * value from the moment DTO and puts defaults in place of a missing author, text or preview
 * comment. Click listeners are created again on each bind and capture the adapter and the current
 * moment, so a recycled card acts on the item it most recently showed.
 */
package app.moment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.inbox.MenuActions;
import app.music.MultiActionClickListener;
import app.profile.LongClickListener;
import app.ui.AvatarBinder;
import app.ui.action.CallbackAction;
import app.ui.common.DispatchingLambda;
import app.lantaren.video.PlaybackTimer;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.AuthorDto;
import com.brinobex.voice.core.network.CommentDto;
import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.ui.square.MomentLiveAvatarView;
import com.brinobex.voice.ui.square.NineGridView;
import format.StringFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;

public final class MomentAdapter extends androidx.recyclerview.widget.ListAdapter<MomentDto, ViewHolder> {
   /**
    * These callbacks come from the creator; the listeners built in onBindViewHolder reach them
    * through the holder's adapter reference.
    */
   public final Lambda onImageClick;
   public final MomentActionLambda onLikeClick;
   public final Lambda onCardClick;
   public final MomentItemAction onCommentClick;
   public final MomentActionLambda onFavoriteClick;
   public final MomentItemAction onAuthorClick;
   public final MenuActions menuActions;
   public final MomentItemAction onViewed;

   public MomentAdapter(Function1 onImageClick, MomentActionLambda onLikeClick, Function1 onCardClick, MomentItemAction onCommentClick,
         MomentActionLambda onFavoriteClick, MomentItemAction onAuthorClick, MenuActions menuActions, MomentItemAction onViewed) {
      super(CommentDiffCallback.momentCallback);
      // The image and card callbacks are cast to Lambda, so a Function1 that is not a Kotlin
      // Lambda instance would fail here with ClassCastException.
      this.onImageClick = (Lambda)onImageClick;
      this.onLikeClick = onLikeClick;
      this.onCardClick = (Lambda)onCardClick;
      this.onCommentClick = onCommentClick;
      this.onFavoriteClick = onFavoriteClick;
      this.onAuthorClick = onAuthorClick;
      this.menuActions = menuActions;
      this.onViewed = onViewed;
   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The view is inflated without being attached to the parent; RecyclerView attaches it
      // itself.
      View itemView = StringFormatter.inflaterOf(parent, "parent").inflate(R.layout.item_w5_moment, parent, false);
      return new MomentViewHolder(this, itemView);
   }

   @Override
   public final void onBindViewHolder(ViewHolder viewHolder, int position) {
      MomentViewHolder holder = (MomentViewHolder)viewHolder;
      MomentDto moment = (MomentDto)this.getItem(position);
      // The live avatar view is looked up on each bind instead of being kept in the holder.
      MomentLiveAvatarView liveAvatar = (MomentLiveAvatarView)holder.itemView.findViewById(R.id.moment_live_avatar);
      AuthorDto author = moment.getAuthor();
      String userId = author != null ? author.getUserId() : null;
      AuthorDto authorForAvatar = moment.getAuthor();
      String avatarUrl = authorForAvatar != null ? authorForAvatar.getAvatarUrl() : null;

      // The trimmed author id is used as the live room id, or null when it is missing or only
      // whitespace; for example " 42 " gives "42" and "   " gives null.
      String liveUserId;
      if (userId != null) {
         liveUserId = StringsKt.trim(userId).toString();
         if (liveUserId.length() <= 0) {
            liveUserId = null;
         }
      } else {
         liveUserId = null;
      }

      // When the card is bound to a different author, the old room is cleared before the new id is
      // stored, so a recycled card does not keep the previous author's room.
      if (!Intrinsics.areEqual(liveAvatar.roomId, liveUserId)) {
         liveAvatar.setRoom(null);
      }

      liveAvatar.roomId = liveUserId;
      com.bumptech.glide.c_2.v(liveAvatar.ring.avatar, avatarUrl, true, 0.0F, 4);
      // If a scroll animator is attached, it receives the new author id; the active state is then
      // recomputed for that id.
      PlaybackTimer roomJoinListener = liveAvatar.scrollAnimator;
      if (roomJoinListener != null) {
         roomJoinListener.setAuthor(liveAvatar.roomId);
      }

      liveAvatar.updateActiveState();
      CoroutineScope appScope = AvatarBinder.appScope;
      AuthorDto authorForId = moment.getAuthor();
      String authorId = authorForId != null ? authorForId.getUserId() : null;
      AuthorDto authorForName = moment.getAuthor();
      if (authorForName != null) {
         authorForName.getNickname();
      }

      AuthorDto authorForBinding = moment.getAuthor();
      String authorAvatarUrl = authorForBinding != null ? authorForBinding.getAvatarUrl() : null;
      MomentAdapter adapter = holder.owner;
      // The avatar tap goes through a DispatchingLambda that captures the adapter and this moment,
      // so it acts on the bound item.
      DispatchingLambda onAvatarClick = new DispatchingLambda(22, adapter, moment);
      AvatarBinder.bindAvatar(holder.avatar, authorId, authorAvatarUrl, (kotlin.jvm.functions.Function1) onAvatarClick, false, false);
      AuthorDto authorForNickname = moment.getAuthor();
      String nickname = authorForNickname != null ? authorForNickname.getNickname() : null;
      if (nickname == null) {
         nickname = "";
      }

      // This value is the fallback nickname here and is used again below as the fallback name for
      // the preview comment's author.
      String defaultName = "用户";
      // A missing or blank nickname shows "用户" (user).
      holder.nickname.setText(StringsKt.isBlank(nickname) ? "用户" : nickname);
      holder.time.setText(DateFormatter.formatRelativeTime(moment.getCreatedAt()));
      holder.genderIcon.setVisibility(View.GONE);
      String content = moment.getContent();
      if (content == null) {
         content = "";
      }

      TextView contentView = holder.content;
      contentView.setText(content);
      // Content that is empty or only whitespace hides the text view.
      contentView.setVisibility(StringsKt.isBlank(content) ? View.GONE : View.VISIBLE);
      String locationText = moment.getLocationText();
      String location = locationText != null ? StringsKt.trim(locationText).toString() : null;
      if (location == null) {
         location = "";
      }

      // Without a location text, fall back to the IP region.
      if (StringsKt.isBlank(location)) {
         String ipRegion = moment.getIpRegion();
         String region = ipRegion != null ? StringsKt.trim(ipRegion).toString() : null;
         if (region == null) {
            region = "";
         }

         if (StringsKt.isBlank(region)) {
            region = null;
         }

         // A region such as " Beijing " becomes "IP属地：Beijing" (IP location: Beijing); a blank
         // region leaves the location as an empty string.
         String ipText = region != null ? "IP属地：".concat(region) : null;
         location = ipText != null ? ipText : "";
      }

      TextView locationView = holder.location;
      locationView.setText(location);
      // The location text is set, but this view and its icon are set to GONE whatever the text is.
      locationView.setVisibility(View.GONE);
      holder.ipLocationIcon.setVisibility(View.GONE);
      TextView likeCount = holder.likeCount;
      likeCount.setText(String.valueOf(moment.getLikeCount()));
      TextView commentCount = holder.commentCount;
      commentCount.setText(String.valueOf(moment.getCommentCount()));
      ImageView likeButton = holder.likeButton;
      // The like and favorite buttons show the moment's liked and favorited flags through their
      // selected state.
      likeButton.setSelected(moment.getLiked());
      ImageView favoriteButton = (ImageView)holder.itemView.findViewById(R.id.btn_favorite);
      favoriteButton.setSelected(moment.getFavorited());
      favoriteButton.setOnClickListener(new MomentClickListener(adapter, moment, 0));
      // The accessibility description reads "取消收藏" (unfavorite) when the moment is already
      // favorited and "收藏" (favorite) otherwise.
      favoriteButton.setContentDescription(moment.getFavorited() ? "取消收藏" : "收藏");
      TextView favoriteCount = (TextView)holder.itemView.findViewById(R.id.tv_favorite_count);
      favoriteCount.setText(String.valueOf(moment.getFavoriteCount()));
      favoriteCount.setOnClickListener(new MomentClickListener(adapter, moment, 3));
      holder.itemView.findViewById(R.id.action_favorite).setOnClickListener(new MomentClickListener(adapter, moment, 4));
      CommentDto previewComment = moment.getPreviewComment();
      ImageView previewAvatar = (ImageView)holder.itemView.findViewById(R.id.img_comment_preview);
      // The preview avatar and the author label are both hidden when the moment has no preview
      // comment.
      previewAvatar.setVisibility(previewComment == null ? View.GONE : View.VISIBLE);
      AuthorDto previewAuthor;
      String previewAvatarUrl;
      if (previewComment != null && (previewAuthor = previewComment.getAuthor()) != null) {
         previewAvatarUrl = previewAuthor.getAvatarUrl();
      } else {
         previewAvatarUrl = null;
      }

      com.bumptech.glide.c_2.v(previewAvatar, previewAvatarUrl, false, 0.0F, 6);
      TextView commentAuthor = (TextView)holder.itemView.findViewById(R.id.tv_comment_author);
      commentAuthor.setVisibility(previewComment == null ? View.GONE : View.VISIBLE);
      if (previewComment != null) {
         AuthorDto commentAuthorDto = previewComment.getAuthor();
         if (commentAuthorDto != null) {
            String commentNickname = commentAuthorDto.getNickname();
            if (commentNickname != null && !StringsKt.isBlank(commentNickname)) {
               defaultName = commentNickname;
            }
         }
      }

      // The label is the comment author's nickname, or "用户" when it is missing or blank, followed
      // by a full-width colon.
      commentAuthor.setText(defaultName.concat("："));
      TextView previewText = (TextView)holder.itemView.findViewById(R.id.tv_comment_preview);
      String previewContent;
      // The preview uses the comment text if it is not blank; otherwise it shows "[语音]" (voice)
      // for audio media and "[图片]" (image) for any other media type.
      if (previewComment != null) {
         String commentContent = previewComment.getContent();
         if (commentContent != null && !StringsKt.isBlank(commentContent)) {
            previewContent = previewComment.getContent();
         } else if (Intrinsics.areEqual(previewComment.getMediaType(), "audio")) {
            previewContent = "[语音]";
         } else {
            previewContent = "[图片]";
         }

         // getContent is read a second time, so a null result is also replaced with the "说点什么…"
         // (say something…) placeholder.
         if (previewContent == null) {
            previewContent = "说点什么…";
         }
      } else {
         previewContent = "说点什么…";
      }

      previewText.setText(previewContent);
      ((TextView)holder.itemView.findViewById(R.id.btn_preview_reply)).setText(previewComment == null ? "评论" : "回复");
      NineGridView imageGrid = holder.imageGrid;
      // Defaults are applied to the grid before its image keys and click handler are replaced for
      // this moment.
      imageGrid.applyDefaults();
      imageGrid.setImageKeys(moment.getImageKeys());
      imageGrid.onImageClick = new CallbackAction(3, adapter, moment);
      holder.itemView.findViewById(R.id.card_root).setOnClickListener(new MomentClickListener(adapter, moment, 5));
      // One listener instance, built with code 27 and given the holder, serves the like button,
      // the like count and the like area, so all three behave the same.
      MultiActionClickListener likeClick = new MultiActionClickListener(adapter, moment, holder, 27);
      likeButton.setOnClickListener(likeClick);
      likeCount.setOnClickListener(likeClick);
      holder.commentButton.setOnClickListener(new MomentClickListener(adapter, moment, 6));
      holder.commentBar.setOnClickListener(new MomentClickListener(adapter, moment, 7));
      // A long press anywhere on the card goes through LongClickListener with code 3 and this
      // moment.
      holder.itemView.setOnLongClickListener(new LongClickListener(3, adapter, moment));
      holder.itemView.findViewById(R.id.action_like).setOnClickListener(likeClick);
      holder.itemView.findViewById(R.id.action_comment).setOnClickListener(new MomentClickListener(adapter, moment, 8));
      // The comment count and the preview reply button get their own listener codes, 1 and 2,
      // separate from codes 6, 7 and 8 used for the comment button, the comment bar and the
      // comment area.
      commentCount.setOnClickListener(new MomentClickListener(adapter, moment, 1));
      holder.itemView.findViewById(R.id.btn_preview_reply).setOnClickListener(new MomentClickListener(adapter, moment, 2));
   }
}
