/*
 * Copies each emitted stored theme into the UI state, using SYSTEM when the stored value is null.
 */
package app.compose

import app.telvivex.ui.AppTheme
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(private val viewModel: MainViewModel) : FlowCollector<AppTheme?> {
    override suspend fun emit(value: AppTheme?) {
        // Only the theme changes; screen and type are kept.
        viewModel.uiState.value = viewModel.uiState.value.copy(theme = value ?: AppTheme.SYSTEM)
    }
}
