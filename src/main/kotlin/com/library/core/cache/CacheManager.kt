/*
 * Two stores: a concurrent map of pages keyed by string, and a favourites list guarded by the
 * instance lock and saved through SessionManager after every change.
 */
package com.library.core.cache

import com.google.gson.reflect.TypeToken
import com.ypylibs.core.account.SessionManager
import com.ypylibs.data.model.MovieModel
import java.util.concurrent.ConcurrentHashMap

/**
 * The list pages loaded in this app session (clear() drops them) and the favourite movies, newest
 * first, which SessionManager keeps across sessions.
 */
class CacheManager(private val sessionManager: SessionManager) {
    private val pages = ConcurrentHashMap<String, Any>()
    /**
     * Empty until loadFavorites runs; getFavorites reflects the saved favourites only after that.
     */
    private val favorites = ArrayList<MovieModel>()

    operator fun get(key: String): Any? = pages[key]

    fun put(key: String, value: Any) {
        pages[key] = value
    }

    fun clear() = pages.clear()

    @Synchronized
    fun loadFavorites() {
        favorites.clear()
        sessionManager.load<ArrayList<MovieModel>>(FAVORITES, object : TypeToken<ArrayList<MovieModel>>() {}.type)
            ?.let { favorites.addAll(it) }
    }

    @Synchronized
    fun getFavorites() = ArrayList(favorites)

    @Synchronized
    fun setFavorite(model: MovieModel, isFavorite: Boolean) {
        // Removing by id first keeps one entry per movie; marking an already marked one moves it
        // to the front.
        favorites.removeAll { it.id == model.id }
        if (isFavorite) favorites.add(0, model)
        sessionManager.save(FAVORITES, favorites)
    }

    companion object {
        const val FAVORITES = "favorites.json"
    }
}
