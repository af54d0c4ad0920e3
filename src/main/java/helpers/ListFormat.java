package helpers;

import java.util.List;

/** A list as one text: its items joined by commas, "" for a null list (the camera info's lists). */
public final class ListFormat {
    private ListFormat() {
    }

    public static String format(List list) {
        if (list == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (Object item : list) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(item);
        }
        return out.toString();
    }
}
