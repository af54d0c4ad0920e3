/*
 * Stand-in for the app's server, part 1: its accounts made known to the IM service where the app runs in this process,
 * as the real server imports each account with its nickname and avatar (the IM stand-in's importAccount). Reached by
 * reflection, so the server still compiles and runs alone, without the IM stand-in: then nothing is imported.
 */
package stubserver.accounts;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

final class ImAccounts {
    private ImAccounts() {
    }

    static void importAll(List<Map<String, Object>> users) {
        Object im;
        Method importAccount;
        try {
            im = Class.forName("com.tencent.imsdk.v2.V2TIMManager").getMethod("getInstance").invoke(null);
            importAccount = im.getClass().getMethod("importAccount", String.class, String.class, String.class);
        } catch (ReflectiveOperationException | LinkageError e) {
            return; // the server runs alone, without the app's IM stand-in
        }
        try {
            for (Map<String, Object> u : users) importAccount.invoke(im, u.get("userId"), u.get("nickname"), u.get("avatarUrl"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
