/*
 * Checks the stored check times of SharePrefStorage: a key that was never saved counts as expired.
 * Right after a save it is inside a 600000 ms window, and after a 5 ms sleep it is past a 1 ms
 * window.
 */
package app.chat.viewmodel

import com.ypylibs.core.di.module.AccountModule
import lib.prefs.SharePrefStorage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stored check times of the preferences. */
@RunWith(RobolectricTestRunner::class)
class UserViewModelsTest {
    private val prefs = SharePrefStorage(AccountModule().provideCache(TestKit.context))

    @Test
    fun aCheckTimeExpires() {
        assertTrue(prefs.isCacheExpired("pivot_check_user", 600000L))
        prefs.saveCacheTime("pivot_check_user")
        assertFalse(prefs.isCacheExpired("pivot_check_user", 600000L))
        Thread.sleep(5)
        assertTrue(prefs.isCacheExpired("pivot_check_user", 1L))
    }
}
