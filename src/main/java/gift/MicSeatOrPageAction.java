/*
 * Runs one of two unrelated routines chosen by mode. In mode 0 the arguments are a room id, the
 * caller's own user id and a continuation. It reads the room's seat list from the seat store and
 * returns a MicSeatLoad of the other occupants, turning a missing room id or any thrown error into
 * ok=false with an empty list. In any other mode the receiver is a PagerScroller and the arguments
 * are the drag offset, the horizontal velocity and a dragging flag. It picks a target page and
 * either jumps there or animates there over 240 ms, then returns Unit.
 */
package gift;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.textfield.AnimatorUpdateDispatcher;

import com.brinobex.voice.core.common.VoiceLog;

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.util.ArrayList;

import app.rank.AnimationEndListener;
import app.rank.PagerScroller;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.math.MathKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.ranges.RangesKt;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Function reference with two uses, picked by mode: 0 reads the other users'
 * mic seats of a room, any other mode settles a pager drag on a page.
 */
public final class MicSeatOrPageAction extends FunctionReferenceImpl implements Function3 {
    /**
     * Fixed at construction. 0 takes the seat branch; every other value takes the pager branch.
     */
    public final int mode;

    public MicSeatOrPageAction(
            int arity,
            Object owner,
            Class entryClass,
            String entryFqName,
            String entryDesc,
            int flags,
            int mode
    ) {
        super(arity, owner, entryClass, entryFqName, entryDesc, flags);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (mode) {
            case 0: {
                String roomId = (String) p1;
                String selfUserId = (String) p2;
                Continuation continuation = (Continuation) p3;

                // 1. 成功时为 MicSeatLoad，失败时为异常结果
                Object result;
                // A null or empty room id skips the store entirely and yields ok=false.
                if (roomId != null && roomId.length() != 0) {
                    try {
                        // 2. 读取直播座位列表
                        Iterable<SeatInfo> seats = (Iterable<SeatInfo>) SelsaRaStore.Companion.create(roomId).getSelsaRaState().getSeatList().getValue();

                        ArrayList<MicSeat> arrayList = new ArrayList<>();
                        // 3. 跳过空用户和自己，其余映射为 MicSeat
                        for (SeatInfo it : seats) {
                            SeatUserInfo userInfo = it.getUserInfo();
                            // Seats with an empty user id or the caller's own id are skipped.
                            // Example: seats held by "", the caller, and "u7" give one MicSeat,
                            // for "u7".
                            MicSeat result2 = userInfo.getUserID().length() == 0 || Intrinsics.areEqual(userInfo.getUserID(), selfUserId) ? null : new MicSeat(userInfo.getUserID(), it.getIndex(), userInfo.getUserName(), userInfo.getAvatarURL());
                            MicSeat micSeat = result2;
                            if (micSeat != null) {
                                arrayList.add(micSeat);
                            }
                        }
                        result = new MicSeatLoad(true, arrayList);
                    } catch (Throwable ex) {
                        // 捕获异常，作为失败结果
                        result = ResultKt.createFailure(ex);
                    }

                    // 失败时打印日志，返回空列表且 ok 为 false
                    Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                    // Any Throwable from the store read or the mapping is logged with the error
                    // and dropped. The caller gets an ok=false load and never sees the exception
                    // itself.
                    if (exception != null) {
                        VoiceLog.INSTANCE.e("麦位列表读取失败", "VoiceGift", exception);
                        return new MicSeatLoad(false, EmptyList.INSTANCE);
                    }
                    // Reached only on success, where result is the MicSeatLoad with ok=true.
                    return result;
                }
                // Without a room id, nothing is read or logged.
                return new MicSeatLoad(false, EmptyList.INSTANCE);
            }
            default: {
                PagerScroller _case = (PagerScroller) this.receiver;
                float dx = ((Number) p1).floatValue();
                float velocityX = ((Number) p2).floatValue();
                boolean dragging = (Boolean) p3;

                // 1. 获取引用并计算基础变量
                ViewPager2 viewPager = _case.pager;
                float density = viewPager.getResources().getDisplayMetrics().density;
                View child = _case.recyclerView;

                // 2. 根据拖动距离和速度判断翻页方向 (ahead)
                int ahead;
                // A release flips a page when the drag covers at least 18% of the width, or when
                // it is at least 12 dp with a fling of at least 650 dp/s in the same direction.
                // Example: width 1000 px and dx -200 gives 200 ≥ 180, so the page moves.
                if (!dragging && (Math.abs(dx) >= (float) child.getWidth() * 0.18f || Math.abs(dx) >= 12.0f * density && Math.abs(velocityX) >= 650.0f * density && dx * velocityX > 0.0f)) {
                    // Negative dx steps by getDirection() and positive dx by its negation, so
                    // getDirection() decides which neighbour a leftward drag reaches.
                    ahead = dx < 0.0f ? _case.getDirection() : -_case.getDirection();
                } else {
                    // While still dragging, or below both thresholds, the target is the rounded
                    // current offset.
                    ahead = 0;
                }

                // 3. 计算目标页码 (targetIndex)，限制在适配器范围内
                int targetIndex = RangesKt.coerceIn(MathKt.roundToInt(_case.dragOffset) + ahead, 0, (viewPager.getAdapter() != null ? viewPager.getAdapter().getItemCount() : 0) - 1);

                // 4. 距离很小或动画被关闭时直接跳转 (direct branch)
                float currentPosition = _case.getCurrentPosition();
                float targetPosition = (float) targetIndex;
                // This is the remaining travel in pixels. Example: position 1.3 to target 2 at
                // width 1000 gives 700.
                float threshold = Math.abs(targetPosition - currentPosition) * (float) child.getWidth();
                // Under one pixel of travel, or with system animations off, it snaps:
                // scrollByFraction places the view and setCurrentItem moves without smooth
                // scrolling.
                if (threshold < 1.0f || !ValueAnimator.areAnimatorsEnabled()) {
                    _case.scrollByFraction(targetPosition);
                    viewPager.setCurrentItem(targetIndex, false);
                } else {
                    // 5. 启动属性动画 (animation branch)
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentPosition, targetPosition);
                    valueAnimator.setDuration(240L);
                    valueAnimator.setInterpolator(_case.interpolator);
                    valueAnimator.addUpdateListener(new AnimatorUpdateDispatcher(5, _case));
                    // The end listener is given the scroller and targetIndex, so the target page
                    // is known when the animation ends.
                    valueAnimator.addListener(new AnimationEndListener(_case, targetIndex));
                    // Stored on the scroller before start, so the running animator can be reached
                    // from it.
                    _case.animator = valueAnimator;
                    valueAnimator.start();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
