/*
 * Converts IM SDK message objects (V2TIMMessage with its element, group member and user types)
 * into the kit's MessageInfo model. toMessageInfo reads the sender, status, conversation and
 * element type, builds one type-specific payload, and then attaches revoke and quote details. For
 * group tips it uses toGroupMember to convert members. For media it uses resolveLocalPath to find
 * cached files on disk and invokeStringGetter to read URL-like getters by name. No state is kept
 * between calls; each result depends only on the message, the logged-in user (for mute tips) and
 * which files exist.
 */
package io.trtc.tuikit.atomicxcore.impl.common;

import android.content.Context;

import com.ss.android.melrevan.miniapplog.ResultUtils;
import com.tencent.imsdk.common.IMContext;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMergerElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageQuoteInfo;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMStreamElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;

import loginext.LoginStoreExt;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.text.Charsets;

import io.trtc.tuikit.atomicxcore.api.conversation.ConversationType;
import io.trtc.tuikit.atomicxcore.api.group.GroupInviteOption;
import io.trtc.tuikit.atomicxcore.api.group.GroupJoinOption;
import io.trtc.tuikit.atomicxcore.api.group.GroupMember;
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;
import io.trtc.tuikit.atomicxcore.api.message.AudioMessagePayload;
import io.trtc.tuikit.atomicxcore.api.message.CustomMessagePayload;
import io.trtc.tuikit.atomicxcore.api.message.FaceMessagePayload;
import io.trtc.tuikit.atomicxcore.api.message.FileMessagePayload;
import io.trtc.tuikit.atomicxcore.api.message.GroupTipsInfo;
import io.trtc.tuikit.atomicxcore.api.message.ImageMessagePayload;
import io.trtc.tuikit.atomicxcore.api.message.MergedMessagePayload;
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo;
import io.trtc.tuikit.atomicxcore.api.message.MessagePayload;
import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo;
import io.trtc.tuikit.atomicxcore.api.message.MessageSenderInfo;
import io.trtc.tuikit.atomicxcore.api.message.MessageStatus;
import io.trtc.tuikit.atomicxcore.api.message.MessageType;
import io.trtc.tuikit.atomicxcore.api.message.StreamMessagePayload;
import io.trtc.tuikit.atomicxcore.api.message.TextMessagePayload;
import io.trtc.tuikit.atomicxcore.api.message.TipsMessagePayload;
import io.trtc.tuikit.atomicxcore.api.message.VideoMessagePayload;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Declared abstract and holding only static methods, so callers use it without creating an
 * instance.
 */
public abstract class MessageConverter {
    /**
     * Builds the MessageInfo in four stages: sender and status, conversation and type, payload,
     * then revoke and quote details. A null sender ID or message ID becomes an empty string. The
     * payload stays null when the element type matches no case below, or when the SDK returns no
     * element for a matched type.
     */
    public static MessageInfo toMessageInfo(V2TIMMessage imMessage) {
        String sendId = imMessage.getSender();
        if (sendId == null) {
            sendId = "";
        }
        MessageSenderInfo senderInfo = new MessageSenderInfo(sendId, imMessage.getFaceUrl(), imMessage.getNickName(), imMessage.getFriendRemark(), imMessage.getNameCard());
        String id = imMessage.getMsgID();
        if (id == null) {
            id = "";
        }
        // Status starts as INIT and stays INIT for any SDK status other than 1 to 6. Risk content
        // is checked first, so a flagged message is VIOLATION even when the SDK reports it as
        // sent.
        MessageStatus status = MessageStatus.INIT;
        if (imMessage.hasRiskContent()) {
            status = MessageStatus.VIOLATION;
        } else {
            switch (imMessage.getStatus()) {
                case 2 -> {
                    status = MessageStatus.SEND_SUCCESS;
                }
                case 1 -> {
                    status = MessageStatus.SENDING;
                }
                case 3 -> {
                    status = MessageStatus.SEND_FAIL;
                }
                case 4 -> {
                    status = MessageStatus.DELETED;
                }
                case 5 -> {
                    status = MessageStatus.LOCAL_IMPORTED;
                }
                case 6 -> {
                    status = MessageStatus.REVOKED;
                }
            }
        }
        boolean isSelf = imMessage.isSelf();
        // The peer user ID wins; group messages fall back to the group ID.
        String conversationId = (imMessage.getUserID() != null && imMessage.getUserID().length() != 0) ? imMessage.getUserID() : (imMessage.getGroupID() != null ? imMessage.getGroupID() : "");
        // The type is decided by the group ID first, while conversationId above prefers the user
        // ID. When both IDs are null or empty, the type is UNKNOWN and conversationId is empty.
        String groupId = imMessage.getGroupID();
        ConversationType conversationType;
        if (groupId != null && groupId.length() != 0) {
            conversationType = ConversationType.GROUP;
        } else {
            String userId = imMessage.getUserID();
            if (userId != null && userId.length() != 0) {
                conversationType = ConversationType.C2C;
            } else {
                conversationType = ConversationType.UNKNOWN;
            }
        }
        long timestamp = imMessage.getTimestamp();
        boolean needReadReceipt = imMessage.isNeedReadReceipt();
        boolean isSupportExtension = imMessage.isSupportMessageExtension();
        List<String> groupAtUserList = imMessage.getGroupAtUserList();
        MessageType messageType;
        // Maps the SDK element type to MessageType; any code not listed, such as 7, gives UNKNOWN.
        // The payload switch below uses the same codes, so messageType and the payload class must
        // be kept in step when a case is added.
        switch (imMessage.getElemType()) {
            case 6 -> {
                messageType = MessageType.FILE;
            }
            case 3 -> {
                messageType = MessageType.IMAGE;
            }
            case 5 -> {
                messageType = MessageType.VIDEO;
            }
            case 4 -> {
                messageType = MessageType.AUDIO;
            }
            case 9 -> {
                messageType = MessageType.TIPS;
            }
            case 1 -> {
                messageType = MessageType.TEXT;
            }
            case 2 -> {
                messageType = MessageType.CUSTOM;
            }
            case 8 -> {
                messageType = MessageType.FACE;
            }
            case 10 -> {
                messageType = MessageType.MERGED;
            }
            case 11 -> {
                messageType = MessageType.STREAM;
            }
            default -> {
                messageType = MessageType.UNKNOWN;
            }
        }
        // Stays null unless a case below assigns it, so callers must handle a MessageInfo with a
        // known type but no payload.
        MessagePayload payload = null;
        switch (imMessage.getElemType()) {
            case 1 -> {
                V2TIMTextElem textElem = imMessage.getTextElem();
                String text = textElem != null ? textElem.getText() : null;
                if (text == null) {
                    text = "";
                }
                TextMessagePayload textPayload = new TextMessagePayload(text, null, null);
                payload = textPayload;
                // Translations live in the message's local custom data as JSON. For example,
                // {"text_translation":{"en":"Hi"},"text_translation_language":"en"} gives
                // translatedText {en=Hi} and translateLanguage "en". An empty or missing
                // translation object leaves translatedText unset.
                String localCustomData = imMessage.getLocalCustomData();
                if (localCustomData != null) {
                    try {
                        JSONObject json = new JSONObject(localCustomData);
                        JSONObject translationMap = json.optJSONObject("text_translation");
                        if (translationMap != null && translationMap.length() > 0) {
                            Map<String, String> dict = new LinkedHashMap<>();
                            Iterator<String> keys = translationMap.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // Each value is read with optString, so a non-string JSON value is
                                // stored as its string form.
                                String value = translationMap.optString(key, "");
                                dict.put(key, value);
                            }
                            textPayload.setTranslatedText(dict);
                        }
                        String lang = json.optString("text_translation_language", "");
                        // An empty or missing language leaves translateLanguage at its constructor
                        // value of null.
                        if (!(lang.length() <= 0)) {
                            textPayload.setTranslateLanguage(lang);
                        }
                    } catch (Exception e) {
                        // Malformed local data: keep the payload without translations.
                    }
                }
            }

            // Data and extension bytes are decoded as UTF-8. Missing data becomes an empty string,
            // a missing extension stays null, and the description is passed through unchanged.
            case 2 -> {
                V2TIMCustomElem customElem = imMessage.getCustomElem();
                if (customElem != null) {
                    byte[] dataBytes = customElem.getData();
                    String data = dataBytes != null ? new String(dataBytes, Charsets.UTF_8) : "";
                    String desc = customElem.getDescription();
                    byte[] extBytes = customElem.getExtension();
                    String ext = extBytes != null ? new String(extBytes, Charsets.UTF_8) : null;
                    payload = new CustomMessagePayload(data, desc, ext);
                }
            }

            case 3 -> {
                V2TIMImageElem imageElem = imMessage.getImageElem();
                if (imageElem != null) {
                    // Starts with zero sizes and null URLs and paths. Each entry of the image list
                    // then fills in one variant: original, thumbnail or large.
                    ImageMessagePayload imagePayload = new ImageMessagePayload(0, 0, 0, null, null, null,
                            null, null, null);
                    payload = imagePayload;
                    List<V2TIMImageElem.V2TIMImage> list = imageElem.getImageList();
                    for (V2TIMImageElem.V2TIMImage imageMaterial : list) {
                        BooleanRef existsRef = new BooleanRef();
                        MessageType msgType = MessageType.IMAGE;
                        String path = imageElem.getPath();
                        String uuid = imageMaterial.getUUID();
                        int type = imageMaterial.getType();
                        // Type 0 maps to "origin_", 1 to "thumb_", 2 to "large_", and any other
                        // type to "". For IMAGE, resolveLocalPath puts this prefix before the
                        // UUID. For example, type 1 with UUID "abc" falls back to
                        // ".../atomicx_core_data/image/thumb_abc".
                        String suffix = type != 0 ? type != 1 ? type != 2 ? "" : "large_" : "thumb_" : "origin_";
                        // Every variant passes the element's own path. So when that one file
                        // exists, each variant gets the same path, and only when it is missing do
                        // the per-variant cache names apply.
                        String localPath = resolveLocalPath(msgType, path, uuid, suffix, exists -> {
                            // A lambda can only capture effectively final locals, so the existence
                            // flag comes back through a BooleanRef that the callback writes.
                            existsRef.element = exists;
                            return Unit.INSTANCE;
                        });
                        // Only the original variant carries size, width and height. An entry whose
                        // type is not 0, 1 or 2 is resolved but its result is dropped.
                        if (imageMaterial.getType() == 0) {
                            imagePayload.setOriginalImageURL(imageMaterial.getUrl());
                            // A local path is stored only when the file exists. A missing file
                            // leaves the path null, and the URL remains the only source.
                            if (existsRef.element) {
                                imagePayload.setOriginalImagePath(localPath);
                            }
                            imagePayload.setOriginalImageSize(imageMaterial.getSize());
                            imagePayload.setOriginalImageWidth(imageMaterial.getWidth());
                            imagePayload.setOriginalImageHeight(imageMaterial.getHeight());
                        } else if (imageMaterial.getType() == 1) {
                            imagePayload.setThumbImageURL(imageMaterial.getUrl());
                            if (existsRef.element) {
                                imagePayload.setThumbImagePath(localPath);
                            }
                        } else if (imageMaterial.getType() == 2) {
                            imagePayload.setLargeImageURL(imageMaterial.getUrl());
                            if (existsRef.element) {
                                imagePayload.setLargeImagePath(localPath);
                            }
                        }
                    }
                }
            }

            case 4 -> {
                V2TIMSoundElem soundElem = imMessage.getSoundElem();
                if (soundElem != null) {
                    int dataSize = soundElem.getDataSize();
                    int duration = soundElem.getDuration();
                    // The URL is read by reflection, trying getUrl first and then getURL; it is
                    // null if neither gives a non-empty string.
                    String url = invokeStringGetter(soundElem, "getUrl", "getURL");
                    AudioMessagePayload audioPayload = new AudioMessagePayload(dataSize, duration, null, url, null, null);
                    payload = audioPayload;
                    BooleanRef existsRef = new BooleanRef();
                    // No extension is passed, so the fallback cache name is ".../voice/<uuid>"
                    // with no suffix.
                    String audioPath = resolveLocalPath(MessageType.AUDIO, soundElem.getPath(), soundElem.getUUID(), null, exists -> {
                        existsRef.element = exists;
                        return Unit.INSTANCE;
                    });
                    if (existsRef.element) {
                        audioPayload.setAudioPath(audioPath);
                    }
                    // Recognized speech text is read from the "voice_to_text" key of the local
                    // custom data. An empty or missing value leaves asrText unset.
                    String localCustomData = imMessage.getLocalCustomData();
                    if (localCustomData != null) {
                        try {
                            JSONObject json = new JSONObject(localCustomData);
                            String asrText = json.optString("voice_to_text", "");
                            if (!(asrText.length() <= 0)) {
                                audioPayload.setAsrText(asrText);
                            }
                        } catch (Exception e2) {
                            // Malformed local data: keep the payload without recognized text.
                        }
                    }
                }
            }

            case 5 -> {
                V2TIMVideoElem videoElem = imMessage.getVideoElem();
                if (videoElem != null) {
                    int size = videoElem.getVideoSize();
                    int duration2 = videoElem.getDuration();
                    String snapshotPath = videoElem.getSnapshotPath();
                    String snapshotUUID = videoElem.getSnapshotUUID();
                    int snapshotWidth = videoElem.getSnapshotWidth();
                    int snapshotHeight = videoElem.getSnapshotHeight();
                    // Snapshot URL, video URL and video type are each read by trying several
                    // getter names in order. Any of them is null when no listed getter returns a
                    // non-empty string.
                    String snapshotUrl = invokeStringGetter(videoElem, "getSnapshotUrl", "getSnapshotURL");
                    String videoPath = videoElem.getVideoPath();
                    String videoUUID = videoElem.getVideoUUID();
                    String videoUrl = invokeStringGetter(videoElem, "getVideoUrl", "getVideoURL", "getUrl", "getURL");
                    String videoType = invokeStringGetter(videoElem, "getVideoType", "getType");
                    VideoMessagePayload videoPayload = new VideoMessagePayload(snapshotWidth, snapshotHeight, null, snapshotUrl, videoType, size, duration2, null, videoUrl);
                    payload = videoPayload;
                    BooleanRef existsRef2 = new BooleanRef();
                    // The snapshot and the video both resolve under the VIDEO directory by their
                    // own UUIDs, with no extension: ".../video/<snapshotUUID>" and
                    // ".../video/<videoUUID>".
                    String localSnapshotPath = resolveLocalPath(MessageType.VIDEO, snapshotPath, snapshotUUID, null, exists -> {
                        existsRef2.element = exists;
                        return Unit.INSTANCE;
                    });
                    // As with images, the local path is set only when a file was found, so a null
                    // path tells the caller to use the URL.
                    if (existsRef2.element) {
                        videoPayload.setVideoSnapshotPath(localSnapshotPath);
                    }
                    BooleanRef existsRef3 = new BooleanRef();
                    String localVideoPath = resolveLocalPath(MessageType.VIDEO, videoPath, videoUUID, null, exists -> {
                        existsRef3.element = exists;
                        return Unit.INSTANCE;
                    });
                    if (existsRef3.element) {
                        videoPayload.setVideoPath(localVideoPath);
                    }
                }
            }

            case 6 -> {
                V2TIMFileElem fileElem = imMessage.getFileElem();
                if (fileElem != null) {
                    String fileName = fileElem.getFileName();
                    String url2 = invokeStringGetter(fileElem, "getUrl", "getURL");
                    FileMessagePayload filePayload = new FileMessagePayload(fileName, fileElem.getFileSize(), null, url2);
                    payload = filePayload;
                    BooleanRef existsRef4 = new BooleanRef();
                    String path2 = fileElem.getPath();
                    String uuid2 = fileElem.getUUID();
                    String fileName2 = fileElem.getFileName();
                    // The file name is passed as the extension, and for FILE it is appended
                    // directly after the UUID. For example, UUID "u1" and name "a.pdf" fall back
                    // to ".../file/u1a.pdf".
                    String filePath = resolveLocalPath(MessageType.FILE, path2, uuid2, fileName2, exists -> {
                        existsRef4.element = exists;
                        return Unit.INSTANCE;
                    });
                    if (existsRef4.element) {
                        filePayload.setFilePath(filePath);
                    }
                }
            }

            case 8 -> {
                V2TIMFaceElem faceElem = imMessage.getFaceElem();
                if (faceElem != null) {
                    int index = faceElem.getIndex();
                    byte[] faceData = faceElem.getData();
                    // Face data is decoded as UTF-8 when present; otherwise it stays null, unlike
                    // the custom and stream data, which default to an empty string.
                    String faceDataStr = faceData != null ? new String(faceData, Charsets.UTF_8) : null;
                    payload = new FaceMessagePayload(index, faceDataStr);
                }
            }

            case 9 -> {
                V2TIMGroupTipsElem groupTips = imMessage.getGroupTipsElem();
                // Only these ten tip types build a payload. Any other tip type, or a null tips
                // element, leaves payload null while messageType is still TIPS.
                if (groupTips != null && (groupTips.getType() == 1 || groupTips.getType() == 2 || groupTips.getType() == 4 || groupTips.getType() == 7 || groupTips.getType() == 3 || groupTips.getType() == 10 || groupTips.getType() == 11 || groupTips.getType() == 8 || groupTips.getType() == 5 || groupTips.getType() == 6)) {
                    V2TIMGroupMemberInfo v2OpMember = groupTips.getOpMember();
                    // The operator is converted once and shared by every GroupTipsInfo built
                    // below.
                    GroupMember opUser = toGroupMember(v2OpMember);
                    List<V2TIMGroupMemberInfo> memberList = groupTips.getMemberList();
                    List<GroupMember> memberList2 = null;
                    if (memberList != null) {
                        // The initial capacity is the list size, or 10 when the size is unknown.
                        List<GroupMember> convertedMembers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(memberList, 10));
                        for (V2TIMGroupMemberInfo it : memberList) {
                            convertedMembers.add(toGroupMember(it));
                        }
                        memberList2 = convertedMembers;
                    }
                    // A null member list becomes an empty list, so the branches below can test
                    // isEmpty and pass a non-null list.
                    if (memberList2 == null) {
                        memberList2 = (List) EmptyList.INSTANCE;
                    }
                    List<GroupTipsInfo> groupTipsInfoList;
                    switch (groupTips.getType()) {
                        case 1 -> {
                            // Without a member list the operator is the one who joined.
                            List<GroupMember> inviteList = memberList2.isEmpty() ? CollectionsKt.listOf(opUser) : memberList2;
                            List<GroupTipsInfo> joinInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(inviteList, 10));
                            for (GroupMember joinedMember : inviteList) {
                                joinInfos.add(new GroupTipsInfo.JoinGroup(joinedMember));
                            }
                            groupTipsInfoList = joinInfos;
                        }
                        case 2 -> {
                            // Invite, kick, set-admin and cancel-admin each build exactly one info
                            // holding the operator and the full affected member list.
                            groupTipsInfoList = CollectionsKt.<GroupTipsInfo>listOf(new GroupTipsInfo.InviteToGroup(opUser, memberList2));
                        }
                        case 3 -> {
                            groupTipsInfoList = CollectionsKt.<GroupTipsInfo>listOf(new GroupTipsInfo.QuitGroup(opUser));
                        }
                        case 4 -> {
                            groupTipsInfoList = CollectionsKt.<GroupTipsInfo>listOf(new GroupTipsInfo.KickedFromGroup(opUser, memberList2));
                        }
                        case 5 -> {
                            groupTipsInfoList = CollectionsKt.<GroupTipsInfo>listOf(new GroupTipsInfo.SetGroupAdmin(opUser, memberList2));
                        }
                        case 6 -> {
                            groupTipsInfoList = CollectionsKt.<GroupTipsInfo>listOf(new GroupTipsInfo.CancelGroupAdmin(opUser, memberList2));
                        }
                        // One tips message can carry several attribute changes, and each
                        // recognised change becomes its own entry, in list order. Unrecognised
                        // change types are skipped. A null or empty change list gives an empty
                        // info list rather than Unknown.
                        case 7 -> {
                            List<GroupTipsInfo> infoList = new ArrayList<>();
                            List<V2TIMGroupChangeInfo> attrs = groupTips.getGroupChangeInfoList();
                            if (attrs != null) {
                                for (V2TIMGroupChangeInfo attr : attrs) {
                                    switch (attr.getType()) {
                                        case 1 -> {
                                            String str = attr.getValue();
                                            // An empty or null name is skipped, as is an empty
                                            // introduction below. Notification, avatar and owner
                                            // changes are kept with an empty string instead.
                                            if (str != null && str.length() != 0) {
                                                infoList.add(new GroupTipsInfo.ChangeGroupName(opUser, attr.getValue()));
                                            }
                                        }

                                        case 2 -> {
                                            String str2 = attr.getValue();
                                            if (str2 != null && str2.length() != 0) {
                                                infoList.add(new GroupTipsInfo.ChangeGroupIntroduction(opUser, attr.getValue()));
                                            }
                                        }

                                        case 3 -> {
                                            String value = attr.getValue();
                                            if (value == null) {
                                                value = "";
                                            }
                                            infoList.add(new GroupTipsInfo.ChangeGroupNotification(opUser, value));
                                        }

                                        case 4 -> {
                                            String value2 = attr.getValue();
                                            if (value2 == null) {
                                                value2 = "";
                                            }
                                            infoList.add(new GroupTipsInfo.ChangeGroupAvatar(opUser, value2));
                                        }

                                        case 5 -> {
                                            String value3 = attr.getValue();
                                            if (value3 == null) {
                                                value3 = "";
                                            }
                                            infoList.add(new GroupTipsInfo.ChangeGroupOwner(opUser, value3));
                                        }

                                        case 8 -> {
                                            boolean z = attr.getBoolValue();
                                            infoList.add(new GroupTipsInfo.ChangeGroupMuteAll(opUser, z));
                                        }

                                        case 11 -> {
                                            int typeValue = attr.getIntValue();
                                            // Maps 0 to FORBID and 1 to AUTH; every other value,
                                            // including 2, gives ANY.
                                            GroupJoinOption joinOption = typeValue != 0 ? (typeValue == 1 ? GroupJoinOption.AUTH : (typeValue == 2 ? GroupJoinOption.ANY : GroupJoinOption.ANY)) : GroupJoinOption.FORBID;
                                            infoList.add(new GroupTipsInfo.ChangeJoinGroupApproval(opUser, joinOption));
                                        }

                                        case 12 -> {
                                            int typeValue2 = attr.getIntValue();
                                            // Parsing of the invite option is left to
                                            // GroupInviteOption's companion.
                                            GroupInviteOption inviteOption = GroupInviteOption.Companion.parse$atomicxcore_release(typeValue2);
                                            infoList.add(new GroupTipsInfo.ChangeInviteToGroupApproval(opUser, inviteOption));
                                        }
                                    }
                                }
                            }
                            groupTipsInfoList = infoList;
                        }
                        case 8 -> {
                            // Only the first change entry is used. Its user ID picks the muted
                            // member, and its mute time applies to the whole info.
                            List<V2TIMGroupMemberChangeInfo> changeInfoList = groupTips.getMemberChangeInfoList();
                            if (changeInfoList == null || changeInfoList.isEmpty()) {
                                groupTipsInfoList = CollectionsKt.<GroupTipsInfo>listOf(GroupTipsInfo.Unknown.INSTANCE);
                            } else {
                                V2TIMGroupMemberChangeInfo firstInfo = CollectionsKt.first(changeInfoList);
                                String targetUserId = firstInfo.getUserID();
                                UserProfile userProfile = (UserProfile) LoginStoreExt.getLoginUser(LoginStore.shared);
                                // Compares the target with the logged-in user's ID, or with null
                                // when nobody is logged in. Intrinsics.areEqual treats two nulls
                                // as equal.
                                boolean isSelfMuted = Intrinsics.areEqual(targetUserId, userProfile != null ? userProfile.getUserID() : null);
                                List resolvedMuted = new ArrayList();
                                // Keeps the converted members whose user ID equals the target, so
                                // normally the list holds the one muted member.
                                for (Object element : memberList2) {
                                    if (Intrinsics.areEqual(((GroupMember) element).getUserID(), targetUserId)) {
                                        resolvedMuted.add(element);
                                    }
                                }
                                if (resolvedMuted.isEmpty()) {
                                    // Build a placeholder member, named after the tips' own member info if present.
                                    String mutedUserId = targetUserId == null ? "" : targetUserId;
                                    String displayName = "";
                                    // The display name uses the first tips member with the target
                                    // ID: its name card, else its nickname, else its user ID.
                                    if (targetUserId != null) {
                                        List<V2TIMGroupMemberInfo> tipsMembers = groupTips.getMemberList();
                                        if (tipsMembers != null) {
                                            for (V2TIMGroupMemberInfo info : tipsMembers) {
                                                if (Intrinsics.areEqual(info.getUserID(), targetUserId)) {
                                                    String it3 = info.getNameCard();
                                                    if (it3 != null && it3.length() != 0) {
                                                        displayName = info.getNameCard();
                                                    } else {
                                                        String it4 = info.getNickName();
                                                        if (it4 != null && it4.length() != 0) {
                                                            displayName = info.getNickName();
                                                        } else {
                                                            displayName = info.getUserID();
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // The fallback member has the role MEMBER, a mute-until of 0,
                                    // and null for the three optional profile fields.
                                    GroupMember member = new GroupMember(mutedUserId, displayName, null, null, null, GroupMemberRole.MEMBER, 0L);
                                    resolvedMuted = CollectionsKt.listOf(member);
                                }
                                long muteTime = firstInfo.getMuteTime();
                                groupTipsInfoList = CollectionsKt.<GroupTipsInfo>listOf(new GroupTipsInfo.MuteGroupMember(opUser, isSelfMuted, resolvedMuted, muteTime));
                            }
                        }
                        case 10 -> {
                            groupTipsInfoList = CollectionsKt.<GroupTipsInfo>listOf(new GroupTipsInfo.PinGroupMessage(opUser));
                        }
                        case 11 -> {
                            groupTipsInfoList = CollectionsKt.<GroupTipsInfo>listOf(new GroupTipsInfo.UnpinGroupMessage(opUser));
                        }
                        default -> {
                            groupTipsInfoList = CollectionsKt.<GroupTipsInfo>listOf(GroupTipsInfo.Unknown.INSTANCE);
                        }
                    }
                    payload = new TipsMessagePayload(groupTipsInfoList);
                }
            }

            case 10 -> {
                V2TIMMergerElem mergerElem = imMessage.getMergerElem();
                if (mergerElem != null) {
                    String title = mergerElem.getTitle();
                    if (title == null) {
                        title = "";
                    }
                    payload = new MergedMessagePayload(title, mergerElem.getAbstractList());
                }
            }

            case 11 -> {
                V2TIMStreamElem streamElem = imMessage.getStreamElem();
                if (streamElem != null) {
                    String markdown = streamElem.getMarkdown();
                    String markdownStr = markdown != null ? markdown : "";
                    byte[] dataBytes2 = streamElem.getData();
                    String dataStr = dataBytes2 != null ? new String(dataBytes2, Charsets.UTF_8) : "";
                    boolean isEnd = streamElem.isStreamEnded();
                    payload = new StreamMessagePayload(markdownStr, dataStr, isEnd);
                }
            }
        }
        // The SDK timestamp is boxed because MessageInfo takes a Long.
        Long lValueOf = (long) timestamp;
        // The raw V2TIMMessage is passed as the last argument, so the SDK object stays reachable
        // from the model. The list-valued fields after the extension flag start empty.
        MessageInfo messageInfo = new MessageInfo(id, status, lValueOf, imMessage.getSeq(), senderInfo, conversationId, isSelf, conversationType, messageType, payload, 0, 0, groupAtUserList, null, false, needReadReceipt, null, isSupportExtension, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, imMessage);
        // The revoke reason is always cleared. The revoker comes from the SDK's revoker info when
        // it has a non-empty user ID; otherwise it is built from the sender's ID, nickname and
        // face URL. For example, a message revoked with no revoker info shows its own sender as
        // the revoker.
        if (messageInfo.getStatus() == MessageStatus.REVOKED) {
            messageInfo.setRevokeReason(null);
            V2TIMUserInfo revoker = imMessage.getRevokerInfo();
            UserProfile revokerInfo = revoker != null && revoker.getUserID() != null && revoker.getUserID().length() != 0 ? toUserProfile(imMessage.getRevokerInfo()) : new UserProfile(imMessage.getSender() != null ? imMessage.getSender() : "", imMessage.getNickName(), imMessage.getFaceUrl(), null, null, null, null, null, null, null);
            messageInfo.setRevokerInfo(revokerInfo);
        }
        V2TIMMessageQuoteInfo messageQuoteInfo = imMessage.getMessageQuoteInfo();
        // A quote is kept only when the quoted message ID is non-empty. Only its ID, time and
        // sequence come from the SDK; status, sender and type are set to INIT, an empty sender and
        // UNKNOWN. Otherwise quoteInfo is set to null.
        MessageQuoteInfo quoteInfo = messageQuoteInfo != null && messageQuoteInfo.getMsgID() != null && messageQuoteInfo.getMsgID().length() > 0 ? new MessageQuoteInfo(messageQuoteInfo.getMsgID(), MessageStatus.INIT, messageQuoteInfo.getMessageTime(), messageQuoteInfo.getMessageSequence(), new MessageSenderInfo(), MessageType.UNKNOWN, null) : null;
        messageInfo.setQuoteInfo(quoteInfo);
        return messageInfo;
    }

    /**
     * Copies ID, nickname, name card and face URL from any member info. Role, friend remark and
     * mute-until are read only from V2TIMGroupMemberFullInfo. Other member infos keep the role
     * MEMBER and a mute-until of 0.
     */
    public static GroupMember toGroupMember(V2TIMGroupMemberInfo v2Member) {
        String userID = v2Member.getUserID();
        String nickName = v2Member.getNickName();
        String faceUrl = v2Member.getFaceUrl();
        String nameCard = v2Member.getNameCard();
        GroupMember member = new GroupMember(userID, nickName, null, nameCard, faceUrl, GroupMemberRole.MEMBER, 0L);
        if (v2Member instanceof V2TIMGroupMemberFullInfo) {
            member.setRole(GroupMemberRole.Companion.parse$atomicxcore_release(((V2TIMGroupMemberFullInfo) v2Member).getRole()));
            member.setFriendRemark(((V2TIMGroupMemberFullInfo) v2Member).getFriendRemark());
            member.setMuteUntil(((V2TIMGroupMemberFullInfo) v2Member).getMuteUntil());
        } else {
            member.setRole(GroupMemberRole.MEMBER);
        }
        return member;
    }

    /**
     * Copies ID, nickname, face URL and birthday; a null ID becomes an empty string, and the
     * remaining profile fields stay null.
     */
    public static UserProfile toUserProfile(V2TIMUserInfo v2UserInfo) {
        String userID = v2UserInfo.getUserID();
        UserProfile userProfile = new UserProfile(userID != null ? userID : "", v2UserInfo.getNickName(), v2UserInfo.getFaceUrl(), null, null, null, null, null, null, null);
        userProfile.setBirthday(v2UserInfo.getBirthday());
        return userProfile;
    }

    // Returns the SDK's local path if that file exists, otherwise the expected cache path under the
    // app's files directory; reports through isLocalExistsRef whether the returned file exists.
    public static String resolveLocalPath(MessageType messageType, String localPath, String identity, String fallbackExtension, Function1<? super Boolean, Unit> isLocalExistsRef) {
        File directoryFile;
        StringBuilder sb = new StringBuilder();

        // The base directory is the absolute path of the application's files directory. It is null
        // when IMContext has no application context or no files directory.
        Context context = IMContext.getInstance().getApplicationContext();
        String baseDir = (context != null && (directoryFile = context.getFilesDir()) != null) ? directoryFile.getAbsolutePath() : null;
        // The root of the cache is the base directory joined with "/atomicx_core_data" through the
        // LogMessageBuilder helpers; the StringBuilder is used only by them.
        String messageTypeRootDir = LogMessageBuilder.buildBasePath(sb, baseDir, "/atomicx_core_data");

        String filePath;
        // Each media type gets its own subdirectory, and any other type shares "/file/".
        switch (messageType) {
            case VIDEO:
                filePath = LogMessageBuilder.joinPath(messageTypeRootDir, "/video/");
                break;
            case AUDIO:
                filePath = LogMessageBuilder.joinPath(messageTypeRootDir, "/voice/");
                break;
            case FILE:
                filePath = LogMessageBuilder.joinPath(messageTypeRootDir, "/file/");
                break;
            case IMAGE:
                filePath = LogMessageBuilder.joinPath(messageTypeRootDir, "/image/");
                break;
            default:
                filePath = LogMessageBuilder.joinPath(messageTypeRootDir, "/file/");
                break;
        }
        boolean isLocalExist = false;
        // The SDK path counts only when it names an existing regular file, so a directory at that
        // path does not count. A null path is turned into an empty string here.
        if (!(localPath == null || localPath.length() == 0)) {
            File localFile = new File(localPath);
            if (localFile.exists() && localFile.isFile()) {
                isLocalExist = true;
            }
        } else {
            localPath = "";
        }

        // When the SDK path is unusable, the name is built from the cache directory. IMAGE puts
        // the extension argument first as a prefix, VIDEO and AUDIO add it after a dot, and FILE
        // appends it after the identity. Other types build no name.
        if (!isLocalExist) {
            String localPathWithPrefix = "";
            switch (messageType) {
                case IMAGE:
                    localPathWithPrefix = new StringBuilder(filePath).append(fallbackExtension != null ? fallbackExtension : "").append(identity != null ? identity : "").toString();
                    break;
                case VIDEO:
                case AUDIO:
                    String name = new StringBuilder(filePath).append(identity != null ? identity : "").toString();
                    // For example, identity "v1" with extension "mp4" gives ".../video/v1.mp4".
                    // With a null extension, as every caller in this class passes for VIDEO and
                    // AUDIO, it gives ".../video/v1".
                    localPathWithPrefix = fallbackExtension != null ? name + "." + fallbackExtension : name;
                    break;
                case FILE:
                    localPathWithPrefix = new StringBuilder(filePath).append(identity != null ? identity : "").append(fallbackExtension != null ? fallbackExtension : "").toString();
                    break;
                default:
                    break;
            }
            File localFile2 = new File(localPathWithPrefix);
            isLocalExist = localFile2.exists() && localFile2.isFile();
            // The fallback path is returned even when no file exists there, so callers must check
            // the reported flag before storing it.
            localPath = localPathWithPrefix;
        }

        // The callback runs exactly once and synchronously, before the return, so the flag is set
        // by the time callers read it.
        isLocalExistsRef.invoke(isLocalExist);
        return localPath;
    }

    // Calls the first of the named no-arg getters that exists and returns a non-empty string.
    public static String invokeStringGetter(V2TIMElem v2TIMElem, String... strArr) {
        // Tries each name in order and returns the first non-empty string. A getter that is
        // missing, throws, or returns a non-string or an empty string moves on to the next name.
        // For example, with ("getUrl", "getURL"), when getUrl is absent the lookup throws and
        // getURL is tried.
        for (String it : strArr) {
            Object result;
            try {
                // getMethod finds public methods only, including inherited ones, and each must
                // take no arguments.
                Object value = v2TIMElem.getClass().getMethod(it).invoke(v2TIMElem);
                result = value instanceof String ? (String) value : null;
            } catch (Throwable e) {
                // A failed lookup or call is wrapped, and when it is a Result.Failure it is
                // treated as no value for this name.
                result = ResultUtils.wrapFailure(e);
            }
            if (result instanceof Result.Failure) {
                result = null;
            }
            String str = (String) result;
            if (str != null && str.length() > 0) {
                return str;
            }
        }
        // Reached when every name failed or gave an empty value, including when no names are
        // passed.
        return null;
    }
}
