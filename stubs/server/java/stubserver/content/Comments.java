/*
 * Stand-in for the app's server, part 5: comments and their replies under a moment or a video (tables
 * "momentComments" / "videoComments": commentId, [owner]Id, authorId, content, parentId, rootCommentId, media, createdAt).
 */
package stubserver.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;

final class Comments {
    private final Db db;
    /** The table of comments, the field naming what they are under, and that thing's table. */
    private final String table;
    private final String ownerField;
    private final String ownerTable;
    /** The refType of the notification its author gets, e.g. moment_comment. */
    private final String refType;

    Comments(Db db, String table, String ownerField, String ownerTable, String refType) {
        this.db = db;
        this.table = table;
        this.ownerField = ownerField;
        this.ownerTable = ownerTable;
        this.refType = refType;
    }

    /** The top-level comments under [ownerId], newest first. */
    List<Map<String, Object>> roots(String ownerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.where(table, ownerField, ownerId)) {
            if (c.get("parentId") == null) out.add(0, dto(c));
        }
        return out;
    }

    int count(String ownerId) {
        return db.where(table, ownerField, ownerId).size();
    }

    Map<String, Object> dto(Map<String, Object> c) {
        String id = (String) c.get("commentId");
        int replies = id.equals(c.get("rootCommentId")) || c.get("parentId") == null ? db.where(table, "rootCommentId", id).size() : 0;
        return Db.row("commentId", id, "author", Kit.author(db, (String) c.get("authorId")), "content", c.get("content"),
                "parentId", c.get("parentId"), "createdAt", Kit.time(c.get("createdAt")), "replyCount", replies,
                "rootCommentId", c.get("rootCommentId"), "mediaType", c.get("mediaType"), "mediaKey", c.get("mediaKey"),
                "durationSec", c.get("durationSec"));
    }

    /** A page of the replies under root comment [commentId], oldest first. */
    Object replies(Call call, String ownerId, String commentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.where(table, "rootCommentId", commentId)) {
            if (ownerId.equals(c.get(ownerField))) out.add(dto(c));
        }
        return Kit.page(call, out, 4);
    }

    /** A comment by the caller, or a reply where parentId names one; the author of what it is under hears of it. */
    Object add(Call call, Map<String, Object> owner, String title) {
        String me = call.me();
        String ownerId = (String) owner.get(ownerField);
        String content = call.str("content") == null ? "" : call.str("content").trim();
        if (content.isEmpty() && call.str("mediaKey") == null) throw new ApiError(40001, "评论内容不能为空");
        String parentId = call.str("parentId");
        String root = null;
        Map<String, Object> parent = null;
        if (parentId != null && !parentId.isEmpty()) {
            parent = db.find(table, "commentId", parentId);
            if (parent == null || !ownerId.equals(parent.get(ownerField))) throw new ApiError(40400, "评论不存在");
            root = parent.get("rootCommentId") != null ? (String) parent.get("rootCommentId") : parentId;
        } else {
            parentId = null;
        }
        Map<String, Object> c = db.insert(table, Db.row("commentId", db.newId("c"), ownerField, ownerId, "authorId", me,
                "content", content, "parentId", parentId, "rootCommentId", root, "mediaType", call.str("mediaType"),
                "mediaKey", call.str("mediaKey"), "durationSec", call.json().get("durationSec"), "createdAt", Kit.now()));
        Kit.notify(db, (String) owner.get("authorId"), "interact", title, content, refType, ownerId, me);
        if (parent != null && !parent.get("authorId").equals(owner.get("authorId"))) {
            Kit.notify(db, (String) parent.get("authorId"), "interact", "回复了你的评论", content, refType, ownerId, me);
        }
        return dto(c);
    }

    /** Deletes a comment (its author or the owner's author may), with its replies when it is a root. */
    Object delete(Call call, String ownerId, String commentId) {
        String me = call.me();
        Map<String, Object> c = db.find(table, "commentId", commentId);
        if (c == null || !ownerId.equals(c.get(ownerField))) throw new ApiError(40400, "评论不存在");
        Map<String, Object> owner = db.get(ownerTable, ownerField, ownerId, 40400);
        if (!me.equals(c.get("authorId")) && !me.equals(owner.get("authorId"))) throw new ApiError(40300, "无权删除此评论");
        db.table(table).removeIf(r -> r == c || commentId.equals(r.get("rootCommentId")));
        return null;
    }
}
