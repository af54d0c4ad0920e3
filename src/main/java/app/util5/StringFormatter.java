package app.util5;

/**
 * String joins the wallet's input checks build their messages with.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** The three parts in order, e.g. "请输入可用档位的" + "金币" + "数量". */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
