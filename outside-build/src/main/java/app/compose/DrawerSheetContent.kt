/*
 * Builds the drawer column of four DrawerItem rows for the current destination. The first three
 * rows are marked selected when destination equals HOME, LOG or SETTINGS. They call
 * DrawerNavigateAction with index 0, 1 or 2, passing onNavigate and onClose. The last row is never
 * selected and uses DrawerContextAction with the context. Each action is wrapped in remember keyed
 * on the objects it captures, so a new instance is made only when those change between
 * recompositions.
 */
package app.compose

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import model.Destination

class DrawerSheetContent(
    val destination: Destination,
    val onNavigate: Function1<Destination, Unit>,
    val onClose: Function0<Unit>,
    val context: Context,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        // Drawer sheet body, run through its compiled (ColumnScope, Composer, Int) form.
        val content: @Composable ColumnScope.() -> Unit = {
            Column {
                DrawerItem(
                    Icons.Default.Home,
                    2131689723,
                    destination == Destination.HOME,
                    remember(onNavigate, onClose) { DrawerNavigateAction(onNavigate, onClose, 0) },
                )
                DrawerItem(
                    Icons.AutoMirrored.Filled.List,
                    2131689725,
                    destination == Destination.LOG,
                    remember(onNavigate, onClose) { DrawerNavigateAction(onNavigate, onClose, 1) },
                )
                DrawerItem(
                    Icons.Default.Settings,
                    2131689729,
                    destination == Destination.SETTINGS,
                    remember(onNavigate, onClose) { DrawerNavigateAction(onNavigate, onClose, 2) },
                )
                DrawerItem(
                    Icons.Default.Lock,
                    2131689726,
                    false,
                    remember(context, onClose) { DrawerContextAction(0, context, onClose) },
                )
            }
        }
        // The cast passes the composer and change flags straight through, and p1 becomes the
        // lambda's ColumnScope receiver.
        @Suppress("UNCHECKED_CAST")
        (content as (ColumnScope, Composer, Int) -> Unit)(p1, p2, p3)
    }
}
