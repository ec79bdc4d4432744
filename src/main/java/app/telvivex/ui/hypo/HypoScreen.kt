/*
 * Lets the user prepare a hypo treatment and save it. The screen shows DashboardViewModel's
 * treatment, a TreatmentConfig. Three TreatmentAdjustLambda instances drive the adjust buttons and
 * a TreatmentInsertAction drives Save. Each tap writes the view model's state flow, and the new
 * value recomposes the two counters. HomeTest shows that each tap adds 5 units or 15 minutes, that
 * Reset returns both to 0, and that Save stores the treatment dated back by the set minutes.
 */
package app.telvivex.ui.hypo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.telvivex.R
import ui.DashboardViewModel
import ui.TreatmentAdjustLambda
import ui.TreatmentInsertAction

@Composable
fun HypoScreen(
    snackbarHostState: SnackbarHostState,
    viewModel: DashboardViewModel = hiltViewModel(),
) {
    val treatment by viewModel.treatment.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The three adjusters differ only in button, which is 0, 1 or 2. HomeTest builds them with
    // empty names and still gets the same effects, so button alone picks the action. Keying
    // remember on viewModel reuses these instances across recompositions.
    val addUnits = remember(viewModel) { adjust(viewModel, "addUnits", 0) }
    val addMinutes = remember(viewModel) { adjust(viewModel, "addMinutes", 1) }
    val reset = remember(viewModel) { adjust(viewModel, "reset", 2) }
    // The scope from rememberCoroutineScope is cancelled when HypoScreen leaves composition.
    val save = remember(viewModel, scope, snackbarHostState, context) {
        TreatmentInsertAction(viewModel, scope, snackbarHostState, context)
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Example: two +5 taps show "Units: 10", as HomeTest checks.
        Text(stringResource(R.string.hypo_units, treatment.units), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.hypo_minutes_ago, treatment.minutes), style = MaterialTheme.typography.titleLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = { addUnits() }) {
                Text(stringResource(R.string.hypo_add_units))
            }
            OutlinedButton(onClick = { addMinutes() }) {
                Text(stringResource(R.string.hypo_add_minutes))
            }
            OutlinedButton(onClick = { reset() }) {
                Text(stringResource(R.string.hypo_reset))
            }
        }
        // Saving leaves the counters unchanged. In HomeTest, a second save after one more +5
        // stores 10 units, not 5.
        Button(onClick = { save() }) {
            Text(stringResource(R.string.hypo_save))
        }
    }
}

private fun adjust(viewModel: DashboardViewModel, name: String, button: Int) =
    TreatmentAdjustLambda(0, viewModel, DashboardViewModel::class.java, name, "$name()V", 0, button)
