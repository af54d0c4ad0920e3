/* Stand-in for the app's server, part 1: accounts, profiles, the social graph, ranks, banners, CMS and config (see StubServer). */
package stubserver.accounts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import stubserver.ApiError;
import stubserver.Db;
import stubserver.Module;
import stubserver.StubServer;

public final class Accounts implements Module {
    @Override
    public void register(StubServer server) {
        server.db.loadSeed("accounts");
        Users users = new Users(server);
        // Seeded users get their avatar's full URL once the server knows its address.
        server.onStart.add(() -> {
            for (Map<String, Object> u : server.db.table("users")) {
                if (u.get("avatarUrl") == null && u.get("avatarKey") != null) u.put("avatarUrl", users.fileUrl((String) u.get("avatarKey")));
            }
            ImAccounts.importAll(server.db.table("users"));
        });
        new Auth(server, users).register();
        new Uploads(server, users).register();
        new Profiles(server, users).register();
        new AccountSettings(server, users).register();
        new Social(server, users).register();
        new Site(server, users).register();
    }

    /** The server's zone: China's time (北京时间), as the app labels the times it shows, whatever the machine's zone. */
    static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    /** A time as the app's DTOs show it, in [ZONE]. */
    static String time(Object millis) {
        long ms = millis instanceof Number ? ((Number) millis).longValue() : System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(ZONE);
        return format.format(new Date(ms));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** The user shared by the parts' tables, or ApiError 10404. */
    static Map<String, Object> user(Db db, String userId) {
        Map<String, Object> u = db.find("users", "userId", userId);
        if (u == null) u = db.find("users", "showId", userId);
        if (u == null) throw new ApiError(10404, "用户不存在");
        return u;
    }
}
