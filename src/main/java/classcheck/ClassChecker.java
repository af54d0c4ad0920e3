package classcheck;

/**
 * Whether the face SDK's classes that the check loads by name are present (a shrinker may have
 * removed them): getMissingClasses names the missing ones, comma separated, or is empty.
 */
public final class ClassChecker {
    private static final String[] REQUIRED = {
            "com.veldavan.toyger.base.face.ToygerFaceService",
            "com.veldavan.face.log.RecordService",
            "com.veldavan.face.network.APICallback",
    };

    private ClassChecker() {
    }

    public static String getMissingClasses() {
        StringBuilder missing = new StringBuilder();
        for (String name : REQUIRED) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                if (missing.length() > 0) {
                    missing.append(',');
                }
                missing.append(name);
            }
        }
        return missing.toString();
    }
}
