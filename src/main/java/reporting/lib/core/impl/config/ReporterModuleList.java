package reporting.lib.core.impl.config;

import java.util.ArrayList;

/**
 * ReporterEngine 依次尝试的上报模块类名
 */
public final class ReporterModuleList extends ArrayList<String> {
    public ReporterModuleList() {
        add("reporting.lib.core.impl.module.AdEventReporter");
    }
}
