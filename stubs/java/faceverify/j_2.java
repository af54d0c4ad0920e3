// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). j_2: the type of the validate callbacks the SDK holds
// (app.face.sdk.CallbackWrapper); the SDK code that would call them is not here.
package faceverify;

public interface j_2 {
}
