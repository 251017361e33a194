package app.coin.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import java.io.File

/** The icon and name an apk file shows, read from the file without installing it. */
object ApkLabelHelper {
    private fun appInfo(pm: PackageManager, path: String): ApplicationInfo? {
        val info = pm.getPackageArchiveInfo(path, 0)?.applicationInfo ?: return null
        // The archive's resources are found only through its own path.
        info.sourceDir = path
        info.publicSourceDir = path
        return info
    }

    /** The apk's icon, or the system's default app icon when the file has none. */
    fun icon(pm: PackageManager, path: String): Drawable =
        appInfo(pm, path)?.loadIcon(pm) ?: pm.defaultActivityIcon

    /** The apk's app name, or the file's name when the file has none. */
    fun label(pm: PackageManager, path: String): CharSequence =
        appInfo(pm, path)?.loadLabel(pm) ?: File(path).nameWithoutExtension
}
