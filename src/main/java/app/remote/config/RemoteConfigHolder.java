package app.remote.config;

import com.re.co.b.UserConfig;
import com.rallebex.lib.app_proxy.app.AppProxy;

import core.remote.config.store.AppConfig;

/**
 * The parsed user config; re-read from user.dat after it was marked updated.
 */
public class RemoteConfigHolder {
    public static final RemoteConfigHolder INSTANCE = new RemoteConfigHolder();

    public UserConfig userConfig;
    public boolean userUpdated = true;
    public boolean configUpdated = true;

    public synchronized UserConfig getUserConfig() {
        if (userUpdated || userConfig == null) {
            UserConfig loaded = (UserConfig) AppConfig.getInstance(AppProxy.getContext()).load("user.dat", UserConfig.class);
            userConfig = loaded != null ? loaded : new UserConfig();
            userUpdated = false;
        }
        return userConfig;
    }

    public void setUserUpdated(boolean userUpdated) {
        this.userUpdated = userUpdated;
    }

    public void setConfigUpdated(boolean configUpdated) {
        this.configUpdated = configUpdated;
    }
}
