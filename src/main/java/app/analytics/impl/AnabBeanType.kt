/*
 * Gson TypeToken that carries the AnabBean type for deserializing it.
 */
package app.analytics.impl

import com.google.gson.reflect.TypeToken
import com.tools.lib.dataupdate.bean.AnabBean

class AnabBeanType : TypeToken<AnabBean>()
