package lib.coin.core.base.tools

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import ad.util.Logger
import com.rallebex.lib.app_proxy.app.AppProxy
import java.util.Calendar
import java.util.TimeZone

/**
 * The daily sign-in reminder in the device's calendar: a repeating event at [HOUR] o'clock with an
 * alarm, in the first calendar of the device (or a local one made for it). The event is found
 * again by its title. Needs the calendar permission; without it the calls throw.
 */
object CalendarReminder {
    private const val TITLE = "签到领金币"
    private const val DESCRIPTION = "今天还没有签到哦，快来签到领金币吧"
    private const val HOUR = 9
    private const val ACCOUNT = "coin_sign_reminder"

    private val resolver get() = AppProxy.getApp().contentResolver

    fun add(): Boolean = addReminder()

    fun remove() = removeReminder()

    fun hasReminder(): Boolean = isReminderSet()

    fun isReminderSet(): Boolean = try {
        findEvent() >= 0
    } catch (e: Exception) {
        false
    }

    /** True when the reminder is in the calendar afterwards (also when it already was). */
    fun addReminder(): Boolean {
        return try {
            if (findEvent() >= 0) return true
            val calendarId = calendarId()
            if (calendarId < 0) return false
            val start = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, HOUR)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, TITLE)
                put(CalendarContract.Events.DESCRIPTION, DESCRIPTION)
                put(CalendarContract.Events.DTSTART, start)
                put(CalendarContract.Events.DURATION, "PT10M")
                put(CalendarContract.Events.RRULE, "FREQ=DAILY")
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return false
            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri))
                put(CalendarContract.Reminders.MINUTES, 0)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
            true
        } catch (e: Exception) {
            Logger.log("calendar", "add reminder failed ${e.message}")
            false
        }
    }

    /** Deletes the reminder's events; a missing permission throws to the caller. */
    fun removeReminder() {
        var id = findEvent()
        while (id >= 0) {
            resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null)
            val next = findEvent()
            if (next == id) break
            id = next
        }
    }

    private fun findEvent(): Long {
        resolver.query(
            CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events.TITLE} = ?", arrayOf(TITLE), null
        )?.use { c ->
            if (c.moveToFirst()) return c.getLong(0)
        }
        return -1
    }

    private fun calendarId(): Long {
        resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            null, null, null)?.use { c ->
            if (c.moveToFirst()) return c.getLong(0)
        }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, TITLE)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        }
        val uri: Uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        return resolver.insert(uri, values)?.let { ContentUris.parseId(it) } ?: -1
    }
}
