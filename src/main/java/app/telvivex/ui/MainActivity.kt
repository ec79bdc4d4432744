/*
 * Hosts the Compose UI and builds view models itself. defaultViewModelProviderFactory finds the
 * requested class in viewModelClasses and asks SwitchingProvider for that index, with 1 as the
 * third argument. setContent collects MainViewModel's state, turns its theme into a dark or light
 * Material colour scheme, and draws MainApp inside that theme.
 */
package app.telvivex.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.MainApp
import app.compose.MainViewModel
import app.telvivex.TelviVexApp
import app.telvivex.di.SwitchingProvider
import dagger.hilt.android.internal.lifecycle.NoHiltActivityComponent
import dagger.hilt.internal.GeneratedComponentManager
import log.LogViewModel
import settings.SettingsViewModel
import stats.StatsViewModel
import ui.DashboardViewModel

class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    /** What Hilt's generated activity would hand to hiltViewModel(); see NoHiltActivityComponent. */
    override fun generatedComponent(): Any = NoHiltActivityComponent.INSTANCE

    /** Builds every view model through the view-model side of [SwitchingProvider]. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // indexOf compares Class objects, so only the five listed classes match; a
                // subclass or any other class gives -1.
                val index = viewModelClasses.indexOf(modelClass)
                // An unlisted class fails here with IllegalArgumentException, so -1 never reaches
                // SwitchingProvider.
                require(index >= 0) { "Unknown view model $modelClass" }
                // This factory does not cache anything. ViewModelProvider keeps each view model in
                // its store, so this line runs once per class and owner.
                return SwitchingProvider((application as TelviVexApp).component, index, 1).get() as T
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val viewModel: MainViewModel = hiltViewModel()
            val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
            // For example, DARK gives darkColorScheme() whatever the device says, while SYSTEM
            // follows isSystemInDarkTheme().
            val darkTheme = when (uiState.theme) {
                AppTheme.SYSTEM -> isSystemInDarkTheme()
                AppTheme.LIGHT -> false
                AppTheme.DARK -> true
            }
            MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme()) {
                MainApp(viewModel, uiState)
            }
        }
    }

    /**
     * Each position is the index SwitchingProvider receives; for example, MainViewModel is built
     * as view model 2. Reordering this list would hand back the wrong class.
     */
    private companion object {
        /** In SwitchingProvider's view-model index order. */
        val viewModelClasses = listOf(
            DashboardViewModel::class.java,
            LogViewModel::class.java,
            MainViewModel::class.java,
            SettingsViewModel::class.java,
            StatsViewModel::class.java,
        )
    }
}
