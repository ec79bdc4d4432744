package settings

import model.AppLanguage
import model.AppSettings

class ObserveThemeAction(
    private val viewModel: SettingsViewModel,
    private val language: AppLanguage,
) {

    /**
     * Never returns while the theme flow keeps emitting; the language stays the value fixed at
     * construction.
     */
    suspend operator fun invoke() {
        // Keep the settings state in sync with the stored theme and the current language
        viewModel.dataStore.getAppTheme().collect { theme ->
            viewModel.settingsState.value = AppSettings(language, theme)
        }
    }
}
