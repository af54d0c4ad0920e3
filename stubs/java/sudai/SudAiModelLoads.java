// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// SudAiModelLoads: the AI model loads still waiting for their model file; a load leaves the set when it
// completes or fails.
package sudai;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SudAiModelLoads {
    public static final Set<Object> pending = Collections.synchronizedSet(new HashSet<>());

    private SudAiModelLoads() {
    }
}
