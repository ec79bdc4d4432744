/*
 * Turns showing a snackbar into a plain no-argument callback: each invoke launches showSnackbar in
 * scope and returns before the snackbar appears.
 */
package ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [showSnackbar] in [scope]; kind 0 is the only kind.
 */
class SnackbarLauncher(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch { showSnackbar(snackbarHostState, context) }
    }
}
