/*
 * Suspending action that closes the captured DrawerState; invoke returns once closing finishes.
 */
package app.compose

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

class DrawerCloseAction(val drawerState: DrawerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        drawerState.close()
    }
}
