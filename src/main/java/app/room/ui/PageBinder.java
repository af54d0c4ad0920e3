/*
 * Binds click handlers and starting text for a fixed set of design pages, picking the work by the
 * page serial in bindPageActions. Most pages only attach listeners to known view ids and skip any
 * id the layout lacks, so a layout can omit controls without failing. The room-creation page
 * (serial 7) keeps the chosen play mode and category in shared ObjectRef holders. Its tab
 * listeners, cover and background pickers, loader coroutine and create button all receive these
 * holders. highlightTabs and updateCategoryTab redraw its tab rows from the holders.
 * loadCoverImage loads a cover or background image into the page through Coil.
 */
package app.room.ui;

import app.task.CommonUtils;

import app.media.OssUrlUtils;

import app.ui.ActionClickListener;

import app.ui.ClickDispatcher;

import app.guild.MultiActionClickListener;

import app.login.ApplyEntryJob;

import app.login.ProfileClickListener;

import app.profile.FragmentClickListener;

import app.profile.ShareClickListener;

import app.game.room.RoomActionClickListener;

import app.room.RoomManager;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Ref.ObjectRef;

import app.util5.StringUtils2;

import kotlin.coroutines.EmptyCoroutineContext;

import gift.playback.GiftCallback;

import ui.home.DesignPageFragment;

import coil.ImageLoader;

import coil.request.ImageRequest.Builder;

import kotlin.Pair;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brinobex.voice.R;
import com.brinobex.voice.core.common.DesignPage;
import com.brinobex.voice.ui.main.MainActivity;

import com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import coil.Coil;
import kotlin.text.Regex;

/**
 * Per-page content binder: wires up interactive elements specific to each DesignPage.
 */
public final class PageBinder {

    // Serials of the pages handled by bindPageActions.
    public static final Set<Integer> serials;

    static {
        // Holds exactly the nine serials that have a case in bindPageActions. It is built with
        // Kotlin setOf, so the set is read-only. Any other serial falls through the switch with no
        // effect, so this set and the switch must change together.
        serials = SetsKt.setOf(new Integer[]{7, 12, 21, 24, 44, 46, 47, 51, 63});
    }

    /**
     * Looks up each control with findViewById and attaches a listener only when the control is
     * found, so a missing control is skipped without error. The local i starts at 0. In serial 7
     * it is passed unchanged to the random-name listener, and in serial 47 it drives the seat
     * loop.
     */
    public static void bindPageActions(DesignPageFragment fragment, View view, DesignPage page) {
        int seatNames;
        int i = 0;
        // Each case ends with break, except serial 7 with neither id present, which returns after
        // leaving the page.
        switch (page.getSerial()) {
            case 7:
                String str = fragment.getGuildId();
                // Null and blank values, as StringUtils2.isBlank judges them, both become null
                // here, so later code needs only a null test.
                String nullIfBlank = (str == null || StringUtils2.isBlank(str)) ? null : str;
                String str2 = fragment.getTargetId();
                String nullIfBlank2 = (str2 == null || StringUtils2.isBlank(str2)) ? null : str2;
                // The creation form is set up when either id is present. For example, a null guild
                // id with a set target id still builds the form; with both absent the else branch
                // leaves the page.
                if (nullIfBlank != null || nullIfBlank2 != null) {
                    TextView textView = (TextView) view.findViewById(R.id.tv_page_title);
                    if (textView != null) {
                        textView.setText("创建公会房间");
                    }

                    // Each Pair maps a tab view id to the key for that tab. queryById holds the
                    // play-mode tabs and cd the category tabs.
                    final List<Pair> queryById = CollectionsKt.listOf(new Pair[]{
                        new Pair(R.id.play_recommend, "recommend"),
                        new Pair(R.id.play_companion, "companion"),
                        new Pair(R.id.play_auction, "auction")
                    });
                    final List<Pair> cd = CollectionsKt.listOf(new Pair[]{
                        new Pair(R.id.cat_goddess, "goddess"),
                        new Pair(R.id.cat_god, "god"),
                        new Pair(R.id.cat_karaoke, "karaoke")
                    });
                    // Each ObjectRef is one mutable holder, and the same object is passed to every
                    // listener that takes it, so they share one value rather than copies.
                    // objectRef is the play mode, starting at "recommend", and objectRef2 the
                    // category, starting at "goddess".
                    final ObjectRef objectRef = new ObjectRef();
                    objectRef.element = "recommend";
                    final ObjectRef objectRef2 = new ObjectRef();
                    objectRef2.element = "goddess";

                    // Each play-mode tab gets an ApplyEntryJob with its own key in str6, both
                    // holders, the fragment, the root view and both tab lists.
                    for (Pair json : queryById) {
                        int intValue2 = ((Number) json.getFirst()).intValue();
                        String str6 = (String) json.getSecond();
                        View findViewById = view.findViewById(intValue2);
                        if (findViewById != null) {
                            findViewById.setOnClickListener(new ApplyEntryJob(objectRef, str6, objectRef2, fragment, view, queryById, cd));
                        }
                    }
                    // Each category tab gets a ProfileClickListener with its own key in str7, both
                    // holders, the root view, the fragment and the list cd.
                    for (Pair jsonc : cd) {
                        int intValue3 = ((Number) jsonc.getFirst()).intValue();
                        String str7 = (String) jsonc.getSecond();
                        View findViewById2 = view.findViewById(intValue3);
                        if (findViewById2 != null) {
                            findViewById2.setOnClickListener(new ProfileClickListener(objectRef2, str7, objectRef, view, fragment, cd));
                        }
                    }
                    // Draws the starting state before any click. The play row highlights
                    // "recommend". updateCategoryTab then shows row_category, because the mode is
                    // "recommend", and highlights "goddess" in cd.
                    highlightTabs(fragment, view, queryById, (String) objectRef.element);
                    updateCategoryTab(objectRef, view, fragment, cd, objectRef2);
                    // objectRef3 and objectRef4 start with a null element. objectRef3 goes to the
                    // cover callback, the coroutine and the create button; objectRef4 goes to the
                    // background button, the coroutine and the create button.
                    final ObjectRef objectRef3 = new ObjectRef();
                    final ObjectRef objectRef4 = new ObjectRef();

                    TextView textView3 = (TextView) view.findViewById(R.id.btn_create_room);
                    // The submit label depends only on the target id. It reads "提交审核" when the id
                    // is absent and "再次提交" when it is present, whatever the guild id holds.
                    if (nullIfBlank2 == null || StringUtils2.isBlank(nullIfBlank2)) {
                        if (textView3 != null) {
                            textView3.setText("提交审核");
                        }
                    } else if (textView3 != null) {
                        textView3.setText("再次提交");
                    }

                    // GiftCallback wraps objectRef3. The cover button's listener receives it
                    // together with the plus icon and the cover image view.
                    final GiftCallback anonymousClass11 = new GiftCallback(objectRef3, 2);
                    View findViewById3 = view.findViewById(R.id.btn_cover);
                    ImageView findViewById4 = (ImageView) view.findViewById(R.id.iv_cover);
                    View findViewById5 = view.findViewById(R.id.iv_cover_plus);
                    if (findViewById3 != null) {
                        findViewById3.setOnClickListener(new ActionClickListener(fragment, findViewById3, anonymousClass11, findViewById5, findViewById4, 8));
                    }

                    View findViewById6 = view.findViewById(R.id.btn_bg);
                    if (findViewById6 != null) {
                        findViewById6.setOnClickListener(new MultiActionClickListener(fragment, nullIfBlank2, objectRef4, view));
                    }

                    // A CampaignSection coroutine starts only when a target id exists, using an
                    // empty context and default start. It receives the target id, all four holders
                    // and both tab lists.
                    if (nullIfBlank2 != null && !StringUtils2.isBlank(nullIfBlank2)) {
                        BuildersKt.launch(CommonUtils.requireViewLifecycle(fragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CampaignSection(fragment, nullIfBlank2, view, objectRef2, objectRef, queryById, cd, objectRef3, objectRef4, null));
                    }
                    View findViewById7 = view.findViewById(R.id.btn_random_name);
                    if (findViewById7 != null) {
                        // i is still 0 here, since nothing in this case changes it.
                        findViewById7.setOnClickListener(new app.room.ui.ActionClickListener(fragment, view, i));
                    }
                    // The create button is looked up by the same id as textView3. It receives all
                    // four holders plus both ids, so every choice recorded in the holders is
                    // passed to it.
                    View findViewById8 = view.findViewById(R.id.btn_create_room);
                    if (findViewById8 != null) {
                        findViewById8.setOnClickListener(new RoomActionClickListener(view, objectRef3, fragment, objectRef, objectRef2, objectRef4, nullIfBlank2, nullIfBlank));
                        break;
                    }
                } else {
                    // Neither id is present: hide the page and leave it.
                    view.setVisibility(View.INVISIBLE);
                    RoomManager roomManager = RoomManager.instance;
                    Context requireContext = fragment.requireContext();
                    // The room refresh runs before navigation, while requireContext can still
                    // return the fragment's context.
                    RoomManager.refreshRoomsInBackground(requireContext);
                    FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                    // Leaving first tries to pop the parent back stack. With an empty stack, a
                    // host other than MainActivity is finished. MainActivity instead gets a back
                    // press through its dispatcher, so it is not finished directly here.
                    if (parentFragmentManager.getBackStackEntryCount() > 0) {
                        parentFragmentManager.popBackStack();
                        return;
                    }
                    FragmentActivity requireActivity = fragment.requireActivity();
                    if (!(requireActivity instanceof MainActivity)) {
                        requireActivity.finish();
                        return;
                    } else {
                        requireActivity.getOnBackPressedDispatcher().onBackPressed();
                        return;
                    }
                }
                break;
            case 12:
                // btn_close and overlay_root share one ClickDispatcher(fragment, 0), so tapping
                // the overlay root acts like the close button. The same pairing appears in serials
                // 21, 44, 46, 51 and 63.
                ClickDispatcher onClickListener = new ClickDispatcher(fragment, 0);
                View findViewById16 = view.findViewById(R.id.btn_close);
                if (findViewById16 != null) {
                    findViewById16.setOnClickListener(onClickListener);
                }
                View findViewById17 = view.findViewById(R.id.overlay_root);
                if (findViewById17 != null) {
                    findViewById17.setOnClickListener(onClickListener);
                }
                View findViewById18 = view.findViewById(R.id.btn_dialog_cancel);
                if (findViewById18 != null) {
                    findViewById18.setOnClickListener(new FragmentClickListener(fragment, 21));
                }
                View findViewById19 = view.findViewById(R.id.btn_dialog_ok);
                if (findViewById19 != null) {
                    findViewById19.setOnClickListener(new FragmentClickListener(fragment, 22));
                }
                View findViewById20 = view.findViewById(R.id.btn_quick_match);
                if (findViewById20 != null) {
                    // Unlike the other buttons here, this listener takes no fragment, only its
                    // code.
                    findViewById20.setOnClickListener(new ProfileActionClick(9));
                }
                View findViewById21 = view.findViewById(R.id.btn_find_room);
                if (findViewById21 != null) {
                    findViewById21.setOnClickListener(new FragmentClickListener(fragment, 8));
                    break;
                }
                break;
            case 21:
                ClickDispatcher onClickListener2 = new ClickDispatcher(fragment, 0);
                View findViewById22 = view.findViewById(R.id.btn_close);
                if (findViewById22 != null) {
                    findViewById22.setOnClickListener(onClickListener2);
                }
                View findViewById23 = view.findViewById(R.id.overlay_root);
                if (findViewById23 != null) {
                    findViewById23.setOnClickListener(onClickListener2);
                }
                View findViewById24 = view.findViewById(R.id.btn_apply_seat);
                if (findViewById24 != null) {
                    findViewById24.setOnClickListener(new ProfileActionClick(8));
                }
                View findViewById25 = view.findViewById(R.id.btn_cancel_wait);
                if (findViewById25 != null) {
                    findViewById25.setOnClickListener(new FragmentClickListener(fragment, 17));
                    break;
                }
                break;
            case 24:
                // One listener instance serves both btn_ok and btn_publish, so the two buttons act
                // the same.
                View.OnClickListener anonymousClass9 = new FragmentClickListener(fragment, 18);
                View findViewById26 = view.findViewById(R.id.btn_ok);
                if (findViewById26 != null) {
                    findViewById26.setOnClickListener(anonymousClass9);
                }
                View findViewById27 = view.findViewById(R.id.btn_publish);
                if (findViewById27 != null) {
                    findViewById27.setOnClickListener(anonymousClass9);
                }
                break;
            case 44:
                ClickDispatcher onClickListener3 = new ClickDispatcher(fragment, 0);
                View findViewById28 = view.findViewById(R.id.btn_close);
                if (findViewById28 != null) {
                    findViewById28.setOnClickListener(onClickListener3);
                }
                View findViewById29 = view.findViewById(R.id.overlay_root);
                if (findViewById29 != null) {
                    findViewById29.setOnClickListener(onClickListener3);
                }
                RoomManager roomManager222 = RoomManager.instance;
                // The current room id and the activity are read once, when the page is bound, and
                // passed into both share listeners.
                String str7 = RoomManager.currentRoomId;
                FragmentActivity requireActivity2 = fragment.requireActivity();
                View findViewById30 = view.findViewById(R.id.btn_share_wechat);
                if (findViewById30 != null) {
                    findViewById30.setOnClickListener(new ShareClickListener(str7, requireActivity2, 3));
                }
                View findViewById31 = view.findViewById(R.id.btn_share_qq);
                if (findViewById31 != null) {
                    // The two share listeners differ only in their trailing code, 3 or 4.
                    findViewById31.setOnClickListener(new ShareClickListener(str7, requireActivity2, 4));
                    break;
                }
                break;
            case 46:
                ClickDispatcher onClickListener4 = new ClickDispatcher(fragment, 0);
                View findViewById32 = view.findViewById(R.id.btn_close);
                if (findViewById32 != null) {
                    findViewById32.setOnClickListener(onClickListener4);
                }
                View findViewById33 = view.findViewById(R.id.overlay_root);
                if (findViewById33 != null) {
                    findViewById33.setOnClickListener(onClickListener4);
                }
                TextView textView3 = (TextView) view.findViewById(R.id.tv_notice_body);
                if (textView3 != null) {
                    RoomManager roomManager22 = RoomManager.instance;
                    // The notice body is filled once from RoomManager.getNoticeText() at bind
                    // time.
                    textView3.setText(RoomManager.getNoticeText());
                    break;
                }
                break;
            case 47:
                // strArr[k] labels the seat whose id is iArr[k], so seat_1 gets "1号麦位" and seat_8
                // gets "8号麦位". seat_0 is in neither array and gets no label, but it shares the
                // seats' listener.
                String[] strArr = {"1号麦位", "2号麦位", "3号麦位", "4号麦位", "5号麦位", "6号麦位", "7号麦位", "8号麦位"};
                int[] iArr = {R.id.seat_1, R.id.seat_2, R.id.seat_3, R.id.seat_4, R.id.seat_5, R.id.seat_6, R.id.seat_7, R.id.seat_8};
                // One FragmentClickListener(fragment, 9) instance is shared by seat_0 and all
                // eight numbered seats.
                FragmentClickListener onClickListener5 = new FragmentClickListener(fragment, 9);
                View findViewById34 = view.findViewById(R.id.seat_0);
                if (findViewById34 != null) {
                    findViewById34.setOnClickListener(onClickListener5);
                }
                seatNames = 0;
                // i indexes iArr and seatNames indexes strArr. Both start at 0 and rise by one
                // each pass, so they stay equal. For example, on the third pass i is 2 and seat_3
                // gets strArr[2], "3号麦位". The bound of 8 matches both array lengths.
                while (i < 8) {
                    int i22 = iArr[i];
                    int i3 = seatNames + 1;
                    View findViewById15 = view.findViewById(i22);
                    // tv_seat_name is looked up inside each seat view rather than the page root,
                    // so each seat's own name view is found.
                    TextView textView = (findViewById15 != null) ? (TextView) findViewById15.findViewById(R.id.tv_seat_name) : null;

                    if (textView != null) {
                        textView.setText(strArr[seatNames]);
                    }
                    if (findViewById15 != null) {
                        findViewById15.setOnClickListener(onClickListener5);
                    }
                    i++;
                    seatNames = i3;
                }

                View findViewById35 = view.findViewById(R.id.btn_notice);
                if (findViewById35 != null) {
                    findViewById35.setOnClickListener(new FragmentClickListener(fragment, 10));
                }
                // onClickListener6 goes only to btn_more_bar; btn_more gets a separate ProfileActionClick(6).
                FragmentClickListener onClickListener6 = new FragmentClickListener(fragment, 11);
                View findViewById36 = view.findViewById(R.id.btn_more);
                if (findViewById36 != null) {
                    findViewById36.setOnClickListener(new ProfileActionClick(6));
                }
                View findViewById37 = view.findViewById(R.id.btn_more_bar);
                if (findViewById37 != null) {
                    findViewById37.setOnClickListener(onClickListener6);
                }
                View findViewById38 = view.findViewById(R.id.btn_gift);
                if (findViewById38 != null) {
                    findViewById38.setOnClickListener(new FragmentClickListener(fragment, 12));
                }
                View findViewById39 = view.findViewById(R.id.btn_online);
                if (findViewById39 != null) {
                    findViewById39.setOnClickListener(new FragmentClickListener(fragment, 13));
                }
                View findViewById40 = view.findViewById(R.id.btn_hour_rank);
                if (findViewById40 != null) {
                    findViewById40.setOnClickListener(new FragmentClickListener(fragment, 14));
                }
                View findViewById41 = view.findViewById(R.id.btn_chat_panel);
                if (findViewById41 != null) {
                    findViewById41.setOnClickListener(new FragmentClickListener(fragment, 15));
                }
                View findViewById42 = view.findViewById(R.id.et_chat);
                if (findViewById42 != null) {
                    findViewById42.setOnClickListener(new ProfileActionClick(7));
                }
                View findViewById43 = view.findViewById(R.id.panel_fly);
                if (findViewById43 != null) {
                    // GONE hides panel_fly and also removes it from layout space.
                    findViewById43.setVisibility(View.GONE);
                }
                View findViewById44 = view.findViewById(R.id.btn_float_screen);
                if (findViewById44 != null) {
                    findViewById44.setOnClickListener(new FragmentClickListener(fragment, 16));
                }
                View findViewById45 = view.findViewById(R.id.btn_redpacket);
                if (findViewById45 != null) {
                    findViewById45.setOnClickListener(new ProfileActionClick(4));
                }
                // btn_mic, btn_emoji and btn_speaker share this one ProfileActionClick(5)
                // instance.
                ProfileActionClick sharedListener = new ProfileActionClick(5);
                View findViewById46 = view.findViewById(R.id.btn_mic);
                if (findViewById46 != null) {
                    findViewById46.setOnClickListener(sharedListener);
                }
                View findViewById47 = view.findViewById(R.id.btn_emoji);
                if (findViewById47 != null) {
                    findViewById47.setOnClickListener(sharedListener);
                }
                View findViewById48 = view.findViewById(R.id.btn_speaker);
                if (findViewById48 != null) {
                    findViewById48.setOnClickListener(sharedListener);
                    break;
                }
                break;
            case 51:
                ClickDispatcher onClickListener7 = new ClickDispatcher(fragment, 0);
                View findViewById49 = view.findViewById(R.id.btn_close);
                if (findViewById49 != null) {
                    findViewById49.setOnClickListener(onClickListener7);
                }
                View findViewById50 = view.findViewById(R.id.overlay_root);
                if (findViewById50 != null) {
                    findViewById50.setOnClickListener(onClickListener7);
                    break;
                }
                break;
            case 63:
                ClickDispatcher onClickListener8 = new ClickDispatcher(fragment, 0);
                View findViewById51 = view.findViewById(R.id.btn_close);
                if (findViewById51 != null) {
                    findViewById51.setOnClickListener(onClickListener8);
                }
                View findViewById52 = view.findViewById(R.id.overlay_root);
                if (findViewById52 != null) {
                    findViewById52.setOnClickListener(onClickListener8);
                }
                View findViewById53 = view.findViewById(R.id.tab_wealth);
                if (findViewById53 != null) {
                    // The wealth and charm tabs get separate listeners with codes 19 and 20.
                    findViewById53.setOnClickListener(new FragmentClickListener(fragment, 19));
                }
                View findViewById54 = view.findViewById(R.id.tab_charm);
                if (findViewById54 != null) {
                    findViewById54.setOnClickListener(new FragmentClickListener(fragment, 20));
                    break;
                }
                break;
        }
    }

    /**
     * Reads the play mode from objectRef and the category from objectRef2. row_category shows only
     * for "recommend". tv_category reads "派单" for "companion", "拍卖" for "auction" and "每个房间选择一个标签"
     * otherwise. For example, mode "auction" hides the row, sets "拍卖" and still re-highlights the
     * tabs in list. Intrinsics.areEqual accepts a null element, which gives the default text.
     */
    public static final void updateCategoryTab(ObjectRef objectRef, View view, DesignPageFragment fragment, List list, ObjectRef objectRef2) {
        boolean areEqual = Intrinsics.areEqual(objectRef.element, "recommend");
        View findViewById = view.findViewById(R.id.row_category);
        if (findViewById != null) {
            findViewById.setVisibility(areEqual ? View.VISIBLE : View.GONE);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_category);
        if (textView != null) {
            textView.setText(Intrinsics.areEqual(objectRef.element, "companion") ? "派单" : Intrinsics.areEqual(objectRef.element, "auction") ? "拍卖" : "每个房间选择一个标签");
        }
        highlightTabs(fragment, view, list, (String) objectRef2.element);
    }

    public static Set getSerials() {
        return serials;
    }

    /**
     * For each (view id, key) pair in tabs, the tab whose key equals activeKey gets the
     * voice_primary text color and the bg_w2_type_on background. Every other tab gets
     * voice_text_secondary and no background. For example, activeKey "god" highlights cat_god and
     * clears cat_goddess and cat_karaoke. A key that matches no tab clears them all, and missing
     * views are skipped.
     */
    public static void highlightTabs(DesignPageFragment fragment, View root, List tabs, String activeKey) {
        Iterator it2 = tabs.iterator();
        while (it2.hasNext()) {
            Pair it = (Pair) it2.next();
            int componentId = ((Number) it.getFirst()).intValue();
            String tabKey = (String) it.getSecond();
            TextView textView = (TextView) root.findViewById(componentId);
            if (textView != null) {
                boolean isActive = Intrinsics.areEqual(tabKey, activeKey);
                // fragment.getResources() needs the fragment attached to a context, so this must
                // run while the fragment is attached.
                textView.setTextColor(fragment.getResources().getColor(isActive ? R.color.voice_primary : R.color.voice_text_secondary, null));
                textView.setBackground(isActive ? fragment.getResources().getDrawable(R.drawable.bg_w2_type_on, null) : null);
            }
        }
    }

    public static final void loadCoverImage(View detailRoot, String imageUrl, boolean isCover) {
        // isCover picks the views and placeholder. When true these are iv_cover, iv_cover_plus and
        // bg_cover_1; when false, iv_bg, iv_bg_plus and bg_cover_2.
        ImageView imageView = (ImageView) detailRoot.findViewById(isCover ? R.id.iv_cover : R.id.iv_bg);
        View findViewById2 = detailRoot.findViewById(isCover ? R.id.iv_cover_plus : R.id.iv_bg_plus);
        // The plus icon is hidden before the image view is checked, so it disappears even when the
        // layout has no image view.
        if (findViewById2 != null) findViewById2.setVisibility(View.GONE);

        Regex regex = OssUrlUtils.HTTP_PATTERN;
        String str = imageUrl;
        // The normalized URL replaces the given one only when normalizeUrl returns non-null;
        // otherwise imageUrl is loaded as given.
        String normalizeUrl = OssUrlUtils.normalizeUrl(str);
        if (normalizeUrl != null) str = normalizeUrl;
        if (imageView == null) return;

        int placeholder;
        if (isCover) {
            placeholder = R.drawable.bg_cover_1;
        } else {
            placeholder = R.drawable.bg_cover_2;
        }
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        Builder imageRequest = new Builder(imageView.getContext());
        imageRequest.data(str);
        imageRequest.target(imageView);
        imageRequest.placeholder(placeholder);
        // The same drawable serves as placeholder and error image, so a failed load shows the same
        // image as the wait.
        imageRequest.error(placeholder);
        // enqueue runs the request asynchronously on Coil's shared loader and writes the result
        // straight into imageView.
        imageLoader.enqueue(imageRequest.build());
    }
}
