package ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.viewModelScope
import app.telvivex.domain.model.Treatment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.Instant

/**
 * Saves the configured treatment ([kind] 0).
 */
class TreatmentInsertAction : () -> Any? {
    /**
     * The kind set by the constructor decides how target, hostState and auxiliary are cast in
     * invoke.
     */
    val kind: Int
    val target: Any?
    val hostState: Any?
    val scope: CoroutineScope
    val auxiliary: Any?

    constructor(viewModel: DashboardViewModel, scope: CoroutineScope, snackbarHostState: SnackbarHostState, context: Context) {
        kind = 0
        target = viewModel
        this.scope = scope
        hostState = snackbarHostState
        auxiliary = context
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val viewModel = target as DashboardViewModel
                val snackbarHostState = hostState as SnackbarHostState
                val context = auxiliary as Context
                val onSaved = SnackbarLauncher(scope, snackbarHostState, context, 0)
                val now = Instant.now(viewModel.clock)
                // Both minutes and units are read from the same configuration value at the moment
                // of the click.
                val config = viewModel.treatment
                // The treatment is dated the configured number of minutes back
                val timestamp = now.minusSeconds(config.value.minutes * 60L)
                val units = config.value.units
                val treatment = Treatment(timestamp, units)
                // The save runs in the view model's scope, so it outlives the composition scope
                // that shows the snackbar afterwards.
                viewModel.viewModelScope.launch(block = SaveTreatmentTask(viewModel, treatment, onSaved))
                return Unit
            }
        }
        return Unit
    }
}
