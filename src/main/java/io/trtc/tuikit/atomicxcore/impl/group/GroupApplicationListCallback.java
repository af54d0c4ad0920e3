/*
 * Handles the IM SDK's reply to a group application list request. On success it publishes the
 * unread application count and the still-pending applications, as GroupApplicationInfo values, to
 * the manager's state flows, then notifies the optional handler. On error code 6015 it launches a
 * LoadGroupApplicationsAction on the manager's scope, with a delay that grows through the shared
 * retry counter. Other errors go straight to the handler.
 */
package io.trtc.tuikit.atomicxcore.impl.group;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationHandledResult;
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationHandledStatus;
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationInfo;
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class GroupApplicationListCallback implements V2TIMValueCallback {
    public final CompletionHandler handler;
    public final GroupStoreImpl manager;
    /**
     * This counter is shared with each LoadGroupApplicationsAction the callback launches, so the
     * attempt count carries across the retries of one request.
     */
    public final IntRef retryCounter;

    public GroupApplicationListCallback(GroupStoreImpl groupManagerImpl, CompletionHandler completionHandler, IntRef intRef) {
        this.manager = groupManagerImpl;
        this.handler = completionHandler;
        this.retryCounter = intRef;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        if (code == 6015) {
            // Retry later with a delay growing per attempt, capped at 50
            long retryDelay = RangesKt.coerceAtMost(this.retryCounter.element * 5L + 10L, 50L);
            IntRef intRef = this.retryCounter;
            // The counter is raised after the delay is computed, so the first retry uses the delay
            // for count 0.
            intRef.element++;
            // The handler is not called on this path. It travels with the retry, so the caller
            // hears nothing until a later attempt ends.
            BuildersKt.launch(this.manager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadGroupApplicationsAction(retryDelay, this.manager, this.handler, intRef));
            return;
        }
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            if (desc == null) {
                desc = "Get group application list failed";
            }
            // Any code other than 6015 ends the request. A null description gets a fixed message.
            completionHandler.onFailure(code, desc);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object value) {
        V2TIMGroupApplicationResult v2TIMGroupApplicationResult = (V2TIMGroupApplicationResult) value;
        MutableStateFlow unreadCountFlow = this.manager.unreadApplicationCount;
        // A null result counts as zero unread applications.
        Integer unreadCount = v2TIMGroupApplicationResult != null ? Integer.valueOf(v2TIMGroupApplicationResult.getUnreadCount()) : 0;
        MutableStateFlow unreadCountState = (MutableStateFlow) unreadCountFlow;
        unreadCountState.getClass();
        // The unread count is published before the list, and both are set before
        // handler.onSuccess.
        unreadCountState.setValue(unreadCount);
        MutableStateFlow applicationListFlow = this.manager.applicationList;
        List groupApplicationList = v2TIMGroupApplicationResult != null ? v2TIMGroupApplicationResult.getGroupApplicationList() : null;
        if (groupApplicationList == null) {
            groupApplicationList = EmptyList.INSTANCE;
        }
        ArrayList pendingApplications = new ArrayList();
        for (Object item : groupApplicationList) {
            // Only entries whose handle status is 0 are kept. All others are left out of the
            // published list.
            if (((V2TIMGroupApplication) item).getHandleStatus() == 0) {
                pendingApplications.add(item);
            }
        }
        ArrayList applicationInfos = new ArrayList(CollectionsKt.collectionSizeOrDefault(pendingApplications, 10));
        Iterator it = pendingApplications.iterator();
        while (it.hasNext()) {
            V2TIMGroupApplication application = (V2TIMGroupApplication) it.next();
            // The ID joins the group ID, application type, add time, sender and receiver with
            // underscores. For example, group "g1", type 1, add time 100, no sender and receiver
            // "u2" give "g1_1_100__u2".
            StringBuilder idBuilder = new StringBuilder().append(application.getGroupID()).append('_').append(application.getApplicationType()).append('_').append(application.getAddTime()).append('_');
            String fromUser = application.getFromUser();
            if (fromUser == null) {
                fromUser = "";
            }
            StringBuilder idWithFromUser = idBuilder.append(fromUser).append('_');
            String toUser = application.getToUser();
            if (toUser == null) {
                toUser = "";
            }
            String applicationId = idWithFromUser.append(toUser).toString();
            String groupID = application.getGroupID();
            // A null group ID throws here. That aborts the list update and the handler call,
            // although the unread count has already been set.
            Intrinsics.checkNotNullExpressionValue(groupID, "getGroupID(...)");
            // Unlike the ID, the stored sender and receiver keep null as it is.
            String fromUser2 = application.getFromUser();
            String fromUserNickName = application.getFromUserNickName();
            String fromUserFaceUrl = application.getFromUserFaceUrl();
            String toUser2 = application.getToUser();
            long addTime = application.getAddTime();
            String requestMsg = application.getRequestMsg();
            String handledMsg = application.getHandledMsg();
            GroupApplicationType applicationType = GroupApplicationType.Companion.parse$atomicxcore_release(application.getApplicationType());
            GroupApplicationHandledStatus handledStatus = GroupApplicationHandledStatus.Companion.parse$atomicxcore_release(application.getHandleStatus());
            GroupApplicationHandledResult handledResult = GroupApplicationHandledResult.Companion.parse$atomicxcore_release(application.getHandleResult());
            // The raw V2TIMGroupApplication is kept as the last argument, alongside the parsed
            // type, status and result.
            applicationInfos.add(new GroupApplicationInfo(applicationId, groupID, fromUser2, fromUserNickName, fromUserFaceUrl, toUser2, addTime, requestMsg, handledMsg, applicationType, handledStatus, handledResult, application));
        }
        MutableStateFlow applicationListState = (MutableStateFlow) applicationListFlow;
        applicationListState.getClass();
        // This replaces the previous list entirely rather than merging with it.
        applicationListState.setValue(applicationInfos);
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
