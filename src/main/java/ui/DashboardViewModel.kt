package ui

import androidx.lifecycle.ViewModel
import config.TreatmentConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import repository.HypoRepository

@HiltViewModel
class DashboardViewModel @Inject constructor(
    val repository: HypoRepository,
    val clock: Clock,
) : ViewModel() {

    /**
     * The treatment being prepared on the hypo screen; its buttons write it directly.
     */
    val treatment = MutableStateFlow(TreatmentConfig(0, 0))
}
