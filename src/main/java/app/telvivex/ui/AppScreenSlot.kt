package app.telvivex.ui

/**
 * What the main screen shows: the selected type, destination and theme.
 */
data class AppScreenSlot(
    val type: AppType,
    val screen: Destination,
    val theme: AppTheme,
)
