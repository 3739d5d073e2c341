/*
 * Each name is a file in UserStorage: save writes value as JSON over any earlier content, and load
 * parses it back as the given type, or gives null when no file exists.
 */
package com.ypylibs.core.account

import com.google.gson.Gson
import java.lang.reflect.Type

/** Keeps state across app sessions as JSON files in the UserStorage. */
class SessionManager(private val userStorage: UserStorage) {
    private val gson = Gson()

    fun <T> load(name: String, type: Type): T? =
        userStorage.file(name).takeIf { it.exists() }?.let { gson.fromJson<T>(it.readText(), type) }

    fun save(name: String, value: Any) = userStorage.file(name).writeText(gson.toJson(value))
}
