/*
 * Holds the app's navigation and theme state in one MutableStateFlow. The UI reads and writes it
 * directly, and the same flow is also exposed read-only as uiStateFlow. On creation, the view
 * model starts collecting the stored theme into that state for as long as it lives.
 */
package app.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.telvivex.data.local.AppDataStore
import app.telvivex.ui.AppScreenSlot
import app.telvivex.ui.AppTheme
import app.telvivex.ui.AppType
import app.telvivex.ui.Destination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    val appDataStore: AppDataStore
) : ViewModel() {

    /**
     * These defaults apply until the stored theme arrives: HYPO type, HOME screen and SYSTEM
     * theme.
     */
    val uiState: MutableStateFlow<AppScreenSlot> = MutableStateFlow(
        AppScreenSlot(
            type = AppType.HYPO,
            screen = Destination.HOME,
            theme = AppTheme.SYSTEM
        )
    )
    val uiStateFlow: StateFlow<AppScreenSlot> = uiState.asStateFlow()

    init {
        // The collection runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            ThemeCollectionTask(this@MainViewModel).run()
        }
    }
}
