package extras;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra values keyed by their key object; DefaultExtras copies another's values into its own.
 */
public abstract class BaseExtras {
    public final Map values = new LinkedHashMap();
}
