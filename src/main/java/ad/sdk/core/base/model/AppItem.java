package ad.sdk.core.base.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** One app row of the usage-permission guide: its name and icon. */
public class AppItem {
    private final String name;
    private final Drawable icon;
    private final Bitmap bitmap;

    public AppItem(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
        this.bitmap = null;
    }

    public AppItem(String name, Bitmap bitmap) {
        this.name = name;
        this.icon = null;
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon(android.content.res.Resources res) {
        return icon != null ? icon : new BitmapDrawable(res, bitmap);
    }
}
