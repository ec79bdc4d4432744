/*
 * Imports a backup from the app's private files directory through the view model and reports the
 * result in a snackbar. A missing backup file gets its own message. Any other IOException shows
 * the import-failed message with the exception text, and failures of any other type show nothing.
 */
package settings

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.telvivex.R
import java.io.FileNotFoundException
import java.io.IOException

class ImportBackupAction(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) {

    suspend operator fun invoke() {
        viewModel.importBackup(context.filesDir).fold(
            onSuccess = {
                snackbarHostState.showSnackbar(
                    message = context.getString(R.string.settings_toast_backup_imported)
                )
            },
            onFailure = { error ->
                when (error) {
                    is FileNotFoundException -> snackbarHostState.showSnackbar(
                        message = context.getString(R.string.settings_toast_backup_not_found)
                    )

                    is IOException -> snackbarHostState.showSnackbar(
                        message = context.getString(
                            R.string.settings_toast_backup_import_failed,
                            error.message,
                        )
                    )

                    else -> Unit
                }
            },
        )
    }
}
