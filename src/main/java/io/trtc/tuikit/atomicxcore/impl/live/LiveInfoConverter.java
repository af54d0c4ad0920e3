/*
 * Converts a live room description between the engine's TUILiveListManager.LiveInfo and the API
 * LiveInfo. fromRoomLiveInfo turns null strings and a null list into empty values, maps the engine
 * seat mode, and turns the numeric layout template id into a SeatLayoutTemplate object.
 * toRoomLiveInfo goes the other way: it picks the id through getSeatLayoutTemplateId, fills seat
 * counts through getTemplateSeatCount, and also builds a nested RoomInfo. Id 600 is both a real
 * template and the fallback for unknown ids, so toRoomLiveInfo and isAudioOnlyLayout treat a
 * stored 600 as undecided and let the template object choose.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveState;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate;
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.NoWhenBranchMatchedException;

public abstract class LiveInfoConverter {
    /**
     * liveInfo and its seatMode must be non-null. The result always gets LiveState.RUNNING, the
     * constant true and an empty map, whatever the engine object holds.
     */
    public static final LiveInfo fromRoomLiveInfo(TUILiveListManager.LiveInfo liveInfo) {
        LiveUserInfo owner = new LiveUserInfo();
        String ownerId = liveInfo.ownerId;
        // Null owner fields become empty strings, so the API owner never holds null; roomId, name,
        // notice, coverUrl and backgroundUrl follow the same rule below.
        owner.setUserID(ownerId == null ? "" : ownerId);
        String ownerName = liveInfo.ownerName;
        owner.setUserName(ownerName == null ? "" : ownerName);
        String ownerAvatarUrl = liveInfo.ownerAvatarUrl;
        owner.setAvatarURL(ownerAvatarUrl == null ? "" : ownerAvatarUrl);
        String roomId = liveInfo.roomId;
        if (roomId == null) {
            roomId = "";
        }
        String name = liveInfo.name;
        if (name == null) {
            name = "";
        }
        String notice = liveInfo.notice;
        if (notice == null) {
            notice = "";
        }
        boolean isMessageDisableForAllUser = liveInfo.isMessageDisableForAllUser;
        boolean isPublicVisible = liveInfo.isPublicVisible;
        boolean isSeatEnabled = liveInfo.isSeatEnabled;
        boolean keepOwnerOnSeat = liveInfo.keepOwnerOnSeat;
        int maxSeatCount = liveInfo.maxSeatCount;
        TUIRoomDefine.SeatMode seatMode = liveInfo.seatMode;
        TakeSeatMode takeSeatMode;
        // A null seatMode makes this enum switch throw NullPointerException; a constant other than
        // the two handled ones throws NoWhenBranchMatchedException.
        switch (seatMode) {
            case FREE_TO_TAKE:
                takeSeatMode = TakeSeatMode.FREE;
                break;
            case APPLY_TO_TAKE:
                takeSeatMode = TakeSeatMode.APPLY;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        int seatLayoutTemplateId = liveInfo.seatLayoutTemplateId;
        // Only the Karaoke and AudioSalon templates take a seat count, and they take it from
        // maxSeatCount.
        int templateSeatCount = liveInfo.maxSeatCount;
        SeatLayoutTemplate seatTemplate;
        // Mapping: 50 gives Karaoke and 70 gives AudioSalon, both built with maxSeatCount seats;
        // 200 and 201 give the landscape templates, 800 and 801 the fixed ones, and 600 to 604
        // follow the switch. Any other id, such as 0 or 999, falls back to VideoDynamicGrid9Seats,
        // the same template as 600. Example: id 70 with maxSeatCount 9 gives AudioSalon(9).
        if (seatLayoutTemplateId != 50) {
            if (seatLayoutTemplateId != 70) {
                if (seatLayoutTemplateId != 200) {
                    if (seatLayoutTemplateId != 201) {
                        if (seatLayoutTemplateId != 800) {
                            if (seatLayoutTemplateId != 801) {
                                switch (seatLayoutTemplateId) {
                                    case 600:
                                        seatTemplate = SeatLayoutTemplate.VideoDynamicGrid9Seats.INSTANCE;
                                        break;
                                    case 601:
                                        seatTemplate = SeatLayoutTemplate.VideoDynamicFloat7Seats.INSTANCE;
                                        break;
                                    case 602:
                                        seatTemplate = SeatLayoutTemplate.VideoLeftFocus9Seats.INSTANCE;
                                        break;
                                    case 603:
                                        seatTemplate = SeatLayoutTemplate.VideoUniformGrid9Seats.INSTANCE;
                                        break;
                                    case 604:
                                        seatTemplate = SeatLayoutTemplate.VideoPortrait10Seats.INSTANCE;
                                        break;
                                    default:
                                        seatTemplate = SeatLayoutTemplate.VideoDynamicGrid9Seats.INSTANCE;
                                        break;
                                }
                            } else {
                                seatTemplate = SeatLayoutTemplate.VideoFixedFloat7Seats.INSTANCE;
                            }
                        } else {
                            seatTemplate = SeatLayoutTemplate.VideoFixedGrid9Seats.INSTANCE;
                        }
                    } else {
                        seatTemplate = SeatLayoutTemplate.VideoLandscape10Seats.INSTANCE;
                    }
                } else {
                    seatTemplate = SeatLayoutTemplate.VideoLandscape4Seats.INSTANCE;
                }
            } else {
                seatTemplate = new SeatLayoutTemplate.AudioSalon(templateSeatCount);
            }
        } else {
            seatTemplate = new SeatLayoutTemplate.Karaoke(templateSeatCount);
        }
        // The raw id is kept next to the template, so an unknown id such as 999 is still carried
        // even though its template reads as the one for 600.
        int layoutTemplateId = liveInfo.seatLayoutTemplateId;
        String coverUrl = liveInfo.coverUrl;
        if (coverUrl == null) {
            coverUrl = "";
        }
        String backgroundUrl = liveInfo.backgroundUrl;
        if (backgroundUrl == null) {
            backgroundUrl = "";
        }
        List<Integer> categoryList = liveInfo.categoryList;
        // A null category list becomes Kotlin's shared empty list instead of null.
        List categories = categoryList == null ? EmptyList.INSTANCE : categoryList;
        int activityStatus = liveInfo.activityStatus;
        long createTime = liveInfo.createTime;
        int viewCount = liveInfo.viewCount;
        java.util.Map emptyMap = MapsKt.emptyMap();
        // maxSeatCount is passed as its own field and is also held inside the Karaoke or
        // AudioSalon template.
        return new LiveInfo(roomId, name, LiveState.RUNNING, notice, isMessageDisableForAllUser, isPublicVisible, keepOwnerOnSeat, takeSeatMode, seatTemplate, coverUrl, backgroundUrl, categories, activityStatus, owner, createTime, viewCount, true, emptyMap, isSeatEnabled, maxSeatCount, layoutTemplateId);
    }

    /**
     * The inverse of the id mapping in fromRoomLiveInfo: each template returns the id that maps
     * back to it, but Karaoke and AudioSalon lose their seat count here. A null argument fails
     * every instanceof test and throws NoWhenBranchMatchedException, as does any other subclass.
     */
    public static final int getSeatLayoutTemplateId(SeatLayoutTemplate seatLayoutTemplate) {
        final int templateId;
        if (seatLayoutTemplate instanceof SeatLayoutTemplate.VideoDynamicGrid9Seats) {
            templateId = 600;
        } else if (seatLayoutTemplate instanceof SeatLayoutTemplate.VideoDynamicFloat7Seats) {
            templateId = 601;
        } else if (seatLayoutTemplate instanceof SeatLayoutTemplate.VideoLeftFocus9Seats) {
            templateId = 602;
        } else if (seatLayoutTemplate instanceof SeatLayoutTemplate.VideoUniformGrid9Seats) {
            templateId = 603;
        } else if (seatLayoutTemplate instanceof SeatLayoutTemplate.VideoFixedGrid9Seats) {
            templateId = 800;
        } else if (seatLayoutTemplate instanceof SeatLayoutTemplate.VideoFixedFloat7Seats) {
            templateId = 801;
        } else if (seatLayoutTemplate instanceof SeatLayoutTemplate.VideoLandscape4Seats) {
            templateId = 200;
        } else if (seatLayoutTemplate instanceof SeatLayoutTemplate.VideoLandscape10Seats) {
            templateId = 201;
        } else if (seatLayoutTemplate instanceof SeatLayoutTemplate.VideoPortrait10Seats) {
            templateId = 604;
        } else if (seatLayoutTemplate instanceof SeatLayoutTemplate.AudioSalon) {
            templateId = 70;
        } else {
            if (!(seatLayoutTemplate instanceof SeatLayoutTemplate.Karaoke)) {
                throw new NoWhenBranchMatchedException();
            }
            templateId = 50;
        }
        return templateId;
    }

    /**
     * The flag list decides where the layout id comes from. SEAT_TEMPLATE wins over
     * SEAT_LAYOUT_TEMPLATE_ID when both are present, and a null list acts like an empty one.
     */
    public static final TUILiveListManager.LiveInfo toRoomLiveInfo(LiveInfo liveInfo, List<? extends LiveInfo.ModifyFlag> list) {
        final int seatLayoutTemplateID;
        if (list != null && list.contains(LiveInfo.ModifyFlag.SEAT_TEMPLATE)) {
            seatLayoutTemplateID = getSeatLayoutTemplateId(liveInfo.getSeatTemplate());
        } else if (list != null && list.contains(LiveInfo.ModifyFlag.SEAT_LAYOUT_TEMPLATE_ID)) {
            seatLayoutTemplateID = liveInfo.getSeatLayoutTemplateID();
        } else if (liveInfo.getSeatLayoutTemplateID() == 600) {
            // 600 is also the fallback ID, so the seat template decides
            seatLayoutTemplateID = getSeatLayoutTemplateId(liveInfo.getSeatTemplate());
        } else {
            // Without flags, a stored id other than 600 wins over the template object. For
            // example, id 201 with a Karaoke template still sends 201.
            seatLayoutTemplateID = liveInfo.getSeatLayoutTemplateID();
        }
        TUILiveListManager.LiveInfo engineLiveInfo = new TUILiveListManager.LiveInfo();
        engineLiveInfo.roomId = liveInfo.getLiveID();
        engineLiveInfo.name = liveInfo.getLiveName();
        engineLiveInfo.notice = liveInfo.getNotice();
        engineLiveInfo.isMessageDisableForAllUser = liveInfo.isMessageDisable();
        engineLiveInfo.isPublicVisible = liveInfo.isPublicVisible();
        // Seats are always switched on for the engine object and for the nested RoomInfo, whatever
        // the input says.
        engineLiveInfo.isSeatEnabled = true;
        engineLiveInfo.seatLayoutTemplateId = seatLayoutTemplateID;
        // A maxSeatCount of 0 means the count is taken from the template. AudioSalon(8) gives 8,
        // but every video template gives 0, so in that case the value stays 0.
        engineLiveInfo.maxSeatCount = liveInfo.getMaxSeatCount() == 0 ? getTemplateSeatCount(liveInfo.getSeatTemplate()) : liveInfo.getMaxSeatCount();
        TakeSeatMode seatMode = liveInfo.getSeatMode();
        TUIRoomDefine.SeatMode roomSeatMode;
        // The same rule as in fromRoomLiveInfo: a null seat mode throws NullPointerException, and
        // an unhandled constant throws NoWhenBranchMatchedException.
        switch (seatMode) {
            case FREE:
                roomSeatMode = TUIRoomDefine.SeatMode.FREE_TO_TAKE;
                break;
            case APPLY:
                roomSeatMode = TUIRoomDefine.SeatMode.APPLY_TO_TAKE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        engineLiveInfo.seatMode = roomSeatMode;
        // Video templates always keep the owner on a seat
        engineLiveInfo.keepOwnerOnSeat = !Intrinsics.areEqual(liveInfo.getSeatTemplate(), SeatLayoutTemplate.VideoDynamicGrid9Seats.INSTANCE) && !Intrinsics.areEqual(liveInfo.getSeatTemplate(), SeatLayoutTemplate.VideoDynamicFloat7Seats.INSTANCE) && !Intrinsics.areEqual(liveInfo.getSeatTemplate(), SeatLayoutTemplate.VideoLeftFocus9Seats.INSTANCE) && !Intrinsics.areEqual(liveInfo.getSeatTemplate(), SeatLayoutTemplate.VideoUniformGrid9Seats.INSTANCE) && !Intrinsics.areEqual(liveInfo.getSeatTemplate(), SeatLayoutTemplate.VideoFixedGrid9Seats.INSTANCE) && !Intrinsics.areEqual(liveInfo.getSeatTemplate(), SeatLayoutTemplate.VideoFixedFloat7Seats.INSTANCE) && !Intrinsics.areEqual(liveInfo.getSeatTemplate(), SeatLayoutTemplate.VideoLandscape4Seats.INSTANCE) && !Intrinsics.areEqual(liveInfo.getSeatTemplate(), SeatLayoutTemplate.VideoLandscape10Seats.INSTANCE) && !Intrinsics.areEqual(liveInfo.getSeatTemplate(), SeatLayoutTemplate.VideoPortrait10Seats.INSTANCE) ? liveInfo.getKeepOwnerOnSeat() : true;
        engineLiveInfo.coverUrl = liveInfo.getCoverURL();
        engineLiveInfo.backgroundUrl = liveInfo.getBackgroundURL();
        engineLiveInfo.categoryList = liveInfo.getCategoryList();
        engineLiveInfo.activityStatus = liveInfo.getActivityStatus();
        engineLiveInfo.ownerId = liveInfo.getLiveOwner().getUserID();
        engineLiveInfo.ownerName = liveInfo.getLiveOwner().getUserName();
        engineLiveInfo.ownerAvatarUrl = liveInfo.getLiveOwner().getAvatarURL();
        engineLiveInfo.createTime = liveInfo.getCreateTime();
        engineLiveInfo.viewCount = liveInfo.getTotalViewerCount();
        // The nested RoomInfo copies the same source values with different rules. Its
        // keepOwnerOnSeat is the raw flag, not forced for video templates, and its maxSeatCount
        // always comes from the template, ignoring getMaxSeatCount. Its seatMode maps every mode
        // other than FREE to APPLY_TO_TAKE instead of throwing.
        TUIRoomDefine.RoomInfo roomInfo = new TUIRoomDefine.RoomInfo();
        roomInfo.roomId = liveInfo.getLiveID();
        roomInfo.ownerId = liveInfo.getLiveOwner().getUserID();
        roomInfo.ownerName = liveInfo.getLiveOwner().getUserName();
        roomInfo.ownerAvatarUrl = liveInfo.getLiveOwner().getAvatarURL();
        roomInfo.name = liveInfo.getLiveName();
        roomInfo.isMessageDisableForAllUser = liveInfo.isMessageDisable();
        roomInfo.isSeatEnabled = true;
        roomInfo.keepOwnerOnSeat = liveInfo.getKeepOwnerOnSeat();
        roomInfo.maxSeatCount = getTemplateSeatCount(liveInfo.getSeatTemplate());
        roomInfo.seatMode = liveInfo.getSeatMode() == TakeSeatMode.FREE ? TUIRoomDefine.SeatMode.FREE_TO_TAKE : TUIRoomDefine.SeatMode.APPLY_TO_TAKE;
        roomInfo.createTime = liveInfo.getCreateTime();
        engineLiveInfo.roomInfo = roomInfo;
        return engineLiveInfo;
    }

    /**
     * Video templates give 0, while AudioSalon and Karaoke give their own seat count; null or any
     * other subclass throws NoWhenBranchMatchedException.
     */
    public static final int getTemplateSeatCount(final SeatLayoutTemplate seatLayoutTemplate) {
        final int seatCount;
        if (!(seatLayoutTemplate instanceof SeatLayoutTemplate.VideoDynamicGrid9Seats) && !(seatLayoutTemplate instanceof SeatLayoutTemplate.VideoDynamicFloat7Seats) && !(seatLayoutTemplate instanceof SeatLayoutTemplate.VideoLeftFocus9Seats) && !(seatLayoutTemplate instanceof SeatLayoutTemplate.VideoUniformGrid9Seats) && !(seatLayoutTemplate instanceof SeatLayoutTemplate.VideoFixedGrid9Seats) && !(seatLayoutTemplate instanceof SeatLayoutTemplate.VideoFixedFloat7Seats) && !(seatLayoutTemplate instanceof SeatLayoutTemplate.VideoLandscape4Seats) && !(seatLayoutTemplate instanceof SeatLayoutTemplate.VideoLandscape10Seats) && !(seatLayoutTemplate instanceof SeatLayoutTemplate.VideoPortrait10Seats)) {
            if (seatLayoutTemplate instanceof SeatLayoutTemplate.AudioSalon) {
                seatCount = ((SeatLayoutTemplate.AudioSalon)seatLayoutTemplate).getSeatCount();
            } else {
                if (!(seatLayoutTemplate instanceof SeatLayoutTemplate.Karaoke)) {
                    throw new NoWhenBranchMatchedException();
                }
                seatCount = ((SeatLayoutTemplate.Karaoke)seatLayoutTemplate).getSeatCount();
            }
        } else {
            seatCount = 0;
        }
        return seatCount;
    }

    /**
     * Resolves the id the way toRoomLiveInfo does with no flags, then treats 70 (AudioSalon) and
     * 50 (Karaoke) as audio only. For example, stored id 600 with a Karaoke template resolves to
     * 50 and returns true, and stored id 70 returns true even when the template is a video one.
     */
    public static final boolean isAudioOnlyLayout(final LiveInfo liveInfo) {
        final int seatLayoutTemplateID;
        if (liveInfo.getSeatLayoutTemplateID() == 600) {
            seatLayoutTemplateID = getSeatLayoutTemplateId(liveInfo.getSeatTemplate());
        } else {
            seatLayoutTemplateID = liveInfo.getSeatLayoutTemplateID();
        }
        return seatLayoutTemplateID == 70 || seatLayoutTemplateID == 50;
    }

    /** fromRoomLiveInfo under the name the live callbacks use. */
    public static final LiveInfo toLiveInfo(TUILiveListManager.LiveInfo liveInfo) {
        return fromRoomLiveInfo(liveInfo);
    }
}
