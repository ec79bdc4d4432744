/*
 * Shows the treatment log. LogScreen collects the view model's treatment list and hands it to
 * TreatmentLogCard inside a scrolling column. The card shows either an empty-state message or one
 * formatted line per treatment.
 */
package log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.telvivex.R
import app.telvivex.domain.model.Treatment
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The column fills the screen and scrolls vertically, so a long list stays reachable. Children are
 * spaced 16dp apart.
 */
@Composable
fun LogLayout(content: @Composable ColumnScope.() -> Unit) = Column(
    Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.Start,
    content = content
)

@Composable
fun LogScreen(viewModel: LogViewModel = hiltViewModel()) {
    // Collection pauses while the screen's lifecycle is below the started state and resumes when
    // it is back.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    LogLayout {
        TreatmentLogCard(state)
    }
}

@Composable
fun TreatmentItem(treatment: Treatment) {
    // The formatter is built once per item and kept across recompositions. The pattern gives a
    // two-digit day, month and year, then 24-hour time with seconds.
    val formatter = remember { DateTimeFormatter.ofPattern("dd/MM/yy HH:mm:ss") }
    // The string is recomputed only when the timestamp changes. It uses the device's default zone,
    // so the time shown follows the device setting.
    val timestamp = remember(treatment.timestamp) {
        treatment.timestamp.atZone(ZoneId.systemDefault()).format(formatter)
    }
    Text(text = stringResource(R.string.log_time_amount, timestamp, treatment.sugarAmount))
}

@Composable
fun TreatmentLogCard(treatments: List<Treatment>) {
    Card(modifier = Modifier.fillMaxWidth()) {
        // This branch also shows before the first database emission, because the state starts as
        // an empty list.
        if (treatments.isEmpty()) {
            Text(
                stringResource(R.string.no_previous_treatments),
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(16.dp)
            )
        } else {
            Column(modifier = Modifier.padding(16.dp)) {
                treatments.forEach {
                    TreatmentItem(it)
                }
            }
        }
    }
}
