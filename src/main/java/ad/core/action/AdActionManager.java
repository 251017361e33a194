package ad.core.action;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.drabevia.sdk.mduisdk.permission.AppListActivity;

import ad.util.Logger;

/** Opens the system page that grants usage access, with the guide (AppListActivity) over it showing where to switch it on. */
public final class AdActionManager {
    private static final AdActionManager INSTANCE = new AdActionManager();

    private AdActionManager() {
    }

    public static AdActionManager getInstance() {
        return INSTANCE;
    }

    public void openPermissionSetting(Context context) {
        try {
            Intent settings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        } catch (Exception e) {
            Logger.error("AdActionManager", "no usage access settings page: " + e.getMessage());
        }
        Intent guide = new Intent(context, AppListActivity.class);
        guide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(guide);
    }
}
