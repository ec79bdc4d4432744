package app.telvivex.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * One DataStore per file name per process is required, so this delegate keeps a single instance
 * for the "app_state" file.
 */
private val Context.dataStore by preferencesDataStore(name = "app_state")
