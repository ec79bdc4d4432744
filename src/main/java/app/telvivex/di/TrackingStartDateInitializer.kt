/*
 * Reads the stored tracking start date once and, only when it is null, stores the current instant
 * taken from the app's clock.
 */
package app.telvivex.di

import app.telvivex.TelviVexApp
import kotlinx.coroutines.flow.first
import java.time.Instant

/**
 * Initializes the default tracking start date if not set.
 */
class TrackingStartDateInitializer(private val application: TelviVexApp) {
    suspend fun initialize() {
        val current = application.appDataStore.getTrackingStartDate().first()
        if (current == null) {
            val now = Instant.now(application.clock)
            application.appDataStore.setTrackingStartDate(now)
        }
    }
}
