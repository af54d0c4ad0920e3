// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). k_2: the SDK's one-step callback that aiagent.TaskCallback
// implements (its a(): type 12 uploads an empty face collect); the SDK code that calls it is not here.
package faceverify;

public interface k_2 {
    void a();

    /** The step's result: the collected data and its extra text. */
    void a(String data, String extra);
}
