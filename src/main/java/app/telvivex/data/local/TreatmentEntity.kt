package app.telvivex.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.telvivex.domain.model.Treatment
import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One stored treatment; [timestamp] is epoch milliseconds. A backup holds timestamp and
 * sugarAmount only, so imported rows get new ids.
 */
@Serializable
@Entity(tableName = "treatments")
data class TreatmentEntity(
    @PrimaryKey(autoGenerate = true) @Transient val id: Long = 0,
    val timestamp: Long,
    val sugarAmount: Int,
)

/**
 * Inverse of toEntity apart from the id, which Treatment does not carry.
 */
fun TreatmentEntity.toTreatment() = Treatment(Instant.ofEpochMilli(timestamp), sugarAmount)

/**
 * toEpochMilli drops sub-millisecond digits, so a round trip truncates to whole milliseconds.
 */
fun Treatment.toEntity() = TreatmentEntity(timestamp = timestamp.toEpochMilli(), sugarAmount = sugarAmount)
