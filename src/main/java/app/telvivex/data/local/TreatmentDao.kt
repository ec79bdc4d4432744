/*
 * Room access to the treatments table. getAll's Flow emits again whenever the table changes, and
 * deleteAll followed by insertAll replaces every row.
 */
package app.telvivex.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TreatmentDao {
    @Insert
    suspend fun insert(entity: TreatmentEntity)

    @Insert
    suspend fun insertAll(treatments: List<TreatmentEntity>)

    @Query("DELETE FROM treatments")
    suspend fun deleteAll()

    @Query("SELECT * FROM treatments")
    fun getAll(): Flow<List<TreatmentEntity>?>
}
