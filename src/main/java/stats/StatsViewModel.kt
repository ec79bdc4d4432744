/*
 * Exposes statistics as a StateFlow that recomputes whenever the repository's treatments or
 * tracking start date emit.
 */
package stats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.telvivex.domain.model.Stats
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import repository.HypoRepository
import java.time.Clock
import javax.inject.Inject

@HiltViewModel
class StatsViewModel @Inject constructor(repository: HypoRepository, val clock: Clock) : ViewModel() {

    /**
     * This is declared before stats, so it is already set when collection first calls compute.
     * Passing this gives compute access to the clock.
     */
    private val computeStats = StatsComputeLambda(this)


    /**
     * The flow holds Stats.empty until both source flows have emitted once. Eagerly starts
     * collecting at construction, and collection ends with viewModelScope.
     */
    val stats: StateFlow<Stats> =
        combine(repository.treatments, repository.trackingStartDate) { treatments, trackingStart ->
            computeStats.compute(treatments, trackingStart)
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Stats.empty)

}
