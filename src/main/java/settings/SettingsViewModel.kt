/*
 * Holds the settings screen state and connects the UI to the theme data store, the per-app locale
 * and the backup repository. At creation it reads the current application language and starts a
 * collector that rebuilds the state each time the stored theme emits. Language changes set the
 * locale and update the state directly. Theme changes only write to the data store.
 */
package settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.telvivex.data.local.AppDataStore
import app.telvivex.ui.AppTheme
import backup.BackupRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.AppLanguage
import model.AppSettings

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val repository: BackupRepository,
    val dataStore: AppDataStore,
) : ViewModel() {

    /**
     * Written by ObserveThemeAction and selectLanguage; settingsStateFlow exposes it as read-only.
     */
    val settingsState = MutableStateFlow(AppSettings())
    val settingsStateFlow: StateFlow<AppSettings> = settingsState.asStateFlow()

    init {
        val currentLocales = AppCompatDelegate.getApplicationLocales()
        // Only the first application locale is checked. An empty list maps to SYSTEM, and any
        // language other than cs or en also falls back to SYSTEM.
        val currentLanguage = when {
            currentLocales.isEmpty -> AppLanguage.SYSTEM
            else -> when (currentLocales[0]?.language) {
                "cs" -> AppLanguage.CZECH
                "en" -> AppLanguage.ENGLISH
                else -> AppLanguage.SYSTEM
            }
        }

        // Runs for the view model's lifetime, and each theme emission pairs the theme with the
        // language read above.
        viewModelScope.launch {
            ObserveThemeAction(this@SettingsViewModel, currentLanguage)()
        }
    }

    /**
     * Sets the per-app language (SYSTEM clears it) and shows it as selected.
     */
    fun selectLanguage(language: AppLanguage) {
        val tags = when (language) {
            AppLanguage.SYSTEM -> ""
            AppLanguage.ENGLISH -> "en"
            AppLanguage.CZECH -> "cs"
        }
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tags))
        // copy keeps the current theme and replaces only the language.
        settingsState.value = settingsState.value.copy(language = language)
    }

    fun selectTheme(theme: AppTheme) {
        viewModelScope.launch {
            SetThemeAction(this@SettingsViewModel, theme)()
        }
    }

    suspend fun exportBackup(dir: File): Result<File> {
        // Export and import use the same fixed file name under the given directory, so import
        // reads the file that export writes.
        return repository.exportBackup(File(dir, "backup.json"))
    }

    suspend fun importBackup(dir: File): Result<Unit> {
        return repository.importBackup(File(dir, "backup.json"))
    }
}
