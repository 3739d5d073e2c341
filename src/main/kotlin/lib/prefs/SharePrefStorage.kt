/*
 * Reads and writes typed values in AppCache's preferences; the value's type picks the getter or
 * editor call, and each put is written asynchronously through apply.
 */
package lib.prefs

import com.ypylibs.core.settings.AppCache
import com.ypylibs.data.model.UserModel
import kotlin.reflect.KClass

/**
 * Typed access to the preferences: the signed-in user (id, user_name, user_token, user_avatar,
 * user_email), the push token and time stamps of throttled checks. A missing key reads as 0 or "".
 */
class SharePrefStorage(appCache: AppCache) {
    private val prefs = appCache.prefs

    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: String, clazz: KClass<T>): T = when (clazz) {
        Long::class -> prefs.getLong(key, 0L)
        Int::class -> prefs.getInt(key, 0)
        else -> prefs.getString(key, "") ?: ""
    } as T

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    fun clear() = prefs.edit().clear().apply()

    fun isSignedIn() = get("id", Long::class) > 0L

    /** True when more than duration ms have passed since saveCacheTime(key), or it never ran. */
    fun isCacheExpired(key: String, duration: Long) = System.currentTimeMillis() - get(key, Long::class) > duration

    fun saveCacheTime(key: String) = put(key, System.currentTimeMillis())

    fun saveUser(user: UserModel) {
        put("id", user.id)
        put("user_name", user.name)
        put("user_token", user.token)
        put("user_avatar", user.img)
        put("user_email", user.email)
    }
}
