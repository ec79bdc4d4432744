package ui

import app.telvivex.domain.model.Treatment
import kotlinx.coroutines.CoroutineScope

/**
 * Stores [treatment] through the view model's repository, then runs [onSaved].
 */
class SaveTreatmentTask(
    private val viewModel: DashboardViewModel,
    private val treatment: Treatment,
    private val onSaved: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * onSaved runs only after the insert returns; if the insert throws, it is skipped.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.repository.insertTreatment(treatment)
        onSaved()
    }
}
