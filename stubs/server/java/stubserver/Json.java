/*
 * Stand-in for the app's server (kernel): JSON in and out for the in-memory server, as plain maps, lists,
 * strings, longs, doubles and booleans (whole numbers are read as Long).
 */
package stubserver;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;

public final class Json {
    private Json() {}

    public static Object parse(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            JsonReader reader = JsonReader.of(new Buffer().writeUtf8(text));
            reader.setLenient(true);
            return normalize(reader.readJsonValue());
        } catch (IOException e) {
            throw new ApiError(400, "bad json: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static Object normalize(Object value) {
        if (value instanceof Double) {
            double d = (Double) value;
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : value;
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) out.put(e.getKey(), normalize(e.getValue()));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) out.add(normalize(o));
            return out;
        }
        return value;
    }

    public static String write(Object value) {
        Buffer buffer = new Buffer();
        try (JsonWriter writer = JsonWriter.of(buffer)) {
            writer.setSerializeNulls(false);
            writer.jsonValue(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return buffer.readUtf8();
    }

    /** A deep copy, so that an answer never shares maps with the server's state. */
    public static Object copy(Object value) {
        return normalize(parse(write(value)));
    }
}
