package app.util

import android.util.Log

import b.i.c.k_2

import com.google.gson.internal.`$Gson$Types`

import java.lang.reflect.Type

object JsonUtils {
    private val gson = k_2().apply {
        g = true
        j = false
    }.a()

    fun <T> parseList(list: String?, clazz: Class<T>): List<T> {
        // Null or empty input returns an empty list without parsing.
        return if (list.isNullOrEmpty()) emptyList() else try {
            // List<clazz> 的参数化类型
            val type: Type = `$Gson$Types`.a(`$Gson$Types`.ParameterizedTypeImpl(null, List::class.java, clazz))
            `$Gson$Types`.e(type)
            type.hashCode()
            // Any failure is logged and gives an empty list, so callers cannot tell bad JSON from
            // an empty array.
            gson.c(list, type) as List<T>
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LogX", "String parseList  ${e.message}")
            emptyList()
        }
    }

    fun <T> parseObject(obj: String?, clazz: Class<T>): T? {
        // Null or empty input, or any parse error, yields null.
        return if (obj.isNullOrEmpty()) null else try {
            gson.b(obj, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LogX", "String parseObject  ${e.message}")
            null
        }
    }

    fun toJsonString(any: Any?): String? {
        return if (any == null) null else try {
            gson.g(any)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LogX", "Any toJSONString  ${e.message}")
            null
        }
    }
}
