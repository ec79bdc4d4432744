/*
 * Robolectric tests of the main activity. They cover the drawer's version label and destinations,
 * the GitHub row's view intent, and the bottom bar switching between Hypo and Hyper. They also
 * save treatments both by tapping the hypo screen and by calling its actions directly with a fixed
 * clock.
 */
package app.telvivex

import android.content.Intent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.telvivex.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ui.DashboardViewModel
import ui.TreatmentAdjustLambda
import ui.TreatmentInsertAction
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun drawerShowsVersionAndDestinationsAndNavigates() {
        rule.onNode(menuButton).performClick()
        rule.onNodeWithText("v${BuildConfig.VERSION_NAME}").assertIsDisplayed()
        // Home is where the activity starts, so its drawer row is already selected.
        rule.onNode(hasText("Home") and hasClickAction()).assertIsSelected()
        rule.onNode(hasText("Settings") and hasClickAction()).performClick()
        // Picking a destination also closes the drawer, which hides the version label.
        rule.onNodeWithText("v${BuildConfig.VERSION_NAME}").assertIsNotDisplayed()
        rule.onNodeWithText("Language").assertIsDisplayed()
    }

    @Test
    fun gitHubRowClosesTheDrawerAndOpensTheBrowser() {
        rule.onNode(menuButton).performClick()
        rule.onNodeWithText("GitHub").performClick()
        rule.onNodeWithText("v${BuildConfig.VERSION_NAME}").assertIsNotDisplayed()
        // nextStartedActivity returns the intent the app asked to start, so the browser launch is
        // checked without a browser.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://repo.example/project", intent.dataString)
    }

    @Test
    fun bottomBarSwitchesBetweenHypoAndHyperScreens() {
        rule.onNodeWithText("Hyper").performClick()
        rule.onNodeWithText("Hyper screen").assertIsDisplayed()
        // Save exists only on the hypo screen, so it must be absent while Hyper is shown.
        rule.onNodeWithText("Save").assertDoesNotExist()
        rule.onNodeWithText("Hypo").performClick()
        rule.onNodeWithText("Save").assertIsDisplayed()
    }

    @Test
    fun hypoScreenAdjustsResetsAndSavesATreatment() {
        rule.onNodeWithText("+5 units").performClick()
        rule.onNodeWithText("+15 minutes").performClick()
        rule.onNodeWithText("Reset").performClick()
        rule.onNodeWithText("Units: 0").assertIsDisplayed()
        rule.onNodeWithText("Minutes ago: 0").assertIsDisplayed()
        rule.onNodeWithText("+5 units").performClick()
        rule.onNodeWithText("+5 units").performClick()
        rule.onNodeWithText("+15 minutes").performClick()
        rule.onNodeWithText("Units: 10").assertIsDisplayed()
        rule.onNodeWithText("Minutes ago: 15").assertIsDisplayed()
        // This is taken just before the tap, so it is at or before the save's "now". The saved
        // instant is that moment minus 15 minutes, so measured from here the gap is at most 15
        // minutes. toMinutes truncates, giving 15 or, when a few seconds pass, 14.
        val before = Instant.now()
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Treatment saved")
        val saved = runBlocking { repository.treatments.first() }.single()
        assertEquals(10, saved.sugarAmount)
        val minutesAgo = Duration.between(saved.timestamp, before).toMinutes()
        assertTrue("saved $minutesAgo minutes back", minutesAgo in 14..15)
    }

    @Test
    fun savingTwiceStoresBothTreatmentsDatedBackFromTheClock() {
        val now = Instant.parse("2026-03-10T12:00:00Z")
        // A fixed clock makes the saved timestamps exact: now minus the minutes set.
        val viewModel = DashboardViewModel(repository, Clock.fixed(now, ZoneOffset.UTC))
        // Dispatchers.Main runs on Robolectric's main looper, so work launched here waits until
        // idleMainLooper.
        val scope = CoroutineScope(Dispatchers.Main)
        val snackbarHostState = SnackbarHostState()
        fun press(button: Int) = TreatmentAdjustLambda(0, viewModel, DashboardViewModel::class.java, "", "", 0, button)()

        press(0)
        TreatmentInsertAction(viewModel, scope, snackbarHostState, app).invoke()
        // The first save stored 5 units at now. Saving does not reset the state, so another 0
        // makes 10 units, and two presses of 1 make 30 minutes, stored at now minus 1800 s.
        press(0)
        press(1)
        press(1)
        TreatmentInsertAction(viewModel, scope, snackbarHostState, app).invoke()
        ShadowLooper.idleMainLooper()
        // This waits for an emission that holds both rows rather than taking whatever is current.
        val stored = runBlocking { repository.treatments.first { it.size == 2 } }.sortedBy { it.timestamp }
        assertEquals(listOf(now.minusSeconds(30 * 60), now), stored.map { it.timestamp })
        assertEquals(listOf(10, 5), stored.map { it.sugarAmount })
        // Idling again lets the launched snackbar start before its message is read.
        ShadowLooper.idleMainLooper()
        assertEquals("Treatment saved", snackbarHostState.currentSnackbarData?.visuals?.message)
        // This scope is tied to no lifecycle, so the test cancels it itself.
        scope.cancel()
    }
}
