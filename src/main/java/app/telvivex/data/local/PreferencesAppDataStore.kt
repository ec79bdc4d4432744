/*
 * Stores the app theme and the tracking start date in one Preferences DataStore named app_state.
 * Each value is read as a Flow mapped from the stored preferences and written with a suspend edit.
 * The theme is kept as its enum name and the date as epoch milliseconds.
 */
package app.telvivex.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.telvivex.ui.AppTheme
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.dataStore by preferencesDataStore(name = "app_state")

private val APP_THEME = stringPreferencesKey("app_theme")
private val TRACKING_START_DATE = longPreferencesKey("tracking_start_date")

class PreferencesAppDataStore(private val context: Context) : AppDataStore {
    override fun getAppTheme(): Flow<AppTheme> =
        context.dataStore.data.map { preferences ->
            preferences[APP_THEME]?.let { AppTheme.valueOf(it) } ?: AppTheme.SYSTEM
        }

    override suspend fun setAppTheme(theme: AppTheme) {
        context.dataStore.edit { it[APP_THEME] = theme.name }
    }

    override fun getTrackingStartDate(): Flow<Instant?> =
        context.dataStore.data.map { preferences -> preferences[TRACKING_START_DATE]?.let(Instant::ofEpochMilli) }

    override suspend fun setTrackingStartDate(date: Instant) {
        // toEpochMilli drops sub-millisecond precision, so reading the date back returns the
        // instant truncated to whole milliseconds.
        context.dataStore.edit { it[TRACKING_START_DATE] = date.toEpochMilli() }
    }
}
