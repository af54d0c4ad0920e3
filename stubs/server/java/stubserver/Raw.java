/* Stand-in for the app's server (kernel): an answer sent as it is, outside the envelope (an uploaded file, a page). */
package stubserver;

public final class Raw {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Raw(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }
}
