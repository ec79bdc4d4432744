package app.telvivex

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.telvivex.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The top bar's menu button: an icon without a label beside the app name. */
val menuButton = hasClickAction() and hasAnySibling(hasText("TelviVex")) and
    SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTopBarBottomBarAndHypoScreen() {
        rule.onNode(menuButton).assertIsDisplayed()
        rule.onNode(hasText("TelviVex") and hasAnySibling(menuButton)).assertIsDisplayed()
        rule.onNodeWithText("Hypo").assertIsDisplayed()
        rule.onNodeWithText("Hyper").assertIsDisplayed()
        rule.onNodeWithText("Units: 0").assertIsDisplayed()
        rule.onNodeWithText("Save").assertIsDisplayed()
    }
}
