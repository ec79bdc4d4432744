/*
 * Builds a Treatment from the view model's current configuration and saves it in the view model's
 * coroutine scope. The constructor always sets kind to 0, so invoke takes the save branch. That
 * branch reads the view model's clock, backdates the time by the configured minutes and pairs it
 * with the units. It then launches SaveTreatmentTask, handing it a SnackbarLauncher built from the
 * UI scope, host state and context.
 */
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
    val kind: Int
    val viewModel: DashboardViewModel
    val snackbarHostState: SnackbarHostState
    val scope: CoroutineScope
    val context: Context

    constructor(viewModel: DashboardViewModel, scope: CoroutineScope, snackbarHostState: SnackbarHostState, context: Context) {
        kind = 0
        this.viewModel = viewModel
        this.scope = scope
        this.snackbarHostState = snackbarHostState
        this.context = context
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val onSaved = SnackbarLauncher(scope, snackbarHostState, context, 0)
                val now = Instant.now(viewModel.clock)
                val config = viewModel.treatment
                // The treatment is dated the configured number of minutes back
                val timestamp = now.minusSeconds(config.value.minutes * 60L)
                val units = config.value.units
                val treatment = Treatment(timestamp, units)
                viewModel.viewModelScope.launch(block = SaveTreatmentTask(viewModel, treatment, onSaved))
                return Unit
            }
        }
        return Unit
    }
}
