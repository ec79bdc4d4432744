/*
 * Supplies Room's schema handling for a database with a single table, treatments. The open
 * delegate creates, drops and validates that table and records an identity hash in
 * room_master_table. The outer class builds the invalidation tracker, clears data and hands out a
 * lazily built TreatmentDao. onOpen wires the invalidation tracker to each opened connection.
 * Validation compares an expected TableInfo against one read from the live database.
 */
package app.telvivex.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

class TelviVexDatabase_Impl : TelviVexDatabase() {
  /**
   * Built on the first treatmentDao() call and reused after that, so every caller shares one
   * instance.
   */
  private val _treatmentDao: Lazy<TreatmentDao> = lazy { TreatmentDao_Impl(this) }

  public override fun createOpenDelegate(): RoomOpenDelegate {
      // Schema version 1 and identity hashes; the first hash must match the value written into
      // room_master_table in createAllTables.
      val _delegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "a20c4ef5dfaaa6d7fa55092585a4def3",
          "a7a107df2e03a15e6e85e9bd927372e5") {
        public override fun createAllTables(connection: SQLiteConnection) {
            connection.execSQL("CREATE TABLE IF NOT EXISTS `treatments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `sugarAmount` INTEGER NOT NULL)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // Row id 42 holds the identity hash; INSERT OR REPLACE keeps a single row even when
            // this runs again.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a20c4ef5dfaaa6d7fa55092585a4def3')")
        }

        public override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `treatments`")
        }

        public override fun onCreate(connection: SQLiteConnection) {
        }

        public override fun onOpen(connection: SQLiteConnection) {
            this@TelviVexDatabase_Impl.internalInitInvalidationTracker(connection)
        }

        public override fun onPreMigrate(connection: SQLiteConnection) {
          // Collects trigger names first and drops matching ones afterwards, so the read statement
          // is closed before any DROP runs.
          buildList<String> {
            connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { _stmt ->
              while (_stmt.step()) {
                this.add(_stmt.getText(0))
              }
            }
          }.forEach { triggerName ->
            if (triggerName.startsWith("room_fts_content_sync_")) {
              connection.execSQL("DROP TRIGGER IF EXISTS $triggerName")
            }
          }
        }

        public override fun onPostMigrate(connection: SQLiteConnection) {
        }

        public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
          val _columnsTreatments: MutableMap<String, TableInfo.Column> = LinkedHashMap()
          // Arguments are name, type, not-null flag, primary-key position (1 for id, 0 for the
          // rest) and no default value.
          _columnsTreatments.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
          _columnsTreatments.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
          _columnsTreatments.put("sugarAmount", TableInfo.Column("sugarAmount", "INTEGER", true, 0, null, 1))
          val _foreignKeysTreatments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
          val _indicesTreatments: MutableSet<TableInfo.Index> = mutableSetOf()
          val _infoTreatments: TableInfo = TableInfo("treatments", _columnsTreatments, _foreignKeysTreatments, _indicesTreatments)
          // Read the schema of `treatments` as it currently exists in the database.
          val _existingTreatments: TableInfo = TableInfo.read(connection, "treatments")
          // Any difference in columns, foreign keys or indices fails validation, and the message
          // prints both the expected and the found schema.
          if (!_infoTreatments.equals(_existingTreatments)) {
            return RoomOpenDelegate.ValidationResult(false, """
                |treatments(app.telvivex.data.local.TreatmentEntity).
                | Expected:
                |""".trimMargin() + _infoTreatments + """
                |
                | Found:
                |""".trimMargin() + _existingTreatments)
          }
          return RoomOpenDelegate.ValidationResult(true, null)
        }
      }
      return _delegate
    }

  public override fun clearAllTables() {
    // Clears only treatments, the sole table declared above.
    super.performClear(false, "treatments")
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Empty shadow-table and view maps mean only treatments itself is observed for changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "treatments")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
      val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
      // Lists, for each DAO class, the converter classes that DAO requires.
      _typeConvertersMap.put(TreatmentDao::class, TreatmentDao_Impl.getRequiredConverters())
      return _typeConvertersMap
    }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
      val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
      return _autoMigrationSpecsSet
    }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
      val _autoMigrations: MutableList<Migration> = mutableListOf()
      // No auto-migrations are defined, so an empty list is returned whatever specs are passed in.
      return _autoMigrations
    }

  public override fun treatmentDao(): TreatmentDao = _treatmentDao.value
}
