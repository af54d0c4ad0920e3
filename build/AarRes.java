/*
 * Rewrites each res directory given after the first argument in place: it deletes folders
 * qualified -v30 and above, gathers every macro from all of that directory's XML files, then
 * passes each XML file through fix and writes it back. The first argument is a file of framework
 * attribute names, one per line. An android: attribute missing from it is dropped, except inside a
 * styleable, where dedupe turns it into an android_NAME attr and records the name in KEPT. KEPT
 * builds up across all directories, and at the end main declares each recorded name once in
 * values/android-compat.xml under the first res directory.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Rewrites unpacked AAR res folders in place into what Debian's aapt (API 29) reads: leaves out
 * folders qualified -v30 and up, inlines {@code <macro>} values, turns {@code <id>} tags into id
 * items, drops an attribute that a styleable repeats, and drops framework attributes that API 29
 * lacks (android:lStar...). A styleable keeps such an attribute as an own attr android_NAME, so that
 * its index field (ColorStateListItem_android_lStar...), which the libraries' classes read, stays.
 * Run by android.sh as: java AarRes.java framework-attrs.txt res...
 */
public final class AarRes {
    /**
     * Captures the whole trailing API level, so values-night-v31 yields 31 and is deleted, while
     * drawable-v21 yields 21 and stays.
     */
    private static final Pattern NEW_QUALIFIER = Pattern.compile(".*-v(\\d+)$");
    /**
     * The lazy DOTALL body lets a macro's value span lines and end at its first closing tag.
     * Trailing whitespace is consumed so a removed macro leaves no blank line.
     */
    private static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    private static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    private static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);
    /**
     * An attr is either self-closing or runs to its first closing tag, so nested content cannot
     * swallow the next attr.
     */
    private static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\s+name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)\\s*", Pattern.DOTALL);
    private static final Pattern ANDROID_NAME = Pattern.compile("android:(\\w+)");

    /**
     * A sorted set, so a name kept by many styleables is declared once and the generated file
     * comes out in a stable order.
     */
    private static final Set<String> KEPT = new java.util.TreeSet<>();

    public static void main(String[] args) throws IOException {
        Set<String> framework = new HashSet<>(Files.readAllLines(Path.of(args[0])));
        for (int i = 1; i < args.length; i++) {
            Path res = Path.of(args[i]);
            if (!Files.isDirectory(res)) continue;
            List<Path> folders = list(res);
            for (Path folder : folders) {
                Matcher m = NEW_QUALIFIER.matcher(folder.getFileName().toString());
                // Folders are deleted before the walk, so their files are neither macro sources
                // nor rewritten.
                if (m.matches() && Integer.parseInt(m.group(1)) >= 30) delete(folder);
            }
            // Macros are per res directory; a name defined twice keeps the value from the file
            // walked last.
            Map<String, String> macros = new HashMap<>();
            List<Path> files = new ArrayList<>();
            try (Stream<Path> walk = Files.walk(res)) {
                walk.filter(p -> p.toString().endsWith(".xml")).forEach(files::add);
            }
            // All macros are collected before any file is rewritten, because a reference may sit
            // in a different file from its definition.
            for (Path file : files) {
                Matcher m = MACRO.matcher(read(file));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
            for (Path file : files) {
                String text = read(file);
                String fixed = fix(text, macros, framework);
                // Files whose text is unchanged are not written.
                if (!fixed.equals(text)) Files.writeString(file, fixed, StandardCharsets.UTF_8);
            }
        }
        StringBuilder attrs = new StringBuilder("<resources>\n");
        for (String name : KEPT) attrs.append("    <attr name=\"android_").append(name).append("\"/>\n");
        // args[1] is the first res directory; if no res argument is given, reading it throws
        // ArrayIndexOutOfBoundsException.
        Path values = Path.of(args[1], "values");
        Files.createDirectories(values);
        // Written even when KEPT is empty, which gives an empty resources element.
        Files.writeString(values.resolve("android-compat.xml"), attrs.append("</resources>\n"), StandardCharsets.UTF_8);
    }

    private static String fix(String text, Map<String, String> macros, Set<String> framework) {
        text = MACRO.matcher(text).replaceAll("");
        // An unknown macro reference is left as written; the value is quoted because it may hold a
        // dollar sign or a backslash.
        text = MACRO_REF.matcher(text).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
        text = text.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
        // For example, a dimen w with value 50% becomes an item w of type dimen, format fraction,
        // value 50%.
        text = text.replaceAll("<dimen name=\"(\\w+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        text = text.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:");
        // this aapt wants an id declared before its first use in a file
        text = text.replace("\"@id/", "\"@+id/");
        // This must run before the two removals below. Otherwise they would strip a styleable's
        // android: attrs rather than rename them.
        text = STYLEABLE.matcher(text).replaceAll(r -> Matcher.quoteReplacement(dedupe(r.group(), framework)));
        // styles' items and elements' attributes that name a framework attribute API 29 lacks
        text = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*>.*?</item>\\s*", Pattern.DOTALL).matcher(text)
                .replaceAll(r -> framework.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        text = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(text)
                .replaceAll(r -> framework.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        return text;
    }

    /**
     * Duplicates are compared by the original name, so a second android:lStar in one styleable is
     * removed rather than kept as a second android_lStar. A renamed attr loses its format and
     * body.
     */
    private static String dedupe(String styleable, Set<String> framework) {
        Set<String> seen = new HashSet<>();
        Matcher m = STYLEABLE_ATTR.matcher(styleable);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            Matcher android = ANDROID_NAME.matcher(name);
            String kept = m.group();
            if (android.matches() && !framework.contains(android.group(1))) {
                KEPT.add(android.group(1));
                kept = "<attr name=\"android_" + android.group(1) + "\"/>";
            }
            // seen.add returns false on a repeat, and that match, including its trailing
            // whitespace, is replaced by nothing.
            m.appendReplacement(out, seen.add(name) ? Matcher.quoteReplacement(kept) : "");
        }
        // Keeps the closing tag and any text after the last attr.
        m.appendTail(out);
        return out.toString();
    }

    private static List<Path> list(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.toList();
        }
    }

    private static String read(Path file) throws IOException {
        return Files.readString(file, StandardCharsets.UTF_8);
    }

    private static void delete(Path dir) throws IOException {
        try (Stream<Path> walk = Files.walk(dir)) {
            // Reverse order puts each child before its parent, since Files.delete fails on a
            // non-empty directory.
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
