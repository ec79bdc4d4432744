/*
 * Each test writes telvivex_database by hand, with user version 1 and one row with timestamp 1000
 * and sugar 15. Reading repository.treatments then makes Room open that file.
 */
package app.telvivex

import android.database.sqlite.SQLiteDatabase
import app.telvivex.domain.model.Treatment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/** A database that Room did not create (no identity hash) is opened only if its schema matches. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private fun existingDatabase(createTreatments: String) {
        val file = app.getDatabasePath("telvivex_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(createTreatments)
            db.execSQL("INSERT INTO treatments (timestamp, sugarAmount) VALUES (?, ?)", arrayOf(1_000L, 15))
            // Version 1 equals TelviVexDatabase's version, so Room has no migration to run and
            // only checks the table schema.
            db.version = 1
        }
    }

    @Test
    fun existingDatabaseWithTheSameSchemaKeepsItsRows() {
        // Same columns and types as Room's table for TreatmentEntity, so the row reads back as
        // Treatment(epoch 1000 ms, 15).
        existingDatabase("CREATE TABLE `treatments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `sugarAmount` INTEGER NOT NULL)")
        assertEquals(listOf(Treatment(Instant.ofEpochMilli(1_000), 15)), runBlocking { repository.treatments.first() })
    }

    @Test
    fun existingDatabaseWithAnotherSchemaIsRefused() {
        // A nullable TEXT sugarAmount differs from the expected INTEGER NOT NULL, so opening
        // throws with Room's Expected and Found table descriptions.
        existingDatabase("CREATE TABLE `treatments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `sugarAmount` TEXT)")
        val error = assertThrows(IllegalStateException::class.java) { runBlocking { repository.treatments.first() } }
        assertTrue(error.message, error.message!!.contains("Expected") && error.message!!.contains("Found"))
    }
}
