/*
 * Bundles six three-argument callbacks in one Function3, choosing the behaviour from caseId and
 * casting target and the arguments to the types that case expects. Cases 1 and 3 build an anchored
 * comment menu, cases 2 and 4 open image previews, case 0 posts a result to the UI thread, and any
 * other caseId launches a follow toggle. Each caseId must be paired with the matching target type,
 * or the cast throws ClassCastException.
 */
package app.inbox;


import com.brinobex.voice.R;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.MultiCaseLambda;
import app.comment.CommentHost;
import app.gift.effect.CallbackTask;
import app.media.OssUrlUtils;
import app.moment.ActionBinding;
import app.moment.CommentAction;
import app.moment.MomentListController;
import app.ui.DialogHelper;
import app.ranges.VoiceUtils;
import app.room.FollowToggle;
import app.room.RoomManager;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import app.voice.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import im.session.UserSession;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.AuthorDto;
import com.brinobex.voice.core.network.CommentDto;
import com.brinobex.voice.core.network.MomentDto;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MenuActions extends Lambda implements Function3 {
	/**
	 * Selects the switch branch; values above 4 or below 0 reach the default follow-toggle case.
	 */
	public final int caseId;
	public final Object target;

	public MenuActions(int caseId, Object target) {
		super(3);
		this.caseId = caseId;
		this.target = target;
	}

	@Override // Function3
	public final Object invoke(Object p1, Object p2, Object p3) {
		switch (this.caseId) {
			case 0: {
				boolean booleanValue = ((Boolean) p1).booleanValue();
				((Number) p2).intValue();
				String message = (String) p3;
				Activity activity = (FragmentActivity) this.target;
				// runOnUiThread posts a CallbackTask, built from the activity and the Boolean, to
				// the main thread.
				activity.runOnUiThread(new CallbackTask(activity, booleanValue, 2));
				return Unit.INSTANCE;
			}
			case 1: {
				View view = (View) p1;
				CommentDto commentDto = (CommentDto) p2;
				int intValue = ((Number) p3).intValue();
				Intrinsics.checkNotNullParameter(view, "anchor");
				Intrinsics.checkNotNullParameter(commentDto, "comment");
				MomentDetailController momentDetailController = (MomentDetailController) this.target;
				// Without a loaded moment nothing is shown. The actions depend on the viewer
				// token, the moment author's id (null when there is no author) and the comment.
				MomentDto momentDto = (MomentDto) momentDetailController.getMoment();
				if (momentDto != null) {
					String token = momentDetailController.getToken();
					AuthorDto author = momentDto.getAuthor();
					List<CommentAction> commentActions = AppUtils.getCommentActions(token, author != null ? author.getUserId() : null, commentDto);
					// An empty action list skips the menu entirely.
					if (!commentActions.isEmpty()) {
						// Presizes the list to the action count; collectionSizeOrDefault falls
						// back to 10 only for iterables that are not collections.
						int sizeOrDefault = CollectionsKt.collectionSizeOrDefault(commentActions, 10);
						ArrayList<ActionBinding> bindings = new ArrayList<>(sizeOrDefault);
						for (CommentAction commentAction : commentActions) {
							int labelRes;
							// Labels and colours follow CommentAction's ordinal order of reply,
							// delete, report. Reordering that enum changes the mapping, and a
							// fourth constant would throw NoWhenBranchMatchedException.
							switch (commentAction.ordinal()) {
								case 0:
									labelRes = R.string.ui_moment_reply;
									break;
								case 1:
									labelRes = R.string.ui_moment_delete;
									break;
								case 2:
									labelRes = R.string.ui_moment_report;
									break;
								default:
									throw new kotlin.NoWhenBranchMatchedException();
							}
							String label = momentDetailController.fragment.requireContext().getString(labelRes);
							Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
							int colorRes;
							switch (commentAction.ordinal()) {
								case 0:
									colorRes = R.color.voice_text_primary;
									break;
								case 1:
									// Delete is the only action drawn in the danger colour.
									colorRes = R.color.voice_danger;
									break;
								case 2:
									colorRes = R.color.voice_text_primary;
									break;
								default:
									throw new kotlin.NoWhenBranchMatchedException();
							}
							// Each entry gets a MultiCaseLambda, case 11, carrying the controller,
							// the action and the comment.
							bindings.add(new ActionBinding(label, colorRes, new MultiCaseLambda(momentDetailController, commentAction, commentDto, 11)));
						}
						// The int from p3 is forwarded unchanged as the menu's final argument.
						VoiceUtils.showAnchorMenu(view, bindings, false, false, false, intValue);
					}
				}
				return Unit.INSTANCE;
			}
			case 2: {
				MomentDto momentDto = (MomentDto) p1;
				int intValue = ((Number) p2).intValue();
				View view = (View) p3;
				Intrinsics.checkNotNullParameter(momentDto, "item");
				Intrinsics.checkNotNullParameter(view, "anchor");
				List<String> imageKeys = momentDto.getImageKeys();
				// A moment without images is treated as an empty list, and keys that normalizeUrl
				// maps to null are dropped.
				Iterable iterable = (Iterable) (imageKeys == null ? EmptyList.INSTANCE : imageKeys);
				ArrayList<String> urls = new ArrayList<>();
				for (String imageKey : (Iterable<String>) iterable) {
					Regex pattern = OssUrlUtils.HTTP_PATTERN;
					String url = OssUrlUtils.normalizeUrl(imageKey);
					if (url != null) {
						urls.add(url);
					}
				}
				// The preview opens only when at least one URL survives; it uses p2's int and the
				// list's context.
				if (!urls.isEmpty()) {
					MomentListController momentListController = (MomentListController) this.target;
					Context context = momentListController.recyclerView.getContext();
					Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
					DialogHelper.showImagePreview(intValue, context, view, urls);
				}
				return Unit.INSTANCE;
			}
			// Builds the same menu as case 1, but for a CommentHost. The viewer id comes from the
			// stored session and is null when no one is signed in; the owner id comes from the
			// host.
			case 3: {
				View view = (View) p1;
				CommentDto commentDto = (CommentDto) p2;
				int intValue = ((Number) p3).intValue();
				Intrinsics.checkNotNullParameter(view, "anchor");
				Intrinsics.checkNotNullParameter(commentDto, "comment");
				CommentHost commentHost = (CommentHost) this.target;
				UserSession session = ((VoiceApplication) commentHost.application).getContainer().sessionStore.getSession();
				List<CommentAction> commentActions = AppUtils.getCommentActions(session != null ? session.userId : null, commentHost.getUserId(), commentDto);
				if (!commentActions.isEmpty()) {
					int sizeOrDefault = CollectionsKt.collectionSizeOrDefault(commentActions, 10);
					ArrayList<ActionBinding> bindings = new ArrayList<>(sizeOrDefault);
					for (CommentAction commentAction : commentActions) {
						int labelRes;
						switch (commentAction.ordinal()) {
							case 0:
								labelRes = R.string.ui_moment_reply;
								break;
							case 1:
								labelRes = R.string.ui_moment_delete;
								break;
							case 2:
								labelRes = R.string.ui_moment_report;
								break;
							default:
								throw new kotlin.NoWhenBranchMatchedException();
						}
						String label = ((Context) commentHost.context).getString(labelRes);
						Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
						int colorRes;
						switch (commentAction.ordinal()) {
							case 0:
							case 2:
								colorRes = R.color.voice_text_primary;
								break;
							case 1:
								colorRes = R.color.voice_danger;
								break;
							default:
								throw new kotlin.NoWhenBranchMatchedException();
						}
						// Uses MultiCaseLambda case 14 here, where the moment detail branch uses
						// case 11.
						bindings.add(new ActionBinding(label, colorRes, new MultiCaseLambda(commentHost, commentAction, commentDto, 14)));
					}
					VoiceUtils.showAnchorMenu(view, bindings, false, false, false, intValue);
				}
				return Unit.INSTANCE;
			}
			case 4: {
				Context context = (Context) p1;
				String url = (String) p2;
				View view = (View) p3;
				Intrinsics.checkNotNullParameter(context, "ctx");
				Intrinsics.checkNotNullParameter(url, "url");
				Intrinsics.checkNotNullParameter(view, "anchor");
				// The preview opens only while the room id captured in target is still the current
				// room, so a callback that arrives after leaving that room does nothing; areEqual
				// also handles a null current id.
				if (Intrinsics.areEqual(RoomManager.currentRoomId, (String) this.target)) {
					DialogHelper.showImagePreviewFromView(4, context, view, CollectionsKt.listOf(url));
				}
				return Unit.INSTANCE;
			}
			// Any caseId outside 0–4 lands here and launches a FollowToggle task in RoomManager's
			// scope, passing it the application, owner id, flag and completion callback.
			default: {
				String ownerId = (String) p1;
				boolean booleanValue = ((Boolean) p2).booleanValue();
				Function1 complete = (Function1) p3;
				Intrinsics.checkNotNullParameter(ownerId, "ownerId");
				Intrinsics.checkNotNullParameter(complete, "complete");
				CoroutineScope scope = RoomManager.scope;
				VoiceApplication application = (VoiceApplication) this.target;
				BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FollowToggle(application, ownerId, booleanValue, complete, null));
				return Unit.INSTANCE;
			}
		}
	}
}
