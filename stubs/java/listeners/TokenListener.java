// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// TokenListener: receives an access token request's outcome (code 0 with the token, or the error).
package listeners;

public interface TokenListener {
    void onTokenResult(int retCode, String retMsg, String token);
}
