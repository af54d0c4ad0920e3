/*
 * Handles a tap on an emoji pack in the room. It looks up the matching gift emoji in
 * SeatEmojiManager.giftEmojis. If the user may interact and no blocking reason exists, it launches
 * a SeatEmojiSender coroutine on the seat scope. The result is true only when that coroutine was
 * launched. It is false when youth mode blocks interaction, there is no room, no admin-path item
 * matches, a reason is shown, the self id is blank or no scope exists.
 */
package app.dradario;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.common.YouthModeGate;
import com.brinobex.voice.core.network.GiftEmojiItem;

import java.util.Iterator;

import app.lantaren.content.LantaRenEmojiPack;
import app.room.RoomStateLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;

public final class GiftEmojiSendCheck extends Lambda implements Function1 {

   public static final GiftEmojiSendCheck instance = new GiftEmojiSendCheck(1);

   @Override
   public final Object invoke(Object value) {
      LantaRenEmojiPack pack = (LantaRenEmojiPack)value;
      SeatEmojiManager manager = SeatEmojiManager.INSTANCE;
      // A youth mode block skips everything, so the result stays false and nothing is shown.
      boolean blockInteraction = YouthModeGate.INSTANCE.blockInteraction();
      boolean sent = false;
      if (!blockInteraction) {
         String roomId = SeatEmojiManager.roomId;
         if (roomId != null) {
            Iterator iterator = ((Iterable)SeatEmojiManager.giftEmojis).iterator();
            Object found;
            // The loop picks the first item whose public id equals the pack's and whose GIF URL
            // contains an admin path; the path check is case-sensitive. An item with the right id
            // but another path is passed over and the search goes on. Example: A (id p,
            // .../user/x.gif) and B (id p, .../admin/emoji/y.gif) gives B. If the loop runs out,
            // found is null.
            while (true) {
               if (!iterator.hasNext()) {
                  found = null;
                  break;
               }
               found = iterator.next();
               GiftEmojiItem candidate = (GiftEmojiItem)found;
               if (!Intrinsics.areEqual(candidate.getPublicId(), pack.publicId)) {
                  continue;
               }
               SeatEmojiManager current = SeatEmojiManager.INSTANCE;
               String gifUrl = candidate.getGifUrl();
               // Only emojis whose GIF is under an admin path qualify
               if (StringsKt.contains(gifUrl, "admin/emoji/", false) || StringsKt.contains(gifUrl, "admin/image/", false)) {
                  break;
               }
            }
            GiftEmojiItem item = (GiftEmojiItem)found;
            if (item != null) {
               RoomStateLambda reasonProvider = RoomStateLambda.muteCheck;
               String reason;
               // The reason provider may be null; then there is no reason and the send goes ahead.
               if (reasonProvider != null) {
                  reason = (String)reasonProvider.invoke();
               } else {
                  reason = null;
               }
               // A non-blank reason is shown as a toast instead of sending, and the result stays
               // false.
               if (reason != null && !StringsKt.isBlank(reason)) {
                  AppToast.INSTANCE.show(reason);
               } else {
                  TUIRoomDefine.LoginUserInfo selfInfo = TUIRoomEngine.getSelfInfo();
                  String userId = selfInfo.userId;
                  // A blank self id counts as missing, so nothing is launched.
                  if (StringsKt.isBlank(userId)) {
                     userId = null;
                  }
                  if (userId != null) {
                     CoroutineScope scope = SeatEmojiManager.seatJob;
                     if (scope != null) {
                        // The time is taken at tap time and handed to the sender with the self
                        // info, room id and matched item.
                        long currentTimeMillis = System.currentTimeMillis();
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatEmojiSender(userId, selfInfo, roomId, item, currentTimeMillis));
                        // The result turns true as soon as the coroutine is launched, not when the
                        // send completes.
                        sent = true;
                     }
                  }
               }
            }
         }
      }
      return sent;
   }

   public GiftEmojiSendCheck(int arity) {
      super(arity);
   }
}
