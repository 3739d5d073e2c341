/*
 * Builds the account objects by hand: UserStorage feeds SessionManager, which feeds CacheManager,
 * while AppCache stands apart. Every call makes a new instance, so callers must keep and share
 * one.
 */
package com.ypylibs.core.di.module

import android.content.Context
import com.library.core.cache.CacheManager
import com.ypylibs.core.account.SessionManager
import com.ypylibs.core.account.UserStorage
import com.ypylibs.core.settings.AppCache

class AccountModule {
    fun provideCache(context: Context) = AppCache(context)

    fun provideUserStorage(context: Context) = UserStorage(context)

    fun provideSessionManager(userStorage: UserStorage) = SessionManager(userStorage)

    fun provideCacheManager(sessionManager: SessionManager) = CacheManager(sessionManager)
}
