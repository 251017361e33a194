package com.rallebex.lib.app_proxy.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running Application for code that has no Context of its own. App.onCreate calls init
 * first; every accessor answers the same instance.
 */
public final class AppProxy {
    private static Application app;
    private static Client client;

    private AppProxy() {
    }

    public static void init(Application application) {
        app = application;
        client = new Client(application);
    }

    public static Application getApp() {
        return app;
    }

    public static Application getApplication() {
        return app;
    }

    public static Application e() {
        return app;
    }

    public static Client g() {
        return client;
    }

    public static Context getContext() {
        return app;
    }

    public static Context getAppContext() {
        return app.getApplicationContext();
    }

    public static Client getClient() {
        return client;
    }

    /** The host side of the proxy: the application it was started with. */
    public static final class Client {
        private final Application application;

        Client(Application application) {
            this.application = application;
        }

        public Application getApplication() {
            return application;
        }

        public Context getApplicationContext() {
            return application.getApplicationContext();
        }
    }
}
