/*
 * One-argument callbacks for the rows and toggles of a public profile page, each branch acting
 * through the bound PublicProfilePresenter and its fragment. Branches navigate to design targets,
 * chats or guild pages, show a dialog or toast, start a like as a coroutine on the presenter's
 * view scope, or update the voice-intro and scroll views. Likes share the presenter's pendingLikes
 * set: an id already in it is ignored, and the id is removed again here whenever no task is
 * launched.
 */
package app.profile2;

import android.content.Context;

import app.inbox.ChatLauncher;
import app.ui.DialogHelper;
import ui.home.DesignPageFragment;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.core.network.RelativeDto;
import com.brinobex.voice.core.network.VideoDto;
import im.session.UserSession;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** Row and toggle callbacks of the profile page, selected by {@code kind}. */
public final class RowActionHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * Values 0 to 8 pick a specific branch. Any other value runs the default voice-button branch,
     * which expects a Boolean.
     */
    public final int kind;

    public final PublicProfilePresenter owner;

    public RowActionHandler(PublicProfilePresenter publicProfilePresenter, int i) {
        super(1);
        this.kind = i;
        this.owner = publicProfilePresenter;
    }

    /**
     * kind selects the branch, and each branch casts arg to the type it expects, so a mismatched
     * arg throws ClassCastException. Every branch returns Unit.INSTANCE.
     */
    @Override
    public final Unit invoke(Object arg) {
        switch (kind) {
            case 0:
                // Unboxing a null arg throws NullPointerException. Only true releases the player;
                // false does nothing.
                if ((Boolean) arg) {
                    owner.debouncer.releasePlayer();
                }
                return Unit.INSTANCE;
            case 1:
                {
                    MomentDto dto = (MomentDto) arg;
                    Intrinsics.checkNotNullParameter(dto, "it");
                    PublicProfilePresenter presenter = owner;
                    Set pendingLikes = presenter.pendingLikes;
                    // Set.add returns false for an id already present, so a second tap on the same
                    // moment while it is pending is dropped.
                    if (pendingLikes.add(dto.getMomentId())) {
                        // With no session or no access token, no request is made. Removing the id
                        // again lets a later tap try once more instead of being ignored.
                        UserSession session = presenter.getApplication().getContainer().sessionStore.getSession();
                        if (session != null) {
                            String token = session.accessToken;
                            if (token != null) {
                                // After the launch, the id stays in pendingLikes; nothing in this
                                // method removes it on this path.
                                BuildersKt.launch(presenter.getViewScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LikeMomentTask(presenter, dto, token, null));
                            } else {
                                pendingLikes.remove(dto.getMomentId());
                            }
                        } else {
                            pendingLikes.remove(dto.getMomentId());
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    RelativeDto dto = (RelativeDto) arg;
                    Intrinsics.checkNotNullParameter(dto, "row");
                    // Rows with a blank user id are ignored, both here and in the chat branch
                    // below.
                    if (!StringsKt.isBlank(dto.getUserId())) {
                        DialogHelper.navigateToDesignTarget(98, owner.fragment, dto.getUserId());
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    RelativeDto dto = (RelativeDto) arg;
                    Intrinsics.checkNotNullParameter(dto, "row");
                    if (!StringsKt.isBlank(dto.getUserId())) {
                        DesignPageFragment fragment = owner.fragment;
                        String userId = dto.getUserId();
                        String nickname = dto.getNickname();
                        // A null nickname or avatar URL is passed on as "", so ChatLauncher
                        // never receives null for either.
                        String name = nickname == null ? "" : nickname;
                        String avatarUrl = dto.getAvatarUrl();
                        ChatLauncher.INSTANCE.openChatFromFragment(fragment, userId, name, avatarUrl != null ? avatarUrl : "");
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    RelativeDto dto = (RelativeDto) arg;
                    Intrinsics.checkNotNullParameter(dto, "row");
                    Context context = owner.fragment.requireContext();
                    String relationName = dto.getRelationName();
                    // A missing relation name falls back to a fixed default title.
                    String title = relationName == null ? "\u4eb2\u53cb\u5173\u7cfb" : relationName;
                    String nickname = dto.getNickname();
                    String boundAt = dto.getBoundAt();
                    // The message joins only the non-null entries with newlines: the nickname,
                    // then a fixed prefix plus the first 10 characters of boundAt. A boundAt of 16
                    // characters is cut to 10, while a shorter one is kept whole. If both are
                    // null, the message is empty. The limit of -1 means no entries are truncated.
                    String message = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{nickname,
                            boundAt != null ? "\u7ed3\u6210\u4e8e ".concat(StringsKt.take(boundAt, 10)) : null}), "\n", "", "", -1, "...", null);
                    Intrinsics.checkNotNull(context);
                    // The only callback supplied is EmptyAction.FIRST, which does nothing when
                    // invoked. The remaining literals are passed through unchanged.
                    DialogHelper.showConfirmDialogWithDefaults(context, message, title, null, "\u77e5\u9053\u4e86", 0, EmptyAction.FIRST, null, 352);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    String id = (String) arg;
                    Intrinsics.checkNotNullParameter(id, "id");
                    DialogHelper.showGuildPage(owner.fragment, id);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    FeedType feedType = (FeedType) arg;
                    Intrinsics.checkNotNullParameter(feedType, "it");
                    PublicProfilePresenter presenter = owner;
                    // Scrolling to the top before loadSection means the newly chosen feed type is
                    // shown from its start. Both loadSection flags are false here.
                    presenter.view.getScroll().scrollTo(0, 0);
                    presenter.loadSection(feedType, false, false);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    MomentDto dto = (MomentDto) arg;
                    Intrinsics.checkNotNullParameter(dto, "row");
                    String status = dto.getStatus();
                    AppToast toast;
                    String text;
                    // A pending moment only shows a toast, and a rejected one shows a different
                    // toast. Any other status, null included, opens the moment by its id.
                    if (Intrinsics.areEqual(status, "pending")) {
                        toast = AppToast.INSTANCE;
                        text = "\u5ba1\u6838\u4e2d";
                        toast.show(text);
                    } else if (!Intrinsics.areEqual(status, "rejected")) {
                        DialogHelper.navigateToDesignTarget(26, owner.fragment, dto.getMomentId());
                    } else {
                        toast = AppToast.INSTANCE;
                        text = "\u5ba1\u6838\u5931\u8d25";
                        toast.show(text);
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    VideoDto dto = (VideoDto) arg;
                    Intrinsics.checkNotNullParameter(dto, "row");
                    String status = dto.getStatus();
                    AppToast toast;
                    String text;
                    // Same status rules as the moment branch, but a video that is neither pending
                    // nor rejected opens by its video id with a different target code.
                    if (Intrinsics.areEqual(status, "pending")) {
                        toast = AppToast.INSTANCE;
                        text = "\u5ba1\u6838\u4e2d";
                        toast.show(text);
                    } else if (!Intrinsics.areEqual(status, "rejected")) {
                        DialogHelper.navigateToDesignTarget(32, owner.fragment, dto.getVideoId());
                    } else {
                        toast = AppToast.INSTANCE;
                        text = "\u5ba1\u6838\u5931\u8d25";
                        toast.show(text);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // true dims the play icon to 55 percent opacity and switches the voice view's
                    // accessibility text. false restores full opacity and the other text.
                    boolean booleanValue = (Boolean) arg;
                    PublicProfilePresenter presenter = owner;
                    presenter.view.getVoicePlay().setAlpha(booleanValue ? 0.55F : 1.0F);
                    presenter.view.getVoice()
                            .setContentDescription(booleanValue ? "\u6682\u505c\u8bed\u97f3\u4ecb\u7ecd"
                            : "\u64ad\u653e\u8bed\u97f3\u4ecb\u7ecd");
                    return Unit.INSTANCE;
                }
        }
    }
}
