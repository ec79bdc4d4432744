/*
 * Implements TreatmentDao over Room's SQLite statement API. Both insert methods share one insert
 * adapter, and deleteAll runs a prepared DELETE statement. All three writes run inside
 * performSuspending. getAll returns a Flow that runs the SELECT again whenever Room reports a
 * change to the treatments table, rebuilding the full list each time.
 */
package app.telvivex.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class TreatmentDao_Impl(
  __db: RoomDatabase,
) : TreatmentDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTreatmentEntity: EntityInsertAdapter<TreatmentEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTreatmentEntity = object : EntityInsertAdapter<TreatmentEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. For example,
      // TreatmentEntity(0, t, 12) gets a fresh id, while id 5 is kept as 5. Under OR ABORT,
      // inserting an id that already exists makes the statement fail with an exception.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `treatments` (`id`,`timestamp`,`sugarAmount`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TreatmentEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.timestamp)
        // The Int sugarAmount is widened to Long for binding and narrowed back with toInt when
        // read in getAll.
        statement.bindLong(3, entity.sugarAmount.toLong())
      }
    }
  }

  override suspend fun insert(entity: TreatmentEntity) {
    val _arg1: TreatmentEntity = entity
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfTreatmentEntity.insert(_connection, _arg1)
    }
  }

  override suspend fun insertAll(treatments: List<TreatmentEntity>) {
    val _arg1: List<TreatmentEntity> = treatments
    // The whole list goes through one performSuspending call and the same adapter, row by row.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfTreatmentEntity.insert(_connection, _arg1)
    }
  }

  override suspend fun deleteAll() {
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM treatments")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getAll(): Flow<List<TreatmentEntity>?> {
    val _sql: String = "SELECT * FROM treatments"
    // The table-name array tells Room which table's changes should re-trigger this query.
    return createFlow(__db, false, arrayOf("treatments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indices are looked up by name once, before the loop, so the column order of
        // SELECT * does not matter; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfSugarAmount: Int = getColumnIndexOrThrow(_stmt, "sugarAmount")
        val _result: MutableList<TreatmentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TreatmentEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpSugarAmount: Int
          _tmpSugarAmount = _stmt.getLong(_columnIndexOfSugarAmount).toInt()
          _item = TreatmentEntity(_tmpId,_tmpTimestamp,_tmpSugarAmount)
          _result.add(_item)
        }
        // An empty table yields an empty list rather than null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converters are needed because every column maps directly to a Long or an Int.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
