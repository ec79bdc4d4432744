package app.telvivex.data.local

import app.telvivex.ui.AppTheme
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * App preferences: readers get flows, writers suspend.
 */
interface AppDataStore {
    /** SYSTEM until a theme is stored. */
    fun getAppTheme(): Flow<AppTheme>

    suspend fun setAppTheme(theme: AppTheme)

    /** null until a start date is stored. */
    fun getTrackingStartDate(): Flow<Instant?>

    suspend fun setTrackingStartDate(date: Instant)
}
