/*
 * Scrolls the renderer's chat view to its end when run: mode 0 fully scrolls the scroll view down,
 * and any other mode delegates to the renderer's scrollToBottom.
 */
package app.inbox;

public final class ScrollRunnable implements Runnable {
    public final int mode;
    public final ChatMessageRenderer owner;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // 130 is View.FOCUS_DOWN
                owner.getScrollView().fullScroll(130);
                return;

            default:
                owner.scrollToBottom();
                return;
        }
    }

    /**
     * The parameter named session is the renderer; mode is fixed here.
     */
    public ScrollRunnable(ChatMessageRenderer session, int i) {
        this.mode = i;
        this.owner = session;
    }
}
