/*
 * A Room database at schema version 1 that holds only the treatments table.
 */
package app.telvivex.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [TreatmentEntity::class], version = 1)
abstract class TelviVexDatabase : RoomDatabase() {
    abstract fun treatmentDao(): TreatmentDao
}
