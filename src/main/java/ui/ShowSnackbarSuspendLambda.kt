/*
 * Suspends until a short snackbar showing a string resource from the given context is dismissed or
 * times out.
 */
package ui

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

suspend fun showSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    snackbarHostState.showSnackbar(
        message = context.getString(2131689773),
        duration = SnackbarDuration.Short
    )
}
