package callback;

/**
 * Receives the course of a send to the display: progress per acknowledged packet, then the result.
 */
public interface LedSendCallback {
    /**
     * done of total packets are written; group is the frame being sent, of groups.
     */
    void onProgress(int done, int total, int group, int groups);

    void onFinish(boolean ok);
}
