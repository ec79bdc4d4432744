/*
 * Implements HypoRepository on top of the Room DAO and AppDataStore. treatments turns each row
 * into a Treatment, and replaceTreatments clears the table and then bulk-inserts.
 */
package repository

import app.telvivex.data.local.AppDataStore
import app.telvivex.data.local.TreatmentDao
import app.telvivex.data.local.TreatmentEntity
import app.telvivex.data.local.toEntity
import app.telvivex.data.local.toTreatment
import app.telvivex.domain.model.Treatment
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class HypoRepositoryImpl(
    val dao: TreatmentDao,
    private val appDataStore: AppDataStore,
) : HypoRepository {
    /**
     * A null list from the DAO becomes an empty list, so collectors always receive a list.
     */
    override val treatments: Flow<List<Treatment>> =
        dao.getAll().map { entities -> entities.orEmpty().map(TreatmentEntity::toTreatment) }

    /**
     * filterNotNull holds back the null that comes before a date is stored, so collectors wait for
     * a real Instant.
     */
    override val trackingStartDate: Flow<Instant> = appDataStore.getTrackingStartDate().filterNotNull()

    override suspend fun insertTreatment(treatment: Treatment) {
        dao.insert(treatment.toEntity())
    }

    override suspend fun replaceTreatments(treatments: List<Treatment>) {
        dao.deleteAll()
        // toEntity leaves id at 0, which autoGenerate treats as unset, so every inserted row gets
        // a fresh id.
        dao.insertAll(treatments.map(Treatment::toEntity))
    }
}
