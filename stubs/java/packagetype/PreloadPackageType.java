// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// PreloadPackageType: the kinds of package a preload fetches.
package packagetype;

public enum PreloadPackageType {
    PreloadPackageCore,
    PreloadPackageGamePackage
}
