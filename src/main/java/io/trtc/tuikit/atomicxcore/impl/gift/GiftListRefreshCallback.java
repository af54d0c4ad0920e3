/*
 * Converts the gift engine's category list into this library's GiftCategory and Gift values,
 * publishes the result through the store's scope state flow, and then reports completion to the
 * optional handler. The store supplies both the logger and the flow, so each refresh replaces the
 * whole published list at once. On failure nothing is published: the error is logged and then
 * forwarded to the handler.
 */
package io.trtc.tuikit.atomicxcore.impl.gift;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager;


import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.gift.Gift;
import io.trtc.tuikit.atomicxcore.api.gift.GiftCategory;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One instance serves one refresh request. The handler is fixed at construction and may be null,
 * in which case the outcome is only logged and, on success, published.
 */
public final class GiftListRefreshCallback implements TUILiveGiftManager.GetGiftListCallback {
    public final CompletionHandler handler;
    public final GiftStoreImpl store;

    public GiftListRefreshCallback(GiftStoreImpl giftStoreImpl, CompletionHandler completionHandler) {
        this.store = giftStoreImpl;
        this.handler = completionHandler;
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager.GetGiftListCallback
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        // The failure is logged before the handler runs. The engine's error code reaches both the
        // log and the handler unchanged through getValue().
        this.store.logger.sendLog(2, "Response: refreshUsableGifts failed code=" + error.getValue() + ", message=" + message);
        CompletionHandler completionHandler = this.handler;
        // A null handler means the caller asked for no result, so the error is then only logged.
        if (completionHandler != null) {
            completionHandler.onFailure(error.getValue(), message);
        }
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager.GetGiftListCallback
    public final void onSuccess(List<TUILiveGiftManager.GiftCategory> categoryList) {
        List list;
        // Success is reported through TranscriberEventHelper with the store's logger before any
        // conversion. It is therefore recorded even if a later null check throws.
        TranscriberEventHelper.forwardToClient(this.store.logger, "Response: refreshUsableGifts success", "message", 0, "Response: refreshUsableGifts success");
        // A null categoryList skips conversion and leaves list null. The EmptyList.INSTANCE fallback below
        // then replaces it, so null is never handed to store.scope.
        if (categoryList != null) {
            // filterNotNull drops null categories and keeps the rest in order, so a list [a, null,
            // b] yields two GiftCategory entries, a then b.
            ArrayList categories = (ArrayList) CollectionsKt.filterNotNull(categoryList);
            // The list is presized to the category count, since each non-null category maps to
            // exactly one GiftCategory.
            ArrayList giftCategories = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
            Iterator it = categories.iterator();
            while (it.hasNext()) {
                TUILiveGiftManager.GiftCategory category = (TUILiveGiftManager.GiftCategory) it.next();
                // Each required field below is checked. A null one throws, which ends the callback
                // before the flow is updated or the handler hears of success.
                Intrinsics.checkNotNullParameter(category, "category");
                String categoryId = category.categoryId;
                Intrinsics.checkNotNullExpressionValue(categoryId, "categoryId");
                String name = category.name;
                Intrinsics.checkNotNullExpressionValue(name, "name");
                String desc = category.desc;
                Intrinsics.checkNotNullExpressionValue(desc, "desc");
                Map<String, String> extensionInfo = category.extensionInfo;
                Intrinsics.checkNotNullExpressionValue(extensionInfo, "extensionInfo");
                List<TUILiveGiftManager.GiftInfo> giftList = category.giftList;
                Intrinsics.checkNotNullExpressionValue(giftList, "giftList");
                ArrayList gifts = new ArrayList(CollectionsKt.collectionSizeOrDefault(giftList, 10));
                // Gifts keep the engine's order. A null gift entry fails checkNotNull and aborts
                // the whole refresh, not just its category.
                for (TUILiveGiftManager.GiftInfo giftInfo : giftList) {
                    Intrinsics.checkNotNull(giftInfo);
                    String giftId = giftInfo.giftId;
                    Intrinsics.checkNotNullExpressionValue(giftId, "giftId");
                    String name2 = giftInfo.name;
                    Intrinsics.checkNotNullExpressionValue(name2, "name");
                    String giftDesc = giftInfo.desc;
                    Intrinsics.checkNotNullExpressionValue(giftDesc, "desc");
                    String iconUrl = giftInfo.iconUrl;
                    Intrinsics.checkNotNullExpressionValue(iconUrl, "iconUrl");
                    String resourceUrl = giftInfo.resourceUrl;
                    Intrinsics.checkNotNullExpressionValue(resourceUrl, "resourceUrl");
                    // level and coins are primitives and are copied as they are, with no check.
                    long level = giftInfo.level;
                    long coins = giftInfo.coins;
                    Map<String, String> extensionInfo2 = giftInfo.extensionInfo;
                    Intrinsics.checkNotNullExpressionValue(extensionInfo2, "extensionInfo");
                    gifts.add(new Gift(giftId, name2, giftDesc, iconUrl, resourceUrl, level, coins, extensionInfo2));
                }
                giftCategories.add(new GiftCategory(categoryId, name, desc, extensionInfo, gifts));
            }
            list = giftCategories;
        } else {
            list = null;
        }
        MutableStateFlow usableGiftsFlow = this.store.scope;
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        MutableStateFlow stateFlow = (MutableStateFlow) usableGiftsFlow;
        stateFlow.getClass();
        // The flow is set before handler.onSuccess, so a caller reacting to completion already
        // sees the new list.
        stateFlow.setValue(list);
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
