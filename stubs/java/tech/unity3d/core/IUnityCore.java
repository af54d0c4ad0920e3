// Stand-in for the Unity engine core that the SUD game SDK loads from a downloaded package (an
// engine, not rebuilt here): the interface the app reads the core's version through.
package tech.unity3d.core;

public interface IUnityCore {
    String getVersion();
}
