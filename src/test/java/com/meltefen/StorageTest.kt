/*
 * Tests the expiring unlock indexes in SharedPreferencesHelper. storeUnlockedIndex keeps an index
 * together with its expiry time, and isExpired compares that time with now. clearExpiredEntries
 * removes only entries whose time has passed.
 */
package com.meltefen

import androidx.test.core.app.ApplicationProvider
import com.meltefen.storage.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val prefs = SharedPreferencesHelper(ApplicationProvider.getApplicationContext())
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun unlockIndexLastsUntilItsExpiry() {
        val now = System.currentTimeMillis()
        prefs.storeUnlockedIndex("live", 4, now + day)
        // Its expiry is one millisecond in the past, so it is already expired when stored.
        prefs.storeUnlockedIndex("old", 2, now - 1)

        prefs.clearExpiredEntries()

        // The entry comes back as an (index, expiry) pair, here 4 and now plus one day.
        assertEquals(4 to now + day, prefs.getUnlockedIndex("live"))
        assertFalse(prefs.isExpired("live"))
        assertNull(prefs.getUnlockedIndex("old"))
        assertFalse("an entry without expiry never expires", prefs.isExpired("never-stored"))
    }

    @Test
    fun expiredEntryIsExpiredBeforeItIsCleared() {
        prefs.storeUnlockedIndex("old", 2, System.currentTimeMillis() - 1)
        assertTrue(prefs.isExpired("old"))
        // An expired entry stays readable until clearExpiredEntries runs, because isExpired only
        // reports and does not remove it.
        assertEquals(2, prefs.getUnlockedIndex("old")?.first)
    }
}
