package payload;

import java.security.SecureRandom;

/**
 * Two random bytes and the extra bytes that follow them in a sequence record
 * (app.dispatch5.CallbackAdapter.buildPayload): refresh draws a new pair before each record is
 * built; extra is set by the subclass.
 */
public class RandomnessPair {
    private static final SecureRandom RANDOM = new SecureRandom();

    public byte first;
    public byte second;
    public byte[] extra;

    public RandomnessPair(byte[] extra) {
        this.extra = extra;
        refresh();
    }

    public void refresh() {
        byte[] pair = new byte[2];
        RANDOM.nextBytes(pair);
        this.first = pair[0];
        this.second = pair[1];
    }
}
