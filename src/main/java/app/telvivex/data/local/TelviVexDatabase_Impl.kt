package app.telvivex.data.local

import E0.i_2
import E0.j
import E0.k
import E0.l_2
import E0.m_2
import K0.a_2
import androidx.room.N_2
import androidx.room.P_2
import androidx.room.Q_2
import kotlin.reflect.KClass

class TelviVexDatabase_Impl : TelviVexDatabase() {
  private val _treatmentDao: Lazy<TreatmentDao> = lazy { TreatmentDao_Impl(this) }

  public override fun createOpenDelegate(): Q_2 {
      // The first hash must match the identity_hash written into room_master_table below.
      val _delegate: Q_2 = object : Q_2(1, "a20c4ef5dfaaa6d7fa55092585a4def3",
          "a7303aa5f2d46688b657e7a8168e6223") {
        public override fun createAllTables(connection: a_2) {
            N_2.v("CREATE TABLE IF NOT EXISTS `treatments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `sugarAmount` INTEGER NOT NULL)", connection)
            N_2.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection)
            // The fixed id 42 means INSERT OR REPLACE always overwrites the same single row.
            N_2.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a20c4ef5dfaaa6d7fa55092585a4def3')", connection)
        }

        public override fun dropAllTables(connection: a_2) {
            N_2.v("DROP TABLE IF EXISTS `treatments`", connection)
        }

        public override fun onCreate(connection: a_2) {
        }

        public override fun onOpen(connection: a_2) {
            // Invalidation tracking is set up again on every open.
            this@TelviVexDatabase_Impl.internalInitInvalidationTracker(connection)
        }

        public override fun onPreMigrate(connection: a_2) {
          buildList<String> {
            // Trigger names are collected in full before any are dropped, so the statement is not
            // stepped while the schema changes.
            connection.D("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { _stmt ->
              while (_stmt.C()) {
                this.add(_stmt.s(0))
              }
            }
          }.forEach { triggerName ->
            if (triggerName.startsWith("room_fts_content_sync_")) {
              N_2.v("DROP TRIGGER IF EXISTS $triggerName", connection)
            }
          }
        }

        public override fun onPostMigrate(connection: a_2) {
        }

        public override fun onValidateSchema(connection: a_2): P_2 {
          val _columnsTreatments: MutableMap<String, j> = LinkedHashMap()
          _columnsTreatments.put("id", j("id", "INTEGER", true, 1, null, 1))
          _columnsTreatments.put("timestamp", j("timestamp", "INTEGER", true, 0, null, 1))
          _columnsTreatments.put("sugarAmount", j("sugarAmount", "INTEGER", true, 0, null, 1))
          val _foreignKeysTreatments: MutableSet<k> = mutableSetOf()
          val _indicesTreatments: MutableSet<l_2> = mutableSetOf()
          val _infoTreatments: m_2 = m_2(_columnsTreatments, _foreignKeysTreatments, _indicesTreatments)
          // Read the schema of `treatments` as it currently exists in the database.
          val _existingColumns: Map<String, j> = connection.D("PRAGMA table_info(`treatments`)").use { _stmt ->
            if (!_stmt.C()) {
              emptyMap<String, j>()
            } else {
              val nameIndex = V1.a_2.q(_stmt, "name")
              val typeIndex = V1.a_2.q(_stmt, "type")
              val notNullIndex = V1.a_2.q(_stmt, "notnull")
              val pkIndex = V1.a_2.q(_stmt, "pk")
              val defaultValueIndex = V1.a_2.q(_stmt, "dflt_value")
              buildMap<String, j> {
                do {
                  val name = _stmt.s(nameIndex)
                  val type = _stmt.s(typeIndex)
                  // The notnull column holds 0 or 1.
                  val notNull = _stmt.getLong(notNullIndex) != 0L
                  val primaryKeyPosition = _stmt.getLong(pkIndex).toInt()
                  val defaultValue = if (_stmt.isNull(defaultValueIndex)) null else _stmt.s(defaultValueIndex)
                  put(name, j(name, type, notNull, primaryKeyPosition, defaultValue, 2))
                } while (_stmt.C())
              }
            }
          }
          val _existingForeignKeys: Set<k> = connection.D("PRAGMA foreign_key_list(`treatments`)").use { _stmt ->
            val idIndex = V1.a_2.q(_stmt, "id")
            val seqIndex = V1.a_2.q(_stmt, "seq")
            val tableIndex = V1.a_2.q(_stmt, "table")
            val onDeleteIndex = V1.a_2.q(_stmt, "on_delete")
            val onUpdateIndex = V1.a_2.q(_stmt, "on_update")
            // The column mappings use up the statement, so it is reset before the second pass over
            // the same rows.
            val columnMappings: Iterable<i_2> = a.a_2.Y(_stmt)
            _stmt.reset()
            buildSet<k> {
              while (_stmt.C()) {
                // Only the first row of each foreign key describes it.
                if (_stmt.getLong(seqIndex) != 0L) {
                  continue
                }
                val id = _stmt.getLong(idIndex).toInt()
                val fromColumns = ArrayList<String>()
                val toColumns = ArrayList<String>()
                for (mapping in columnMappings.filter { it.b == id }) {
                  fromColumns.add(mapping.d)
                  toColumns.add(mapping.e)
                }
                add(k(_stmt.s(tableIndex), _stmt.s(onDeleteIndex), _stmt.s(onUpdateIndex), fromColumns, toColumns))
              }
            }
          }
          val _existingIndices: Set<l_2>? = connection.D("PRAGMA index_list(`treatments`)").use { _stmt ->
            val nameIndex = V1.a_2.q(_stmt, "name")
            val originIndex = V1.a_2.q(_stmt, "origin")
            val uniqueIndex = V1.a_2.q(_stmt, "unique")
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
              return@use null
            }
            buildSet<l_2> {
              while (_stmt.C()) {
                // Only indices created with CREATE INDEX (origin "c").
                if ("c" != _stmt.s(originIndex)) {
                  continue
                }
                val index: l_2 = a.a_2.Z(connection, _stmt.s(nameIndex), _stmt.getLong(uniqueIndex) == 1L)
                    ?: return@use null
                add(index)
              }
            }
          }
          val _existingTreatments: m_2 = m_2(_existingColumns, _existingForeignKeys, _existingIndices)
          // Any difference in columns, foreign keys or indices fails validation, and the message
          // includes both the expected and the found schema.
          if (!_infoTreatments.equals(_existingTreatments)) {
            return P_2("""
                |treatments(app.telvivex.data.local.TreatmentEntity).
                | Expected:
                |""".trimMargin() + _infoTreatments + """
                |
                | Found:
                |""".trimMargin() + _existingTreatments, false)
          }
          return P_2(null, true)
        }
      }
      return _delegate
    }

  public override fun clearAllTables() {
    super.performClear(false, "treatments")
  }

  public override fun createInvalidationTracker(): androidx.room.k {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow or view tables exist, so only treatments is tracked.
    return androidx.room.k(this, _shadowTablesMap, _viewTables, "treatments")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
      val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
      _typeConvertersMap.put(TreatmentDao::class, TreatmentDao_Impl.getRequiredConverters())
      return _typeConvertersMap
    }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<*>> {
      val _autoMigrationSpecsSet: MutableSet<KClass<*>> = mutableSetOf()
      return _autoMigrationSpecsSet
    }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<*>, @JvmSuppressWildcards Any>):
      List<Any> {
      val _autoMigrations: MutableList<Any> = mutableListOf()
      return _autoMigrations
    }

  /**
   * Created on first call and reused after that; Kotlin's default lazy is synchronized, so all
   * threads share one instance.
   */
  public override fun treatmentDao(): TreatmentDao = _treatmentDao.value
}
