/*
 * Exports a backup into the app's private files directory through the view model and reports the
 * result in a snackbar. On success the message includes the written file's absolute path. An
 * IOException shows the failure message with the exception text, and any other failure is dropped
 * with no message.
 */
package settings

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.telvivex.R
import java.io.IOException

class ExportBackupAction(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) {

    suspend operator fun invoke() {
        // Result.fold runs exactly one branch. showSnackbar suspends until the snackbar is
        // dismissed, so invoke returns only after that.
        viewModel.exportBackup(context.filesDir).fold(
            onSuccess = { file ->
                snackbarHostState.showSnackbar(
                    message = context.getString(
                        R.string.settings_toast_backup_exported,
                        file.absolutePath
                    )
                )
            },
            onFailure = { error ->
                when (error) {
                    is IOException -> snackbarHostState.showSnackbar(
                        message = context.getString(
                            R.string.settings_toast_backup_export_failed,
                            error.message,
                        )
                    )

                    else -> Unit
                }
            },
        )
    }
}
