/*
 * Shows the inbox's conversation rows in a RecyclerView and takes list updates through the
 * conversation-list interface. One field holds the conversations: onDataSourceChanged and setItems
 * replace it whole, and getItem, getItemCount and onBindViewHolder read it. onItemChanged turns a
 * position into a RecyclerView refresh. Each bind takes one ConversationInfo and sets the row's
 * name, preview text, time, unread badge, round avatar and online dot, then wires the row and
 * delete-button clicks. onCreateViewHolder builds rows as ConversationViewHolder, and their swipe
 * layout is closed both when a row is bound to an item and when it is recycled.
 */
package app.inbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import app.adapter.ClickListener;
import app.liveroom.actions.CallbackDispatcher;
import app.music.MultiActionClickListener;
import app.report.StatUtils;
import app.text.StringFormatter;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.IConversationListAdapter;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;
import com.brinobex.voice.R;
import image.lifecycle.ImageRequestBuilder;
import coil.ImageLoader;
import image.loader.ImageLoaderProvider;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;
import kotlin.collections.EmptyList;
import coil.transform.CircleCropTransformation;
import kotlin.ResultKt;

public final class ConversationListAdapter extends Adapter implements IConversationListAdapter {
    /**
     * Month and day ("MM-dd") for times earlier in the current year. All three formats are built
     * once with the China locale and shared by every bind.
     */
    public static final SimpleDateFormat dateFormat;
    /**
     * Full unpadded year, month and day, for times that fall in a different year.
     */
    public static final SimpleDateFormat fullDateFormat;
    /**
     * Hours and minutes, for times that fall on today's calendar day.
     */
    public static final SimpleDateFormat timeFormat;
    public final ConversationAction emptyState;
    /**
     * Starts as the empty list, so the adapter reports zero rows before any data arrives.
     */
    public List conversations;
    public CallbackDispatcher presenter;
    /** The row delete callback ClickListener kind 28 calls with the row's ConversationInfo: {@link #presenter}, the conversation presenter's delete. */
    public kotlin.jvm.functions.Function1 getOnItemClick() {
        return this.presenter;
    }
    /** The list's "load more" action, as the message home sets it. */
    public kotlin.jvm.functions.Function0 loadMoreAction;

    /** The conversations shown ({@link #conversations}), as the message home replaces them. */
    public final List<Object> getItems() {
        return this.conversations;
    }

    /**
     * Swaps the backing list reference without notifying the RecyclerView, so the rows only redraw
     * after a separate notify call.
     */
    public final void setItems(List<Object> items) {
        this.conversations = items;
    }

    static {
        Locale locale = Locale.CHINA;
        timeFormat = new SimpleDateFormat("HH:mm", locale);
        dateFormat = new SimpleDateFormat("MM-dd", locale);
        fullDateFormat = new SimpleDateFormat("yyyy/M/d", locale);
    }

    /**
     * emptyState is fixed to START_CHAT, and the conversation list starts empty until data
     * arrives.
     */
    public ConversationListAdapter() {
        this.emptyState = ConversationAction.START_CHAT;
        this.conversations = EmptyList.INSTANCE;
    }

    @Override // com.tencent.qcloud.tuikit.tuiconversation.interfaces.IConversationListAdapter
    public final ConversationInfo getItem(int i) {
        // An out-of-range position returns null instead of throwing, because getOrNull checks the
        // index.
        return (ConversationInfo) CollectionsKt.getOrNull(this.conversations, i);
    }

    @Override // Adapter
    public final int getItemCount() {
        return this.conversations.size();
    }

    @Override // Adapter
    public final void onBindViewHolder(ViewHolder e0, int i) {
        ConversationViewHolder conversationViewHolder = (ConversationViewHolder) e0;
        Intrinsics.checkNotNullParameter(conversationViewHolder, "holder");
        // Looked up with getOrNull, so a position past the end of a just-swapped list leaves the
        // row untouched instead of crashing.
        ConversationInfo conversationInfo = (ConversationInfo) CollectionsKt.getOrNull(this.conversations, i);
        if (conversationInfo == null) {
            return;
        }
        // Closes the swipe layout first, so a holder reused from an item whose row was swiped open
        // comes back closed.
        conversationViewHolder.swipeLayout.close(false);
        String title = conversationInfo.getTitle();
        // A null or blank title falls back to the show name, and then to the empty string.
        // Example: title "  " with show name "Ann" shows "Ann".
        if (title == null || (title = StringUtils2.isBlank(title) ? null : title) == null) {
            title = conversationInfo.getShowName();
            if (title == null) {
                title = "";
            }
        }
        conversationViewHolder.nameView.setText(title);
        DraftInfo draft = conversationInfo.getDraft();
        String draftText = draft != null ? draft.getDraftText() : null;
        // The preview text is chosen in this order: a non-blank draft, then the last message
        // bean's display string, then the raw last message's text element, then "".
        if (draftText == null || StringUtils2.isBlank(draftText)) {
            TUIMessageBean lastTUIMessageBean = conversationInfo.getLastTUIMessageBean();
            if (lastTUIMessageBean != null) {
                draftText = ConversationPresenter.getMessageDisplayString(lastTUIMessageBean);
                Intrinsics.checkNotNullExpressionValue(draftText, "getMessageDisplayString(...)");
            } else {
                V2TIMMessage lastMessage = conversationInfo.getLastMessage();
                V2TIMTextElem textElem;
                String text;
                // Any missing link in the chain (message, text element or text) yields "".
                draftText = (lastMessage == null || (textElem = lastMessage.getTextElem()) == null || (text = textElem.getText()) == null) ? "" : text;
            }
        } else {
            String draftText2 = draft.getDraftText();
            Intrinsics.checkNotNullExpressionValue(draftText2, "getDraftText(...)");
            // The trimmed copy is only tested and parsed. A draft that is not JSON is shown as its
            // original, untrimmed text.
            String obj = StringUtils.trim(draftText2).toString();
            // A draft stored as JSON shows its "content" field instead of the raw text.
            if (StringUtils2.startsWith(obj, "{", false)) {
                Object createFailure;
                try {
                    // optString gives "" when the object has no "content", and the blank test
                    // below rejects that.
                    createFailure = new JSONObject(obj).optString("content");
                } catch (Throwable th) {
                    // Malformed JSON is caught and wrapped as a failure, so the raw draft text is
                    // kept and the bind does not crash.
                    createFailure = ResultKt.createFailure(th);
                }
                String obj2 = (String) (createFailure instanceof Result.Failure ? null : createFailure);
                // Example: {"content":"hi"} shows "hi", while {"x":1} or unparsable text starting
                // with "{" shows the draft as typed.
                if (obj2 != null && !StringUtils2.isBlank(obj2)) {
                    draftText = obj2;
                }
            }
        }
        conversationViewHolder.lastMessageView.setText(draftText);
        DraftInfo draft2 = conversationInfo.getDraft();
        // A positive draft time is used ahead of the last message time, so a row with a draft is
        // dated by its draft.
        long draftTime = (draft2 != null && draft2.getDraftTime() > 0) ? draft2.getDraftTime() : conversationInfo.getLastMessageTime();
        String str2 = "";
        // A zero or negative time leaves the time label empty.
        if (draftTime > 0) {
            String str;
            // Times are in seconds and are scaled to milliseconds. Example: 1700000000 becomes
            // 1700000000000.
            Date date = new Date(draftTime * 1000);
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date);
            // Field 1 is Calendar.YEAR and field 6 is DAY_OF_YEAR, so this branch means the same
            // calendar day as now, and only "HH:mm" is shown.
            if (calendar.get(1) == calendar2.get(1) && calendar.get(6) == calendar2.get(6)) {
                str = timeFormat.format(date);
                Intrinsics.checkNotNullExpressionValue(str, "format(...)");
            } else {
                // The same year on another day shows "MM-dd". Any other year falls to the full
                // "yyyy/M/d" format.
                if (calendar.get(1) == calendar2.get(1)) {
                    str = dateFormat.format(date);
                    Intrinsics.checkNotNullExpressionValue(str, "format(...)");
                } else {
                    str = fullDateFormat.format(date);
                    Intrinsics.checkNotNullExpressionValue(str, "format(...)");
                }
            }
            str2 = str;
        }
        conversationViewHolder.timeView.setText(str2);
        // A conversation with no unread count that is marked unread counts as 1, so it still shows
        // a badge.
        int unRead = conversationInfo.getUnRead() > 0 ? conversationInfo.getUnRead() : conversationInfo.isMarkUnread() ? 1 : 0;
        TextView textView = conversationViewHolder.unreadView;
        // The badge is hidden at zero and its text is capped: 5 shows "5", and 150 shows "99+".
        if (unRead <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(unRead > 99 ? "99+" : String.valueOf(unRead));
        }
        String iconPath = conversationInfo.getIconPath();
        // The avatar source is a non-blank icon path, otherwise the first entry of the icon URL
        // list if it is a non-blank String, otherwise null.
        Object obj3 = iconPath != null ? StringUtils2.isBlank(iconPath) ? null : iconPath : null;
        if (obj3 == null) {
            List<Object> iconUrlList = conversationInfo.getIconUrlList();
            Object firstOrNull = iconUrlList != null ? CollectionsKt.firstOrNull(iconUrlList) : null;
            String str3 = firstOrNull instanceof String ? (String) firstOrNull : null;
            if (str3 != null && !StringUtils2.isBlank(str3)) {
                obj3 = str3;
            }
        }
        ImageView imageView = conversationViewHolder.avatarView;
        ImageLoader imageLoader = ImageLoaderProvider.get(imageView.getContext());
        ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(imageView.getContext());
        imageRequestBuilder.data = obj3;
        imageRequestBuilder.into(imageView);
        // The same default avatar serves as placeholder, error and fallback image, and the loaded
        // image is cropped to a circle.
        imageRequestBuilder.placeholder(R.drawable.ic_default_avatar_male);
        imageRequestBuilder.error(R.drawable.ic_default_avatar_male);
        imageRequestBuilder.fallback(R.drawable.ic_default_avatar_male);
        imageRequestBuilder.transformations = StatUtils.toUnmodifiableList(ArraysKt.toList(new coil.transform.Transformation[]{new CircleCropTransformation()}));
        // The request is enqueued rather than executed, so the image arrives after the bind
        // returns.
        imageLoader.enqueue(imageRequestBuilder.build());
        // 8 is View.GONE and 0 is View.VISIBLE, so the dot shows only for one-to-one conversations
        // whose status type is 1.
        conversationViewHolder.onlineIndicator.setVisibility((conversationInfo.isGroup() || conversationInfo.getStatusType() != 1) ? 8 : 0);
        // Both listeners are set again on every bind, because the holder is reused across items
        // and must capture the current ConversationInfo.
        conversationViewHolder.rowView.setOnClickListener(new MultiActionClickListener(conversationViewHolder, conversationViewHolder.adapter, conversationInfo, 9));
        conversationViewHolder.deleteButton.setOnClickListener(new ClickListener(28, conversationViewHolder.adapter, conversationInfo));
    }

    @Override // com.tencent.qcloud.tuikit.tuiconversation.interfaces.IConversationListAdapter
    public final void onConversationChanged(List list) {
        // Only checks the argument for null, and leaves the list and the view as they are.
        Intrinsics.checkNotNullParameter(list, "conversationInfoList");
    }

    @Override // Adapter
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflaterOf = StringFormatter.inflaterOf(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflate = inflaterOf.inflate(R.layout.item_w4_conversation, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new ConversationViewHolder(this, inflate);
    }

    @Override // com.tencent.qcloud.tuikit.tuiconversation.interfaces.IConversationListAdapter
    public final void onDataSourceChanged(List list) {
        Intrinsics.checkNotNullParameter(list, "conversationInfoList");
        // Replaces the list without a notify call, so the visible rows only change once
        // onItemChanged or another refresh runs.
        this.conversations = list;
    }

    @Override // com.tencent.qcloud.tuikit.tuiconversation.interfaces.IConversationListAdapter
    public final void onItemChanged(int i) {
        // An index outside the list, such as -1 or the list size, refreshes every row instead of
        // one.
        if (i < 0 || i >= this.conversations.size()) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(i);
        }
    }

    @Override // com.tencent.qcloud.tuikit.tuiconversation.interfaces.IConversationListAdapter
    public final void onLoadingStateChanged(boolean z) {
    }

    @Override // Adapter
    public final void onViewRecycled(ViewHolder e0) {
        ConversationViewHolder conversationViewHolder = (ConversationViewHolder) e0;
        Intrinsics.checkNotNullParameter(conversationViewHolder, "holder");
        // Closes the swipe layout when a row is recycled, so it does not come back with its delete
        // button showing.
        conversationViewHolder.swipeLayout.close(false);
    }
}
