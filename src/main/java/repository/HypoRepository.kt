package repository

import app.telvivex.domain.model.Treatment
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * Treatments and the tracking start date behind the screens and backups.
 */
interface HypoRepository {
    /** Every stored treatment, emitted again on each change. */
    val treatments: Flow<List<Treatment>>

    /** Emits once a tracking start date is stored. */
    val trackingStartDate: Flow<Instant>

    suspend fun insertTreatment(treatment: Treatment)

    /** Deletes every stored treatment, then stores [treatments]. */
    suspend fun replaceTreatments(treatments: List<Treatment>)
}
