/*
 * Draws the settings in one scrolling column: cards titled language and theme, and buttons that
 * export and import a backup. SettingsScreen collects the view model's settings state and passes
 * it to SettingsScreenLayout, along with a coroutine scope, the context and the snackbar host,
 * then invokes that layout in the column. SettingsScreenContent builds each card from
 * SettingsCardContent, using 0 for language and 1 for theme. It casts the value handed back to
 * that card's enum before calling the matching callback. languageOptions and themeOptions give
 * Options every entry of their enum and a string resource for each one.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.telvivex.R
import app.telvivex.ui.AppTheme
import model.AppLanguage
import model.AppSettings

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel = hiltViewModel(),
    snackbarHostState: SnackbarHostState,
) {
    // This keeps the State object, not its value, so SettingsScreen never reads it; only
    // SettingsScreenLayout gets the State. The layout object is rebuilt on every recomposition
    // because nothing here is remembered.
    val uiState = viewModel.settingsStateFlow.collectAsStateWithLifecycle()
    val layout = SettingsScreenLayout(viewModel, rememberCoroutineScope(), LocalContext.current, snackbarHostState, uiState)
    // verticalScroll comes before padding, so the padding scrolls with the content. The scroll is
    // also what lets BackupTest's performScrollTo reach the backup buttons.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        layout(this)
    }
}

@Composable
fun SettingsScreenContent(
    uiState: AppSettings,
    onSelectLanguage: (AppLanguage) -> Unit,
    onSelectTheme: (AppTheme) -> Unit,
    onExportBackup: () -> Unit,
    onImportBackup: () -> Unit,
) {
    // If a card handed back a value of the other enum, the cast would throw ClassCastException
    // instead of calling the wrong callback.
    SettingsCard(R.string.settings_language, SettingsCardContent(uiState, { onSelectLanguage(it as AppLanguage) }, 0))
    SettingsCard(R.string.settings_theme, SettingsCardContent(uiState, { onSelectTheme(it as AppTheme) }, 1))
    Button(onClick = onExportBackup, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.settings_export_backup))
    }
    Button(onClick = onImportBackup, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.settings_import_backup))
    }
}

@Composable
private fun SettingsCard(title: Int, content: SettingsCardContent) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
            content(this)
        }
    }
}

@Composable
fun languageOptions(current: AppLanguage, onSelect: (AppLanguage) -> Unit) =
    Options(AppLanguage.entries, current, onSelect) { language ->
        when (language) {
            // The when is used as a value, so it must cover every entry; adding a language without
            // a label here stops the build.
            AppLanguage.SYSTEM -> R.string.language_system
            AppLanguage.ENGLISH -> R.string.language_english
            AppLanguage.CZECH -> R.string.language_czech
        }
    }

@Composable
fun themeOptions(current: AppTheme, onSelect: (AppTheme) -> Unit) =
    Options(AppTheme.entries, current, onSelect) { theme ->
        when (theme) {
            AppTheme.SYSTEM -> R.string.theme_system
            AppTheme.LIGHT -> R.string.theme_light
            AppTheme.DARK -> R.string.theme_dark
        }
    }

/** One radio row per entry, the current one selected. */
@Composable
private fun <T> Options(entries: List<T>, current: T, onSelect: (T) -> Unit, label: (T) -> Int) {
    // Rows follow the order of entries, which for AppLanguage.entries and AppTheme.entries is
    // declaration order. A row is selected when == matches current, so with enums exactly one row
    // is marked.
    entries.forEach { entry ->
        Row(
            modifier = Modifier.fillMaxWidth().selectable(selected = entry == current, onClick = { onSelect(entry) })
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The whole row carries the click, and onClick = null keeps the radio button from
            // being a second target, so a tap anywhere on the row selects that entry.
            RadioButton(selected = entry == current, onClick = null)
            Text(stringResource(label(entry)), modifier = Modifier.padding(start = 8.dp))
        }
    }
}
