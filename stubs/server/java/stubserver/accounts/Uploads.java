/*
 * Stand-in for the app's server, part 1: uploads. GET /sts-token hands out upload slots whose putUrl is this
 * server's own /files/<objectKey>; a PUT there keeps the bytes (table "objects"), a GET serves them back at the
 * same publicUrl. Seeded pictures (default avatars, banners, covers) that nobody uploaded are served as a plain
 * placeholder: one solid colour per key.
 */
package stubserver.accounts;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import stubserver.ApiError;
import stubserver.Db;
import stubserver.Raw;
import stubserver.StubServer;

final class Uploads {
    private final StubServer server;
    private final Db db;
    private final Users users;

    Uploads(StubServer server, Users users) {
        this.server = server;
        this.db = server.db;
        this.users = users;
    }

    void register() {
        server.api("GET", "/sts-token", call -> {
            String me = call.me();
            String purpose = call.query("purpose") == null || call.query("purpose").isEmpty() ? "avatar" : call.query("purpose");
            String ext = call.query("ext") == null || call.query("ext").isEmpty() ? "jpg" : call.query("ext").replaceFirst("^\\.", "");
            int count = Math.max(1, Math.min(9, call.queryInt("count", 1)));
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                String key = purpose + "/" + me + "-" + db.newId("o") + "." + ext;
                items.add(Db.row("putUrl", users.fileUrl(key), "objectKey", key, "publicUrl", users.fileUrl(key)));
            }
            return Db.row("items", items, "objectPrefix", purpose + "/", "maxSizeMb", 20, "expiration", Accounts.time(Accounts.now() + 3600_000L));
        });
        server.raw("PUT", "/files/{dir}/{name}", call -> {
            String key = call.var("dir") + "/" + call.var("name");
            db.table("objects").removeIf(o -> key.equals(o.get("objectKey")));
            String type = call.header("Content-Type");
            db.insert("objects", Db.row("objectKey", key, "contentType", type == null ? "application/octet-stream" : type,
                    "bytes", call.rawBody, "createdAt", Accounts.now()));
            return new Raw(200, "text/plain", new byte[0]);
        });
        server.raw("GET", "/files/{dir}/{name}", call -> {
            String key = call.var("dir") + "/" + call.var("name");
            Map<String, Object> o = db.find("objects", "objectKey", key);
            if (o != null) return new Raw(200, (String) o.get("contentType"), (byte[]) o.get("bytes"));
            if (!key.endsWith(".png")) return new Raw(404, "text/plain", new byte[0]);
            return new Raw(200, "image/png", placeholder(key));
        });
        server.api("POST", "/users/me/avatar", call -> {
            Map<String, Object> u = users.get(call.me());
            String key = call.str("objectKey");
            if (key == null || db.find("objects", "objectKey", key) == null) throw new ApiError(10040, "头像文件未上传");
            u.put("avatarKey", key);
            u.put("avatarUrl", users.fileUrl(key));
            return Db.row("avatarUrl", u.get("avatarUrl"));
        });
    }

    private static byte[] placeholder(String key) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((key.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
