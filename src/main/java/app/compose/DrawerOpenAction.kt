/*
 * Suspending action that opens the captured DrawerState; invoke returns once opening finishes.
 */
package app.compose

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

class DrawerOpenAction(val drawerState: DrawerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        drawerState.open()
    }
}
