package backup

import app.telvivex.data.local.TreatmentEntity
import app.telvivex.data.local.toEntity
import app.telvivex.data.local.toTreatment
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import repository.HypoRepository

/**
 * Writes and reads every stored treatment as a JSON list in one file. Failures come back as
 * Result.failure; a file that can't be read or decoded leaves the stored treatments as they are.
 */
class BackupRepository(
    private val repository: HypoRepository,
    private val json: Json,
    private val ioContext: CoroutineContext,
) {
    /**
     * Any existing file is overwritten; a directory at this path makes writeText throw, which
     * comes back as a failure.
     */
    suspend fun exportBackup(file: File): Result<File> = withContext(ioContext) {
        runCatching {
            // first() takes the list as it is now; treatments added during the export are not in
            // the file.
            val treatments = repository.treatments.first().map { it.toEntity() }
            file.writeText(json.encodeToString(treatments))
            file
        }
    }

    /**
     * A missing file fails at readText. Decoding completes before anything is deleted, so a bad
     * file never clears the stored rows.
     */
    suspend fun importBackup(file: File): Result<Unit> = withContext(ioContext) {
        runCatching {
            val text = file.readText()
            // An invalid file is reported like an unreadable one, with the decoder's message.
            val treatments = try {
                json.decodeFromString<List<TreatmentEntity>>(text)
            } catch (e: SerializationException) {
                throw IOException(e.message, e)
            }
            // Reached only once the whole list has decoded; every row gets a new id.
            repository.replaceTreatments(treatments.map { it.toTreatment() })
        }
    }
}
