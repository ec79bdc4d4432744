/*
 * Renders the settings screen by passing the current settings value and its callbacks to
 * SettingsScreenContent. Language and theme selection go straight to view model methods. Export
 * and import launch their actions in the given coroutine scope, so the click handler returns
 * immediately while the backup work and snackbar run.
 */
package settings

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.AppSettings

class SettingsScreenLayout(
    private val viewModel: SettingsViewModel,
    private val scope: CoroutineScope,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val uiState: State<AppSettings>,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // remember, keyed on its inputs, keeps the same lambda instances across recompositions, so
        // a callback changes only when one of its keys changes.
        SettingsScreenContent(
            uiState = uiState.value,
            onSelectLanguage = remember(viewModel) { viewModel::selectLanguage },
            onSelectTheme = remember(viewModel) { viewModel::selectTheme },
            onExportBackup = remember(viewModel, context, snackbarHostState, scope) {
                {
                    scope.launch {
                        ExportBackupAction(viewModel, context, snackbarHostState).invoke()
                    }

                    // The explicit Unit makes the lambda return Unit instead of the Job returned
                    // by launch.
                    Unit
                }
            },
            onImportBackup = remember(viewModel, context, snackbarHostState, scope) {
                {
                    scope.launch {
                        ImportBackupAction(viewModel, context, snackbarHostState).invoke()
                    }

                    Unit
                }
            },
        )
    }
}
