package core.platform.base.util.log;

/**
 * How the app logs: debug logs only in a debug setting.
 */
public interface LogConfig {
    boolean isRelease();

    boolean isDebug();
}
