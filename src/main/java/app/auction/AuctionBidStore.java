/*
 * Keeps recoverable auction bids in a private SharedPreferences file, one JSON string per account
 * and room. loadBid hashes the two ids into a hex key and reads the string stored under it. It
 * decodes that string with the Moshi adapter and returns the bid only if the decoded ids match the
 * requested ones. The second constructor points the same two fields at another preferences file
 * and adapter.
 */
package app.auction;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.VoiceHttp;
import com.brinobex.voice.lantaren.fly.HeadlineSubmission;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class AuctionBidStore {
    public final JsonAdapter bidAdapter;
    public final SharedPreferences prefs;

    public AuctionBidStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("auction_bid_recovery", 0);
        this.bidAdapter = VoiceHttp.INSTANCE.moshi().adapter(PendingAuctionBid.class);
    }

    /**
     * Hashes the UTF-8 bytes of accountId, a colon and roomId, so accountId "a" with roomId "r"
     * hashes "a:r". The 32-byte digest becomes 64 lowercase hex characters.
     */
    public static String sha256Key(String accountId, String roomId) throws IOException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = (accountId + ":" + roomId).getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        byte[] digest = messageDigest.digest(bytes);
        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
        // With an empty separator, prefix and postfix and a limit of -1, every byte is joined and
        // the "..." truncation marker is never added.
        return ArraysKt.joinToString(digest, "", "", "", -1, "...", HexByteFormatter.HEX_BYTE);
    }

    public final PendingAuctionBid loadBid(String accountId, String roomId) throws IOException, NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        String sha256Key = sha256Key(accountId, roomId);
        // An absent key yields null, which the caller sees as no pending bid.
        String string = this.prefs.getString(sha256Key, null);
        if (string == null) {
            return null;
        }
        // Malformed JSON makes fromJson throw IOException, which propagates out of loadBid.
        Object fromJson = this.bidAdapter.fromJson(string);
        if (fromJson == null) {
            throw new IllegalStateException("Required value was null.");
        }
        PendingAuctionBid bid = (PendingAuctionBid) fromJson;
        // A decoded entry whose stored ids differ from the requested pair is rejected with
        // IllegalStateException instead of being returned.
        if (!Intrinsics.areEqual(bid.accountId, accountId) || !Intrinsics.areEqual(bid.roomId, roomId)) {
            throw new IllegalStateException("Check failed.");
        }
        return bid;
    }

    // Same store shape, used for pending headline submissions.
    public AuctionBidStore(VoiceApplication context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.prefs = context.getApplicationContext().getSharedPreferences("pending_headline", 0);
        this.bidAdapter = VoiceHttp.INSTANCE.moshi().adapter(HeadlineSubmission.Pending.class);
    }
}
