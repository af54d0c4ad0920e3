/*
 * Stand-in for the app's server (kernel): the wallet every part debits and credits. A user's wallet is a row of
 * table "wallets" (userId, coinMinor, charmMinor, points, wealth); each change writes a row of table "ledger".
 */
package stubserver;

import java.util.Map;

public final class Wallet {
    /** The answer to a debit past the balance. */
    public static final int INSUFFICIENT = 30001;
    private final Db db;

    Wallet(Db db) {
        this.db = db;
    }

    public synchronized Map<String, Object> of(String userId) {
        Map<String, Object> w = db.find("wallets", "userId", userId);
        if (w == null) {
            w = db.insert("wallets", Db.row("userId", userId, "coinMinor", 0L, "charmMinor", 0L, "points", 0L, "wealth", 0L));
        }
        return w;
    }

    public synchronized long balance(String userId, String field) {
        Object v = of(userId).get(field);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    /** Takes [amount] of [field] (coinMinor, charmMinor, points, wealth) from [userId]; refuses past the balance. Returns the new balance. */
    public synchronized long debit(String userId, String field, long amount, String reason) {
        if (amount < 0) throw new ApiError(400, "bad amount");
        long have = balance(userId, field);
        if (have < amount) throw new ApiError(INSUFFICIENT, "余额不足");
        return move(userId, field, -amount, reason);
    }

    /** Adds [amount] of [field] to [userId]. Returns the new balance. */
    public synchronized long credit(String userId, String field, long amount, String reason) {
        if (amount < 0) throw new ApiError(400, "bad amount");
        return move(userId, field, amount, reason);
    }

    private long move(String userId, String field, long delta, String reason) {
        long now = balance(userId, field) + delta;
        of(userId).put(field, now);
        db.insert("ledger", Db.row("txnId", db.newId("t"), "userId", userId, "field", field, "delta", delta,
                "balance", now, "reason", reason, "createdAt", System.currentTimeMillis()));
        return now;
    }
}
