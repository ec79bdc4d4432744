package log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.telvivex.domain.model.Treatment
import dagger.hilt.android.lifecycle.HiltViewModel
import data.MappingFlow
import data.TreatmentRepository
import data.TreatmentRepositoryImpl
import i2.U
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class LogViewModel @Inject constructor(
    repository: TreatmentRepository
) : ViewModel() {
    /**
     * The cast to the implementation class fails at runtime if another repository is injected; the
     * empty list is shown until the query emits.
     */
    @Suppress("UNCHECKED_CAST")
    val uiState = FlowWrapper(
        MappingFlow((repository as TreatmentRepositoryImpl).dao.getAll(), 0),
        0
    ).stateIn(viewModelScope, U.b, emptyList<Treatment>()) as StateFlow<List<Treatment>>
}
