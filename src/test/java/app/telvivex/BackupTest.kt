/*
 * Robolectric UI tests of backup export and import through the settings screen, using backup.json
 * in the app's files directory. Before each test, two treatments are stored and Settings is opened
 * through the drawer. The cases are a round trip, a missing file, a file that cannot be decoded,
 * and a backup path that is a directory. Each case waits for its snackbar text, and failed imports
 * must leave both treatments stored.
 */
package app.telvivex

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.telvivex.domain.model.Treatment
import app.telvivex.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val backup get() = File(app.filesDir, "backup.json")
    private val treatments = listOf(
        Treatment(Instant.parse("2026-03-02T07:10:05Z"), 15),
        Treatment(Instant.parse("2026-03-05T22:00:00Z"), 20),
    )

    private fun stored() = runBlocking { repository.treatments.first() }

    private fun press(button: String) = rule.onNodeWithText(button).performScrollTo().performClick()

    @Before
    fun storeTreatmentsAndOpenSettings() {
        runBlocking { treatments.forEach { repository.insertTreatment(it) } }
        rule.openDestination("Settings")
    }

    @Test
    fun exportThenImportRestoresTheTreatments() {
        press("Export backup")
        rule.waitForText("Backup exported to ${backup.absolutePath}")
        rule.mainClock.advanceTimeBy(5_000) // the snackbar times out
        // Clears storage directly, so the import alone has to bring both rows back.
        runBlocking { repository.replaceTreatments(emptyList()) }

        press("Import backup")
        rule.waitForText("Backup imported")
        // Imported rows get new ids and may return in any order, so they are sorted by time;
        // Treatment has no id to compare.
        assertEquals(treatments, stored().sortedBy { it.timestamp })
    }

    @Test
    fun importWithoutABackupSaysNotFound() {
        press("Import backup")
        rule.waitForText("No backup found")
        assertEquals(treatments, stored())
    }

    @Test
    fun invalidBackupFailsAndKeepsTheTreatments() {
        // A text timestamp and a missing sugarAmount cannot decode into TreatmentEntity, so the
        // import fails before anything is deleted.
        backup.writeText("""[{"timestamp": "yesterday"}]""")
        press("Import backup")
        rule.waitForText("Backup import failed: ", substring = true)
        assertEquals(treatments, stored())
    }

    @Test
    fun unwritableBackupFileSaysExportFailed() {
        // Making the backup path a directory makes the file write fail, which the export reports
        // as a failure.
        backup.mkdirs()
        press("Export backup")
        rule.waitForText("Backup export failed: ", substring = true)
    }
}
