/*
 * Launches MainActivity under Robolectric through a Compose rule before each test and checks two
 * things: that the first screen shows the top bar, the bottom bar and the hypo entry controls, and
 * that the tracking start date in app.appDataStore is written when the app starts and is left
 * unchanged when TrackingStartDateInitializer runs again.
 */
package app.telvivex

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.telvivex.di.TrackingStartDateInitializer
import app.telvivex.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTopBarBottomBarAndHypoScreen() {
        rule.onNode(menuButton).assertIsDisplayed()
        // Requiring a sibling of the menu button limits the match to the bar's title, because
        // onNode fails when more than one node matches.
        rule.onNode(hasText("TelviVex") and hasAnySibling(menuButton)).assertIsDisplayed()
        rule.onNodeWithText("Hypo").assertIsDisplayed()
        rule.onNodeWithText("Hyper").assertIsDisplayed()
        rule.onNodeWithText("Units: 0").assertIsDisplayed()
        rule.onNodeWithText("Save").assertIsDisplayed()
    }

    @Test
    fun startStoresTheTrackingStartOnceAndNeverOverwritesIt() = runBlocking {
        // filterNotNull().first() suspends until a non-null date is emitted, so the read cannot
        // run before the startup write lands.
        val stored = app.appDataStore.getTrackingStartDate().filterNotNull().first()
        // isAfter accepts a stored value equal to the current time on app.clock.
        assertFalse(stored.isAfter(Instant.now(app.clock)))
        TrackingStartDateInitializer(app).initialize()
        // The date is already stored at this point, so first() is enough here and must return the
        // same instant.
        assertEquals(stored, app.appDataStore.getTrackingStartDate().first())
    }
}
