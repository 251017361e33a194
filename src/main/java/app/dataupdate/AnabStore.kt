package app.dataupdate

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.lang.reflect.Type

/**
 * The data files the app keeps under filesDir/dataupdate; writing one posts an [UpdateEvent].
 */
class AnabStore private constructor(private val dir: File) {

    /** Told on EventBus when a data file was written. */
    class UpdateEvent(val fileName: String)

    companion object {
        @JvmStatic
        fun of(context: Context): AnabStore = AnabStore(File(context.filesDir, "dataupdate"))
    }

    /** The file parsed as [type]; a missing or unreadable file throws. */
    fun read(name: String, type: Type): Any = Gson().fromJson<Any>(File(dir, name).readText(), type)
        ?: throw IllegalStateException("$name is empty")

    fun write(name: String, json: String) {
        dir.mkdirs()
        File(dir, name).writeText(json)
        org.greenrobot.eventbus.EventBus.getDefault().post(UpdateEvent(name))
    }
}
