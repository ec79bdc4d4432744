/*
 * The three top-level screens an AppScreenSlot can show. Each is paired with an icon and a string
 * resource for its title; HomeTest reaches Home and Settings by these titles in the drawer.
 */
package app.telvivex.ui

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector
import app.telvivex.R

enum class Destination(val icon: ImageVector, @StringRes val title: Int) {
    HOME(Icons.Filled.Home, R.string.destination_home),
    STATISTICS(Icons.Filled.BarChart, R.string.destination_statistics),
    SETTINGS(Icons.Filled.Settings, R.string.destination_settings),
}
