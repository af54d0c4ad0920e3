package entities;

/** Turns a stored text into its readable form (GiftVideoController kind 18's decryptString). */
public interface Converter {
    String convert(String text);

    static String convert(String text, Converter converter) {
        return converter.convert(text);
    }
}
