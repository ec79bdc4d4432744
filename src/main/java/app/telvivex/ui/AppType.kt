/*
 * The two kinds an AppScreenSlot can select, hypo and hyper. Each is paired with an icon and a
 * string resource for its label; HomeTest switches between them by tapping the labels "Hypo" and
 * "Hyper".
 */
package app.telvivex.ui

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.ui.graphics.vector.ImageVector
import app.telvivex.R

enum class AppType(val icon: ImageVector, @StringRes val title: Int) {
    HYPO(Icons.Filled.ArrowDownward, R.string.type_hypo),
    HYPER(Icons.Filled.ArrowUpward, R.string.type_hyper),
}
