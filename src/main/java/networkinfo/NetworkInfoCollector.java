/*
 * Turns values from several flows into updates on a NetworkInfoView and on the MediaStateStore
 * held by its RoomComponent, with the constructor's int choosing how emit reads each value. Mode 0
 * swaps the status icon for a NetworkQuality, mode 1 opens a bad-network tips dialog on TRUE, mode
 * 2 derives resolution, video and audio status from statistics, mode 3 sets onSeat from the seat
 * list, and any other mode records NetworkInfo figures and times bad-quality streaks. Every branch
 * finishes without suspending and returns Unit. The store's flows and the component's
 * badNetworkTime persist between calls and are shared with any other code that uses them.
 */
package networkinfo;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.callanex.uikit.livekit.R;
import com.callanex.uikit.livekit.component.networkInfo.NetworkInfoView;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.core.MediaStateStore;
import app.dispatch3.ChangeBackgroundCallback;
import app.dispatch3.RoomComponent;
import app.tips.CampaignBackgroundDrawable;
import app.tips.NetworkBadTipsDialog;

import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo;
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality;
import io.trtc.tuikit.atomicxcore.api.live.AVStatistics;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * One instance serves one flow, and emit casts each value to the type its mode expects, so pairing
 * a collector with a flow of another type fails with ClassCastException.
 */
public final class NetworkInfoCollector implements FlowCollector {
    public final NetworkInfoView view;
    // Selects which flow's values this collector handles
    public final int switching_field;

    /**
     * Modes 0 to 3 have their own branches and every other int falls through to the NetworkInfo
     * branch.
     */
    public NetworkInfoCollector(NetworkInfoView networkInfoView, int i) {
        this.switching_field = i;
        this.view = networkInfoView;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        MediaStateStore campaignSection;
        Unit unit = Unit.INSTANCE;
        NetworkInfoView networkInfoView = this.view;
        switch (this.switching_field) {
            case 0:
                NetworkQuality networkQuality = (NetworkQuality) obj;
                int i = NetworkInfoView.n;
                networkInfoView.getClass();
                int statusResId;
                // BAD maps to the very_bad drawable, VERY_BAD shares the down drawable with DOWN,
                // POOR has its own, and every other quality shows the good icon.
                switch (networkQuality) {
                    case POOR:
                        statusResId = R.drawable.network_info_network_status_poor;
                        break;
                    case BAD:
                        statusResId = R.drawable.network_info_network_status_very_bad;
                        break;
                    case VERY_BAD:
                    case DOWN:
                        statusResId = R.drawable.network_info_network_status_down;
                        break;
                    default:
                        statusResId = R.drawable.network_info_network_status_good;
                        break;
                }
                ImageView imageView = networkInfoView.imageNetworkStatus;
                // imageNetworkStatus must be set before the first emission; while it is null, a
                // Kotlin uninitialized-property exception is thrown instead of an update.
                if (imageView != null) {
                    imageView.setImageResource(statusResId);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageNetworkStatus");
                throw null;
            case 1:
                Boolean bool = (Boolean) obj;
                // getClass() throws NullPointerException on a null value before the comparison.
                bool.getClass();
                int i3 = NetworkInfoView.n;
                networkInfoView.getClass();
                // Only TRUE acts, and each TRUE builds and shows a new dialog; FALSE leaves any
                // open dialog alone.
                if (bool.equals(Boolean.TRUE)) {
                    Context context = networkInfoView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    NetworkBadTipsDialog networkBadTipsDialog = new NetworkBadTipsDialog(context);
                    Window window = networkBadTipsDialog.getWindow();
                    if (window != null) {
                        window.clearFlags(2);
                    }
                    Context context2 = networkBadTipsDialog.getContext();
                    View inflate = LayoutInflater.from(context2).inflate(R.layout.network_info_network_bad_tips_view, (ViewGroup) null);
                    Intrinsics.checkNotNull(inflate);
                    View findViewById = inflate.findViewById(R.id.tv_switch_network);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    // mTextSwitchNetwork has to be assigned here because it is read back below to
                    // attach its listener.
                    networkBadTipsDialog.mTextSwitchNetwork = (TextView) findViewById;
                    View findViewById2 = inflate.findViewById(R.id.iv_close);
                    Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                    ((ImageView) findViewById2).setOnClickListener(new CampaignBackgroundDrawable(networkBadTipsDialog, 0));
                    TextView textView = networkBadTipsDialog.mTextSwitchNetwork;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextSwitchNetwork");
                        throw null;
                    }
                    // The close icon got the same listener type with argument 0 and this text gets
                    // argument 1, both bound to this dialog.
                    textView.setOnClickListener(new CampaignBackgroundDrawable(networkBadTipsDialog, 1));
                    // The content view is set only after both listeners are attached, and the
                    // dialog is shown last.
                    networkBadTipsDialog.setContentView(inflate);
                    networkBadTipsDialog.show();
                }
                return unit;
            case 2:
                List list = (List) obj;
                RoomComponent roomComponent = networkInfoView.c;
                roomComponent.getClass();
                Intrinsics.checkNotNullParameter(list, "statisticsList");
                // Only the first entry is used, and only when its userID is empty; an empty list
                // or a first entry for another user leaves the store unchanged.
                if (!((Collection) list).isEmpty() && ((AVStatistics) list.get(0)).getUserID().length() == 0) {
                    AVStatistics av_statistics = (AVStatistics) list.get(0);
                    // resolution is written from the video width alone, so width 540 becomes "540
                    // P".
                    MediaStateStore campaignSection3 = roomComponent.stateStore;
                    ((MutableStateFlow) campaignSection3.resolution).setValue(av_statistics.getVideoWidth() + " P");
                    MutableStateFlow mutableStateFlow = (MutableStateFlow) campaignSection3.videoStatus;
                    // A Closed video status is never overwritten here; otherwise quality VERY_BAD
                    // or DOWN, a frame rate under 15, or a bitrate below the limit for its size
                    // gives Abnormal, and anything else Normal.
                    if (mutableStateFlow.getValue() != ChangeBackgroundCallback.Closed) {
                        Object value = ((MutableStateFlow) campaignSection3.networkQuality).getValue();
                        NetworkQuality networkQuality2 = NetworkQuality.VERY_BAD;
                        if (value != networkQuality2 && value != NetworkQuality.DOWN) {
                            int videoHeight = av_statistics.getVideoHeight();
                            int videoWidth = av_statistics.getVideoWidth();
                            ChangeBackgroundCallback abnormalStatus = ChangeBackgroundCallback.Abnormal;
                            if (av_statistics.getFrameRate() >= 15) {
                                // Each known resolution has a minimum video bitrate
                                int videoBitrate = av_statistics.getVideoBitrate();
                                ChangeBackgroundCallback videoStatus = ChangeBackgroundCallback.Normal;
                                // Limits in this nesting: width 240 under 100, 360 under 200, 480
                                // under 350, 1080 under 1500, and width 540 under 500 at height
                                // 540 or under 800 at height 960. So 360 wide at 20 fps with
                                // bitrate 150 gives Abnormal, while 540 by 720 is Normal at any
                                // bitrate because no height rule matches, as is any unlisted
                                // width.
                                if (videoWidth != 240) {
                                    if (videoWidth != 360) {
                                        if (videoWidth != 480) {
                                            if (videoWidth == 540) {
                                                if (videoHeight != 540) {
                                                    if (videoHeight == 960 && videoBitrate < 800) {
                                                        videoStatus = abnormalStatus;
                                                    }
                                                } else if (videoBitrate < 500) {
                                                    videoStatus = abnormalStatus;
                                                }
                                            } else if (videoWidth == 1080 && videoBitrate < 1500) {
                                                videoStatus = abnormalStatus;
                                            }
                                        } else if (videoBitrate < 350) {
                                            videoStatus = abnormalStatus;
                                        }
                                    } else if (videoBitrate < 200) {
                                        videoStatus = abnormalStatus;
                                    }
                                } else if (videoBitrate < 100) {
                                    videoStatus = abnormalStatus;
                                }
                                mutableStateFlow.setValue(videoStatus);
                            } else {
                                mutableStateFlow.setValue(abnormalStatus);
                            }
                        } else {
                            mutableStateFlow.setValue(ChangeBackgroundCallback.Abnormal);
                        }
                    }
                    MutableStateFlow mutableStateFlow2 = (MutableStateFlow) campaignSection3.audioStatus;
                    Object value2 = mutableStateFlow2.getValue();
                    ChangeBackgroundCallback changeBackgroundCallback = ChangeBackgroundCallback.Closed;
                    // Closed or Mute audio is left as is; otherwise any positive audio bitrate
                    // means Normal and zero or less Abnormal.
                    if (value2 != changeBackgroundCallback && value2 != ChangeBackgroundCallback.Mute) {
                        mutableStateFlow2.setValue(av_statistics.getAudioBitrate() > 0 ? ChangeBackgroundCallback.Normal : ChangeBackgroundCallback.Abnormal);
                    }
                }
                return unit;
            case 3:
                List list2 = (List) obj;
                RoomComponent roomComponent2 = networkInfoView.c;
                roomComponent2.getClass();
                Intrinsics.checkNotNullParameter(list2, "seatList");
                // The loop stops at the first seat whose user ID matches userId and sets onSeat
                // TRUE; running out of seats, including an empty list, sets it FALSE.
                // TextUtils.equals treats two nulls as equal, so a null userId matches a seat with
                // a null ID.
                Iterator it = list2.iterator();
                do {
                    boolean hasNext = it.hasNext();
                    // stateStore is read on each pass so that both exits have it.
                    campaignSection = roomComponent2.stateStore;
                    if (!hasNext) {
                        Boolean bool2 = Boolean.FALSE;
                        MutableStateFlow mutableStateFlow3 = (MutableStateFlow) campaignSection.onSeat;
                        mutableStateFlow3.getClass();
                        mutableStateFlow3.setValue(bool2);
                        return unit;
                    }
                } while (!TextUtils.equals(((SeatInfo) it.next()).getUserInfo().getUserID(), roomComponent2.userId));
                Boolean bool3 = Boolean.TRUE;
                MutableStateFlow mutableStateFlow4 = (MutableStateFlow) campaignSection.onSeat;
                mutableStateFlow4.getClass();
                mutableStateFlow4.setValue(bool3);
                return unit;
            default:
                NetworkInfo networkInfo = (NetworkInfo) obj;
                RoomComponent roomComponent3 = networkInfoView.c;
                roomComponent3.getClass();
                Intrinsics.checkNotNullParameter(networkInfo, "networkInfo");
                MediaStateStore campaignSection4 = roomComponent3.stateStore;
                // While networkInfoEnabled is FALSE nothing is stored and the bad-network timer
                // keeps its value.
                if (((Boolean) ((MutableStateFlow) campaignSection4.networkInfoEnabled).getValue()).booleanValue()) {
                    ((MutableStateFlow) campaignSection4.seatStateObserver).setValue(networkInfo.getDelay());
                    ((MutableStateFlow) campaignSection4.battleStore).setValue(networkInfo.getDownLoss());
                    ((MutableStateFlow) campaignSection4.lanriTorStore).setValue(networkInfo.getUpLoss());
                    // Delay, down loss and up loss went to seatStateObserver, battleStore and
                    // lanriTorStore; the quality goes to networkQuality, which case 2 reads.
                    MutableStateFlow mutableStateFlow5 = (MutableStateFlow) campaignSection4.networkQuality;
                    mutableStateFlow5.setValue(networkInfo.getQuality());
                    // POOR does not count as bad here, only BAD, VERY_BAD and DOWN.
                    int badQuality = (networkInfo.getQuality() == NetworkQuality.BAD || networkInfo.getQuality() == NetworkQuality.VERY_BAD || networkInfo.getQuality() == NetworkQuality.DOWN) ? 1 : 0;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Signal once the quality has stayed bad for 30 seconds, then restart the timer
                    if (badQuality != 0) {
                        // A value of 0 means no streak is running. Example: bad readings at 1000
                        // ms and 31000 ms differ by 30000, so pkState becomes TRUE and the start
                        // moves to 31000; a good reading between them would reset it to 0. Writing
                        // TRUE to a StateFlow that already holds TRUE emits nothing new.
                        long j = roomComponent3.badNetworkTime;
                        if (j == 0) {
                            roomComponent3.badNetworkTime = currentTimeMillis;
                        } else if (currentTimeMillis - j >= 30000) {
                            Boolean bool4 = Boolean.TRUE;
                            MutableStateFlow mutableStateFlow6 = (MutableStateFlow) campaignSection4.pkState;
                            mutableStateFlow6.getClass();
                            mutableStateFlow6.setValue(bool4);
                            roomComponent3.badNetworkTime = currentTimeMillis;
                        }
                    } else {
                        roomComponent3.badNetworkTime = 0L;
                    }
                    // networkQuality is read back after the write above, and unlike case 2 this
                    // also replaces a Closed video status with Abnormal.
                    if (mutableStateFlow5.getValue() == NetworkQuality.VERY_BAD || mutableStateFlow5.getValue() == NetworkQuality.DOWN) {
                        MutableStateFlow mutableStateFlow7 = (MutableStateFlow) campaignSection4.videoStatus;
                        mutableStateFlow7.getClass();
                        mutableStateFlow7.setValue(ChangeBackgroundCallback.Abnormal);
                    }
                }
                return unit;
        }
    }
}
