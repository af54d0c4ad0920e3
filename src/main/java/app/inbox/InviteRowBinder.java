/*
 * Fills one card row of a chat message from the message's JSON payload. Branch 0 binds a room
 * invite card, branch 1 a recharge invite card, and any other value a friend invite card. Each
 * branch reads fields with optString, so a missing key becomes "", and a blank value is replaced
 * by fixed default text. Click handlers are built around the ChatMessageRenderer passed in,
 * together with the room id or friend id the card needs.
 */
package app.inbox;


import com.brinobex.voice.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.OssUrlUtils;
import app.text.StringFormatter;
import kotlin.text.Regex;
import app.util5.StringUtils2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.json.JSONObject;
import ui.home.RoomCardBinder;

public final class InviteRowBinder extends Lambda implements Function1 {
    /**
     * Fixed at construction; it selects which card invoke binds.
     */
    public final int branch;
    public final ChatMessageRenderer adapter;
    /**
     * The message payload. Every field is read with optString, so absent keys read as "".
     */
    public final JSONObject data;

    public InviteRowBinder(ChatMessageRenderer chatMessageRenderer, JSONObject jSONObject, int i) {
        super(1);
        this.branch = i;
        this.adapter = chatMessageRenderer;
        this.data = jSONObject;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        JSONObject jSONObject = this.data;
        ChatMessageRenderer chatMessageRenderer = this.adapter;
        switch (this.branch) {
            case 0:
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "row");
                chatMessageRenderer.getClass();
                String optString = jSONObject.optString("roomName");
                String optString2 = jSONObject.optString("roomId");
                String optString3 = jSONObject.optString("showId");
                TextView textView = (TextView) view.findViewById(R.id.tv_room_name);
                // A blank room name falls back to a fixed title.
                if (StringUtils2.isBlank(optString)) {
                    optString = "语音房";
                }
                textView.setText(optString);
                // The displayed id comes from showId, while the click listener below receives
                // roomId.
                int i = RoomCardBinder.placeholderRes;
                ((TextView) view.findViewById(R.id.tv_room_id)).setText(RoomCardBinder.formatRoomId(optString3));
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_room_cover);
                // The cover view is optional in the layout. Without it, the cover URL is ignored;
                // with it, the URL first passes through OssUrlUtils.normalizeUrl.
                if (imageView != null) {
                    Regex pattern = OssUrlUtils.HTTP_PATTERN;
                    com.bumptech.glide.c_2.v(imageView, OssUrlUtils.normalizeUrl(jSONObject.optString("coverUrl")), false, 10.0f, 2);
                }
                // One listener serves both the join button and the whole row, so tapping either
                // does the same thing.
                LinkClickListener linkClickListener = new LinkClickListener(chatMessageRenderer, optString2);
                View findViewById = view.findViewById(R.id.btn_join_room);
                if (findViewById != null) {
                    findViewById.setOnClickListener(linkClickListener);
                }
                view.setOnClickListener(linkClickListener);
                return unit;
            case 1:
                View view2 = (View) obj;
                Intrinsics.checkNotNullParameter(view2, "row");
                chatMessageRenderer.getClass();
                // The title view is looked up without a null check, unlike the optional join
                // button.
                TextView textView2 = (TextView) view2.findViewById(R.id.tv_recharge_title);
                String optString4 = jSONObject.optString("title");
                // A blank title falls back to a fixed heading.
                if (StringUtils2.isBlank(optString4)) {
                    optString4 = "充值邀请";
                }
                textView2.setText(optString4);
                View findViewById2 = view2.findViewById(R.id.btn_join_recharge);
                // The button is optional; without it the card has no click action.
                if (findViewById2 != null) {
                    findViewById2.setOnClickListener(new ChatActionClickListener(chatMessageRenderer, 1));
                }
                return unit;
            default:
                View view3 = (View) obj;
                Intrinsics.checkNotNullParameter(view3, "row");
                chatMessageRenderer.getClass();
                String optString5 = jSONObject.optString("friendName");
                TextView textView3 = (TextView) view3.findViewById(R.id.tv_bestie_text);
                // A blank friend name uses a generic sentence. Otherwise the name is quoted inside
                // the fixed sentence.
                Intrinsics.checkNotNull(optString5);
                String str;
                if (StringUtils2.isBlank(optString5)) {
                    str = "好友邀请您成为闺蜜";
                } else {
                    str = StringFormatter.concat("好友“", optString5, "”邀请您成为闺蜜");
                }
                textView3.setText(str);
                String optString6 = jSONObject.optString("friendId");
                View findViewById3 = view3.findViewById(R.id.btn_view_bestie);
                if (findViewById3 != null) {
                    // The arguments come in the order (friendId, renderer), the reverse of the
                    // room case, which selects the other LinkClickListener constructor.
                    findViewById3.setOnClickListener(new LinkClickListener(optString6, chatMessageRenderer));
                }
                return unit;
        }
    }
}
