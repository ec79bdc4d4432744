/*
 * Writes the given theme through the view model's data store and leaves the screen state
 * untouched.
 */
package settings

import app.telvivex.ui.AppTheme

class SetThemeAction(
    private val viewModel: SettingsViewModel,
    private val theme: AppTheme,
) {

    suspend operator fun invoke() {
        viewModel.dataStore.setAppTheme(theme)
    }
}
