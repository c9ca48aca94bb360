/*
 * Wraps one shared Gson instance. Each method returns an empty list or null for null or empty
 * input, and also on any exception, which it logs instead of throwing.
 */
package app.util

import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import com.google.gson.internal.`$Gson$Types`

import java.lang.reflect.Type

object JsonUtils {
    private val gson = GsonBuilder().apply {
        serializeNulls()
        disableHtmlEscaping()
    }.create()

    fun <T> parseList(list: String?, clazz: Class<T>): List<T> {
        return if (list.isNullOrEmpty()) emptyList() else try {
            // List<clazz> 的参数化类型
            val type: Type = TypeToken.getParameterized(List::class.java, clazz).type
            `$Gson$Types`.getRawType(type)
            type.hashCode()
            // Passing the parameterized type makes Gson build elements of clazz; with a raw List
            // it would produce maps instead.
            gson.fromJson(list, type) as List<T>
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LogX", "String parseList  ${e.message}")
            emptyList()
        }
    }

    fun <T> parseObject(obj: String?, clazz: Class<T>): T? {
        return if (obj.isNullOrEmpty()) null else try {
            gson.fromJson(obj, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LogX", "String parseObject  ${e.message}")
            null
        }
    }

    fun toJsonString(any: Any?): String? {
        return if (any == null) null else try {
            gson.toJson(any)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LogX", "Any toJSONString  ${e.message}")
            null
        }
    }
}
