package com.tencent.qcloud.tuikit.tuichat.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host app installs its implementations through the static setters. Every getter returns null
 * until set or after being cleared, so callers must check before use.
 */
public abstract class LantaRenStatusProvider {

    /** Actions the chat screen delegates to the host app. */
    public interface ChatActions {

        /** Opens the recharge center. */
        void openCoinRecharge(@NonNull Context context);

        /** Opens the account settings screen. */
        void openSettings(@NonNull Context context, @Nullable String accountId);

        /** Opens the peer profile screen. */
        void openProfile(@NonNull Context context, @Nullable String accountId);

        /** Opens the preset quick phrases; sendPhrase sends a phrase to the peer. */
        void openQuickMessages(@NonNull Context context, @Nullable String accountId,
                               @NonNull QuickPhraseSender sendPhrase);

        /** Invites the peer to the current room; default no-op. */
        default void inviteRoom(@NonNull Context context, @Nullable String accountId) {
        }

        /** Opens the order page for the peer. */
        void openOrder(@NonNull Context context, @Nullable String accountId,
                       @Nullable String autoSubmitType);

        /** Opens the gift panel for the peer. */
        void openGift(@NonNull Context context, @Nullable String accountId);

        /** Joins the peer's current room. */
        void joinRoom(@NonNull Context context, @Nullable String accountId, @Nullable String roomId);

        /** Sends the first share to the peer. */
        void sendFirstShare(@Nullable String accountId);

        /** Sends a quick phrase to the peer. */
        interface QuickPhraseSender {
            void send(@NonNull String text, @NonNull Runnable onSent);
        }
    }

    /** Details of a voice room. */
    public static class LantaRenInfo {
        /**
         * Any field may be null; buildRoomSlides turns null strings into empty ones.
         */
        @Nullable public String roomId;
        @Nullable public String roomName;
        @Nullable public String ownerId;
        @Nullable public String ownerName;
        @Nullable public String coverUrl;
    }

    /** Profile card info of the peer. */
    public static class PeerProfile {
        /** Display nickname of the peer account. */
        @NonNull public String nickname = "";
        /** Avatar url of the peer account. */
        @NonNull public String avatarUrl = "";
        /** Gender of the peer account. */
        @NonNull public String gender = "";
        /** Personal bio. */
        @NonNull public String bio = "";
        /** Relation text between us and the peer. */
        @NonNull public String relationName = "";
        /** Interest tags. */
        @NonNull public String tags = "";
        /** Open room of the peer, if any. */
        @Nullable public LantaRenInfo room;
    }

    /** One slide in the horizontal carousel. */
    public static class PeerSlide {
        public static final String ROOM  = "room";
        public static final String SKILL = "skill";

        /** Slide kind. */
        @NonNull public String kind = ROOM;
        /** Slide title, e.g. the open room name. */
        @NonNull public String title = "";
        /** One subtitle line. */
        @NonNull public String subtitle = "";
        /** Remote image url. */
        @NonNull public String imageUrl = "";
        /** CTA text. */
        @NonNull public String actionText = "";
        /** Joinable room id of a room slide. */
        @NonNull public String payload = "";
    }

    public interface QueryCallback {
        /** info is null when the peer has no open room. */
        void onResult(@Nullable LantaRenInfo info);
    }

    public interface ProfileCallback {
        /** Receives the peer profile, or null when unavailable. */
        void onResult(@Nullable PeerProfile profile);
    }

    public interface SlidesCallback {
        void onResult(@NonNull List<PeerSlide> slides);
    }

    public interface FollowRoomClickListener {
        /** Triggered when the user taps [enter voice room]. */
        void onClick(@NonNull Context context, @Nullable LantaRenInfo roomInfo);
    }

    /**
     * Volatile so a provider set on one thread is seen by readers on other threads without
     * locking.
     */
    private static volatile LantaRenStatusProvider sInstance;

    /** Register the host-side implementation; null removes it. */
    public static void setInstance(@Nullable LantaRenStatusProvider provider) {
        sInstance = provider;
    }

    /**
     * Null when no provider has been registered or it was removed.
     */
    public static LantaRenStatusProvider getInstance() {
        return sInstance;
    }

    /**
     * Query the host app for the open room status of the given account.
     */
    public abstract void queryFollowRoom(@Nullable String accountId, @NonNull QueryCallback callback);

    /**
     * Volatile for the same cross-thread visibility as sInstance.
     */
    private static volatile FollowRoomClickListener sFollowRoomClickListener;

    /** Register a click callback when the user taps [enter voice room]. */
    public static void setFollowRoomClickListener(@Nullable FollowRoomClickListener listener) {
        sFollowRoomClickListener = listener;
    }

    public static FollowRoomClickListener getFollowRoomClickListener() {
        return sFollowRoomClickListener;
    }

    private static volatile ChatActions sChatActions;

    /** Register the chat actions; null removes them. */
    public static void setChatActions(@Nullable ChatActions actions) {
        sChatActions = actions;
    }

    /**
     * Null until setChatActions is called with a value.
     */
    public static ChatActions getChatActions() {
        return sChatActions;
    }

    /**
     * Query the host app for the peer profile card info; the default implementation
     * passes null.
     */
    public void queryProfile(@Nullable String accountId, @NonNull ProfileCallback callback) {
        // Always reports null unless overridden, so the profile card must handle a missing
        // profile.
        callback.onResult(null);
    }

    /**
     * Query the host app for the profile carousel slides. Override for a custom deck;
     * by default a single room slide is built from queryFollowRoom.
     */
    public void querySlides(@Nullable String accountId, @NonNull SlidesCallback callback) {
        // The slides arrive only when queryFollowRoom calls back, on whatever thread it uses; if
        // it never calls back, the callback never fires.
        queryFollowRoom(accountId, roomInfo -> buildRoomSlides(callback, roomInfo));
    }

    /**
     * Build the single room slide from the queried room status; used by the default
     * querySlides.
     */
    public static void buildRoomSlides(@NonNull SlidesCallback callback,
                                       @Nullable LantaRenInfo roomInfo) {
        // No open room yields an empty immutable list, never null; callers must not add to it.
        if (roomInfo == null) {
            callback.onResult(Collections.emptyList());
            return;
        }
        PeerSlide slide = new PeerSlide();
        slide.kind = PeerSlide.ROOM;
        slide.title = roomInfo.roomName != null ? roomInfo.roomName : "";
        // For example, roomId "123" gives the subtitle "ID 123"; a null roomId leaves it empty.
        slide.subtitle = roomInfo.roomId != null ? "ID " + roomInfo.roomId : "";
        slide.imageUrl = roomInfo.coverUrl != null ? roomInfo.coverUrl : "";
        slide.actionText = "立即跟随";
        // The payload is the joinable room id; it is empty when roomId is null, so check it before
        // joining.
        slide.payload = roomInfo.roomId != null ? roomInfo.roomId : "";
        ArrayList<PeerSlide> slides = new ArrayList<>();
        slides.add(slide);
        callback.onResult(slides);
    }

    /** 供宿主覆写，返回当前登录用户 id。 */
    public String currentAccountId() {
        // Null means the host has not supplied the current user.
        return null;
    }
}
