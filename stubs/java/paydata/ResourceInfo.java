// Stand-in for the Douyin pay SDK's internals (billing, not rebuilt here: nothing is paid).
// ResourceInfo: the local web-pay package the server offers: where to fetch it and its SHA-256.
package paydata;

public class ResourceInfo {
    public String url;
    public String sha256;
}
