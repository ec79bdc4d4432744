/*
 * Turns the stored treatment entities into a StateFlow of domain treatments for the log screen.
 */
package log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.telvivex.data.local.TreatmentEntity
import app.telvivex.data.local.toTreatment
import app.telvivex.domain.model.Treatment
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import repository.HypoRepository
import repository.HypoRepositoryImpl

@HiltViewModel
class LogViewModel @Inject constructor(
    repository: HypoRepository
) : ViewModel() {
    /**
     * The repository is cast to its implementation to reach the dao. A null result maps to an
     * empty list. Lazily starts collecting at the first subscriber and keeps running until
     * viewModelScope ends.
     */
    val uiState: StateFlow<List<Treatment>> = (repository as HypoRepositoryImpl).dao.getAll()
        .map { entities -> entities.orEmpty().map(TreatmentEntity::toTreatment) }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList<Treatment>())
}
