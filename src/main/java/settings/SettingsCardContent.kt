/*
 * Picks the option list for a settings card by position: index 0 shows the language options and
 * every other index shows the theme options. Both lists share the same onSelect callback.
 */
package settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import model.AppSettings

class SettingsCardContent(
    private val settingsState: AppSettings,
    private val onSelect: (Any?) -> Unit,
    private val index: Int,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        when (index) {
            0 -> languageOptions(settingsState.language, onSelect)
            else -> themeOptions(settingsState.theme, onSelect)
        }
    }
}
