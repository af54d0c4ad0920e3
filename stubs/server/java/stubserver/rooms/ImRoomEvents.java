/*
 * Stand-in for the app's server, part 2: its room events where the app runs in this process. Each event is a custom
 * message sent as the event user into the room's IM group through the IM stand-in (V2TIMMessageManager.sendOnlineAs),
 * to those in the room now. Reached by reflection, so the server still compiles and runs alone, where neither the IM
 * stand-in nor a main looper (the IM stand-in answers on it) is there: then nothing is sent.
 */
package stubserver.rooms;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import stubserver.Json;
import stubserver.StubServer;

final class ImRoomEvents implements StubServer.RoomEvents {
    private final StubServer server;
    private final Method mainLooper;
    private final Object messages;
    private final Method create;
    private final Method send;

    /** Throws where the IM stand-in is not on the class path. */
    ImRoomEvents(StubServer server) throws ReflectiveOperationException {
        this.server = server;
        mainLooper = Class.forName("android.os.Looper").getMethod("getMainLooper");
        messages = Class.forName("com.tencent.imsdk.v2.V2TIMManager").getMethod("getMessageManager").invoke(null);
        create = messages.getClass().getMethod("createCustomMessage", byte[].class);
        send = messages.getClass().getMethod("sendOnlineAs", String.class, String.class, Collection.class,
                Class.forName("com.tencent.imsdk.v2.V2TIMMessage"));
    }

    @Override
    public void send(String roomId, String sender, Object json) {
        try {
            if (mainLooper.invoke(null) == null) return;
            List<String> in = new ArrayList<>();
            for (Map<String, Object> m : server.db.where("roomMembers", "roomId", roomId)) in.add(String.valueOf(m.get("userId")));
            send.invoke(messages, sender, roomId, in, create.invoke(messages, (Object) Json.write(json).getBytes(StandardCharsets.UTF_8)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
