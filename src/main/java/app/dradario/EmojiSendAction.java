package app.dradario;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore;

import app.barrage.LocalTipTracker;
import app.callbacks2.SeatEmojiPlay;
import app.callbacks2.SeatNotifier;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class EmojiSendAction extends Lambda implements Function3 {
   public static final EmojiSendAction emojiCache = new EmojiSendAction(3, 0);
   public static final EmojiSendAction emojiBarrage = new EmojiSendAction(3, 1);

   // Selects which of the two actions this instance performs
   public final int boundMethod;

   public EmojiSendAction(int arity, int id) {
      super(arity);
      this.boundMethod = id;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      switch (this.boundMethod) {
         case 0: {
            String userId = (String)first;
            String emojiId = (String)second;
            String gifUrl = (String)third;
            SeatNotifier notifier = SeatNotifier.INSTANCE;
            if (StringsKt.isBlank(userId) || StringsKt.isBlank(gifUrl)) {
               return Unit.INSTANCE;
            }

            SeatEmojiPlay play = new SeatEmojiPlay(System.nanoTime(), userId, emojiId, gifUrl);
            synchronized(notifier) {
               SeatNotifier.pendingMap.put(userId, play);
            }

            SeatNotifier.dispatchPending();
            break;
         }
         default: {
            String userId = (String)first;
            String nick = (String)second;
            String gifUrl = (String)third;
            String roomId = SeatEmojiManager.roomId;
            if (roomId == null) {
               return Unit.INSTANCE;
            }

            Barrage barrage = new Barrage(null, null, 0L, 0L, null, null, null, null, null, 511, null);
            barrage.setLiveID(roomId);
            barrage.getSender().setUserID(userId);
            barrage.getSender().setUserName(nick);
            barrage.setTextContent("\u0001yd_emoji|".concat(gifUrl));
            BarrageStore store = BarrageStore.Companion.create(roomId);
            LocalTipTracker.track(barrage);
            store.appendLocalTip(barrage);
         }
      }

      return Unit.INSTANCE;
   }
}
