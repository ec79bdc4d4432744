/*
 * Renders Stats as a scrolling column of two cards. StatsScreen reads the view model's StateFlow
 * with lifecycle awareness and hands each value to StatsScreenContent. StatsScreenContent takes
 * plain Stats and holds no state of its own, so it can be shown without a view model.
 */
package stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.telvivex.domain.model.GeneralStats
import app.telvivex.domain.model.HypoHour
import app.telvivex.domain.model.Stats

@Composable
fun GeneralStatsCard(stats: GeneralStats) {
    Card(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = "Total events: ${stats.totalEvents}")
            Text(text = "Days tracked: ${stats.totalDays}")
            Text(text = "Days since first event: ${stats.daysSinceFirstEvent}")
            // This value is the largest day gap found between the tracking start, each treatment
            // and now, with both ends of each gap counted.
            Text(text = "Longest event-free interval: ${stats.eventFreeInterval}")
        }
    }
}

@Composable
fun StatsLayout(content: @Composable ColumnScope.() -> Unit) {
    // Padding comes after verticalScroll, so it applies inside the scrolled content rather than
    // around the viewport. spacedBy adds 16dp only between the cards.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = content
    )
}

@Composable
fun StatsScreen(viewModel: StatsViewModel = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED, and each new Stats value recomposes
    // the content.
    StatsScreenContent(viewModel.stats.collectAsStateWithLifecycle().value)
}

@Composable
fun StatsScreenContent(stats: Stats) {
    StatsLayout {
        GeneralStatsCard(stats.general)
        TopHypoHoursCard(stats.topHypoHours)
    }
}

@Composable
fun TopHypoHoursCard(list: List<HypoHour>) {
    Card(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = "Top hypo hours")
            // The hour runs from 0 to 23 with no zero padding, so hour 7 with 2 events shows "7:00
            // - 2". An empty list leaves only the title.
            list.forEach { (hour, count) ->
                Text(text = "$hour:00 - $count")
            }
        }
    }
}
