package app.telvivex

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowLooper
import repository.HypoRepository
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

val app: TelviVexApp get() = ApplicationProvider.getApplicationContext()

/**
 * The same singleton the app uses, so rows inserted here show on screen.
 */
val repository: HypoRepository get() = app.component.repository.get() as HypoRepository

/** A local date-time (ISO, e.g. 2026-03-02T07:10) in the system zone, which the screens use. */
fun at(localDateTime: String): Instant = LocalDateTime.parse(localDateTime).atZone(ZoneId.systemDefault()).toInstant()

/** The top bar's menu button: an icon without a label beside the app name. */
val menuButton = hasClickAction() and hasAnySibling(hasText("TelviVex")) and
    /**
     * Requiring no Text leaves out the app name itself and any labelled button.
     */
    SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

/** Waits up to 5 s of real time (the app works on background threads too), running the main looper. */
fun await(condition: () -> Boolean) {
    // 5_000_000_000 ns is 5 s; nanoTime is unaffected by wall-clock changes.
    val deadline = System.nanoTime() + 5_000_000_000
    while (!condition()) {
        check(System.nanoTime() < deadline) { "condition not met within 5 s" }
        Thread.sleep(10)
        // Runs main-thread work posted by background coroutines between checks.
        ShadowLooper.idleMainLooper()
    }
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    await { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Opens the drawer with the menu button and picks the row titled [title]. */
fun ComposeTestRule.openDestination(title: String) {
    onNode(menuButton).performClick()
    // The version label confirms the drawer is open before a row is clicked.
    onNodeWithText("v${BuildConfig.VERSION_NAME}").assertExists()
    // hasClickAction picks the drawer row rather than another node with the same text.
    onNode(hasText(title) and hasClickAction()).performClick()
}

/** The colour a Text node is drawn in, as the theme resolved it. */
fun SemanticsNodeInteraction.textColor() = mutableListOf<TextLayoutResult>().let { results ->
    fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(results)
    // GetTextLayoutResult adds one result for the node's text, so first() is that text.
    results.first().layoutInput.style.color
}
