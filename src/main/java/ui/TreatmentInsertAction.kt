package ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TooltipState
import androidx.compose.material3.internal.BasicTooltipKt
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.telvivex.domain.model.Treatment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.Instant

/**
 * Saves the configured treatment ([kind] 0) or runs the tooltip action ([kind] 1).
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

    constructor(onDismiss: Function0<*>, tooltipState: TooltipState, scope: CoroutineScope, state: MutableState<*>) {
        kind = 1
        target = onDismiss
        hostState = tooltipState
        this.scope = scope
        auxiliary = state
    }

    constructor(viewModel: SettingsViewModel, scope: CoroutineScope, snackbarHostState: SnackbarHostState, context: Context) {
        kind = 0
        target = viewModel
        this.scope = scope
        hostState = snackbarHostState
        auxiliary = context
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val viewModel = target as SettingsViewModel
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
                viewModel.viewModelScope.launch(block = SaveTreatmentTask(viewModel, treatment, onSaved, null))
                return Unit
            }
            else -> {
                // The casts hold because only the tooltip constructor sets kind 1.
                return BasicTooltipKt.a(target as Function0<*>, hostState as TooltipState, scope, auxiliary as MutableState<*>)
            }
        }
    }
}
