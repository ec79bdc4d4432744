/*
 * Tests the settings screen inside MainActivity. Each theme choice is first awaited in the data
 * store, then in MainViewModel's state, and then shown as the selected option. The title's text
 * colour is used to check light and dark, and a second activity checks that the stored theme is
 * read back. A language choice must set AppCompat's application locales and reach a newly built
 * SettingsViewModel. The locales are cleared after each test so the next test starts with the
 * system language.
 */
package app.telvivex

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModelProvider
import app.compose.MainViewModel
import app.telvivex.di.SwitchingProvider
import app.telvivex.ui.AppTheme
import app.telvivex.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.AppLanguage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import settings.SettingsViewModel

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun resetLanguage() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    /**
     * A dark theme draws the title in a light colour, so a luminance above 0.5 means dark and
     * below 0.5 means light.
     */
    private fun titleLuminance() = rule.onNode(hasText("TelviVex") and hasAnySibling(menuButton)).textColor().luminance()

    private fun chooseTheme(label: String, theme: AppTheme) {
        // The option may sit below the visible part of the screen, so it is scrolled into view
        // before the click.
        rule.onNodeWithText(label).performScrollTo().performClick()
        // The store is awaited before the view model so that the later checks do not race the
        // asynchronous save.
        await { runBlocking { app.appDataStore.getAppTheme().first() } == theme }
        await { ViewModelProvider(rule.activity)[MainViewModel::class.java].uiState.value.theme == theme }
        rule.onNodeWithText(label).assertIsSelected()
    }

    @Test
    fun chosenThemeIsStoredThemesMainActivityAndOutlivesIt() {
        rule.openDestination("Settings")
        // Going from dark to light and back to dark checks the change in both directions and
        // leaves dark stored, so the restart check below differs from the light theme.
        chooseTheme("Dark", AppTheme.DARK)
        assertTrue(titleLuminance() > 0.5f)
        chooseTheme("Light", AppTheme.LIGHT)
        assertTrue(titleLuminance() < 0.5f)
        chooseTheme("Dark", AppTheme.DARK)

        // The new activity gets its own ViewModelStore and so a new MainViewModel, which means a
        // DARK theme here can only come from the stored value.
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val theme = ViewModelProvider(restarted)[MainViewModel::class.java].uiState
        await { theme.value.theme == AppTheme.DARK }
    }

    @Test
    fun chosenLanguageSetsTheApplicationLocales() {
        rule.openDestination("Settings")
        rule.onNodeWithText("Čeština").performClick()
        rule.onNodeWithText("Čeština").assertIsSelected()
        assertEquals("cs", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // The view model is built outside the activity, so its state starts fresh instead of
        // reusing the screen's instance.
        val fresh = SwitchingProvider(app.component, 3, 1).get() as SettingsViewModel
        // Its state takes the language once the stored theme first arrives.
        await { fresh.settingsState.value.language == AppLanguage.CZECH }

        // The sibling "English" picks the language list's "System" option, so a "System" text in
        // another list is not matched, and choosing it empties the locales.
        rule.onNode(hasText("System") and hasAnySibling(hasText("English"))).performClick()
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty)
    }
}
