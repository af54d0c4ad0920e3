package app.face.state;

import app.barrage.ui2.EmojiPanelView;
import app.home.IxnoZaView;
import app.lantaren.content.LantaRenEmojiPack;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.IxnoZaEntry;
import gift.playback.GiftPlaybackAttempt;
import gift.playback.PlaybackResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * One bound one-argument reference that dispatches on index, as LantaRenFunction does for the
 * no-argument ones. Each index casts the bound receiver b and the argument to its own types, so
 * index and receiver must match at construction.
 */
public final class ApiClient extends FunctionReferenceImpl implements Function1 {
    public final int index;

    public ApiClient(final int arity, final Object boundReceiver, final Class owner, final String name, final String signature, final int flags, final int index) {
        super(arity, boundReceiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public final Object invoke(final Object argument) {
        final Object receiver = this.receiver;
        switch (this.index) {
            case 1:
            case 2:
            case 3:
                ((GiftPlaybackAttempt) receiver).stop((PlaybackResult) argument);
                return Unit.INSTANCE;
            case 4:
                ((IxnoZaView) receiver).show((IxnoZaEntry) argument);
                return Unit.INSTANCE;
            case 13:
                ((AppToast) receiver).show((String) argument);
                return Unit.INSTANCE;
            case 16:
                ((EmojiPanelView) receiver).pickPack((LantaRenEmojiPack) argument);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("ApiClient: no function for index " + this.index);
        }
    }
}
