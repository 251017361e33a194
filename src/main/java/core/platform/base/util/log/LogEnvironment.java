package core.platform.base.util.log;

import ad.util.Logger;

public final class LogEnvironment {
    private LogEnvironment() {
    }

    public static String describe() {
        LogConfig config = Logger.getConfig();
        return config == null ? "log:default" : "log:release=" + config.isRelease() + ",debug=" + config.isDebug();
    }
}
