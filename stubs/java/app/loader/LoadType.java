// Stand-in for the SUD game SDK's internals (its game cores and servers are not rebuilt here).
// LoadType: what a core or package load fetches; the game core (libsud.so and sud-dex.jar) is the one the app names.
package app.loader;

public enum LoadType {
    LoadMGPackageCore
}
