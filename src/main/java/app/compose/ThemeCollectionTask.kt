package app.compose

// Keeps the theme of the UI state in sync with the stored setting
class ThemeCollectionTask(private val viewModel: MainViewModel) {
    /**
     * Suspends for as long as the stored theme flow keeps emitting; it ends only when that flow
     * completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        viewModel.appDataStore.getAppTheme().collect(UiStateCollector(viewModel))
    }
}
