// Stand-in for the SUD game SDK's AI model (SudAiModelImpl; its servers are not rebuilt here).
// CallbackHost: the owner of AI listeners that are not streamed; it keeps their entries in
// callbacks until each call ends (null while it holds none).
package registry;

import java.util.ArrayList;

public class CallbackHost {
    public ArrayList callbacks;
}
