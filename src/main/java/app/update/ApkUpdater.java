/*
 * Checks for an app update described by a config entry and announces it through the event
 * dispatcher. checkUpdate loads and validates the ApkBean, compares its version code with the
 * installed one and, if newer, posts event 21 when the cached new.apk already matches the bean's
 * MD5, or event 19 carrying the bean otherwise. isApkDownloaded and isNewerVersion read apkBean,
 * so they need loadApkBean to have succeeded first.
 */
package app.update;

import android.text.TextUtils;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.google.gson.reflect.TypeToken;
import com.tools.lib.dataupdate.bean.ApkBean;

import ad.util.DeviceInfo;
import app.common.event.EventDispatcher;
import app.common.event.MessageEvent;
import app.common.util.Md5Utils;
import app.common.util.SingletonHolder;
import core.remote.config.store.AppConfig;

import java.io.File;

public class ApkUpdater {
    public static final SingletonHolder<ApkUpdater> holder = new SingletonHolder<ApkUpdater>() {
        @Override
        public ApkUpdater create() {
            return new ApkUpdater();
        }
    };

    public ApkBean apkBean;
    public File apkFile;
    /**
     * Set while checkUpdate runs so a repeated call returns at once; every exit path clears it.
     */
    public boolean checking = false;

    public ApkUpdater() {
        apkFile = new File(AppProxy.getContext().getExternalCacheDir(), "new.apk");
    }

    public static ApkUpdater getInstance() {
        return holder.get();
    }

    public final boolean isApkDownloaded() {
        if (!apkFile.exists()) {
            return false;
        }
        String localApkMD5 = Md5Utils.fileMd5(apkFile);
        return localApkMD5.compareToIgnoreCase(apkBean.getMd5()) == 0;
    }

    public final boolean isNewerVersion() {
        // Example: installed code 40 and bean vc 41 give true; equal codes give false.
        int currVersion = (int) DeviceInfo.getVersionCode();
        int newVersion = apkBean.getVc();
        return newVersion > currVersion;
    }

    public void checkUpdate() {
        if (checking) {
            return;
        }
        checking = true;
        if (!loadApkBean()) {
            checking = false;
            return;
        }
        // Newer version available.
        if (isNewerVersion()) {
            notifyUpdate(isApkDownloaded());
        }
        checking = false;
    }

    public final boolean loadApkBean() {
        apkBean = (ApkBean) AppConfig.getInstance(AppProxy.getContext()).load("xyzapk.dat", new TypeToken<ApkBean>() {
        }.getType());
        if (apkBean == null) {
            return false;
        }
        // Empty MD5 or URL, or a version code of zero or below, marks the entry unusable and stops
        // checkUpdate.
        return !TextUtils.isEmpty(apkBean.getMd5())
                && !TextUtils.isEmpty(apkBean.getUrl())
                && apkBean.getVc() > 0;
    }

    public final void notifyUpdate(boolean local) {
        MessageEvent messageEvent;
        if (local) {
            messageEvent = new MessageEvent(21);
        } else {
            messageEvent = new MessageEvent(19, apkBean);
        }
        EventDispatcher.post(messageEvent);
    }
}
