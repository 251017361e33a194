package ad.nativeview2;

/**
 * Where a request comes from: the placement (position), the page and source it is reported
 * under, and the size (dp) of express ads.
 */
public class AdContext {
    public final String position;
    public final String reportPage;
    public final String reportSource;
    public final int expressWidth;
    public final int expressHeight;

    public AdContext(String position, String reportPage, String reportSource, int expressWidth, int expressHeight) {
        this.position = position;
        this.reportPage = reportPage;
        this.reportSource = reportSource;
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
    }

    public String getPosition() {
        return position;
    }

    public String getReportPage() {
        return reportPage;
    }

    public String getReportSource() {
        return reportSource;
    }

    public int getExpressWidth() {
        return expressWidth;
    }

    public int getExpressHeight() {
        return expressHeight;
    }
}
