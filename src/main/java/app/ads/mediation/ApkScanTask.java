package app.ads.mediation;

/**
 * One request to ApkRetriever: who is told, and how old (ms since the file was written) an apk
 * may be to count.
 */
public class ApkScanTask {
    public final ApkScanListener listener;
    public final long maxAgeMillis;

    public ApkScanTask(ApkScanListener listener, long maxAgeMillis) {
        this.listener = listener;
        this.maxAgeMillis = maxAgeMillis;
    }
}
