// Stand-in for the SUD game SDK's internals (its game cores and servers are not rebuilt here).
// LoadRequest: one load of a core into a directory: its kind, key and version, and the dex jar and .so it holds.
package app.loader;

public class LoadRequest {
    public LoadType type;
    public String key;
    public String version;
    public String directory;
    public String dexName;
    public long dexSize;
    public String soName;
    public long soSize;
}
