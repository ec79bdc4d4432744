package app.telvivex.ui.statistics

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import log.LogScreen
import stats.StatsScreen

/**
 * The statistics above the treatment log; both scroll, so each gets half the height.
 */
@Composable
fun StatisticsScreen() {
    Column(modifier = Modifier.fillMaxSize()) {
        // weight gives each child a bounded half of the height; a scrolling child given unbounded
        // height cannot be measured.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) { StatsScreen() }
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) { LogScreen() }
    }
}
