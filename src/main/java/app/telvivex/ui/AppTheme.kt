/*
 * The theme choices. MainActivity resolves SYSTEM from the device's dark-mode setting.
 */
package app.telvivex.ui

enum class AppTheme {
    SYSTEM,
    LIGHT,
    DARK,
}
