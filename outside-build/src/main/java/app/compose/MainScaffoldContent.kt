/*
 * Composable body that lays out the main screen as a full-size Material 3 Scaffold. Its top bar,
 * bottom bar, snackbar host and content are each supplied as a remembered composable lambda built
 * from the captured fields. It is invoked with a Composer and a changed bitmask, and it skips to
 * the group end when Compose reports nothing to redo.
 */
package app.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ScaffoldKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import core.UnitValue
import functions.ComposeFunction2
import model.AppScreenSlot
import screens.ContentLambda
import scopes.CompositionScope

/**
 * Lays out the main scaffold with its top bar, bottom bar, snackbar host and content.
 */
public class MainScaffoldContent(
    @JvmField public val scope: CompositionScope?,
    @JvmField public val drawerState: DrawerState?,
    @JvmField public val tabState: AppScreenSlot?,
    @JvmField public val viewModel: MainViewModel?,
    @JvmField public val snackbarHostState: SnackbarHostState?,
) : ComposeFunction2 {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = p2 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(233880019, changed, -1,
                        "app.telvivex.ui.MainApp.<anonymous> (MainActivity.kt:108)")
            }
            // Each slot lambda is wrapped by rememberComposableLambda under its own key, so the
            // wrapper survives recomposition. The top and bottom bars use ComposeLambda kinds 2
            // and 3, whose trace keys match the keys given here.
            ScaffoldKt.Scaffold_TvnljyQ(Modifier.fillMaxSize(),
                    ComposableLambdaKt.rememberComposableLambda(-1436882537, true,
                            ComposeLambda(2, scope, drawerState), composer, 54),
                    ComposableLambdaKt.rememberComposableLambda(1973348952, true,
                            ComposeLambda(tabState, viewModel), composer, 54),
                    ComposableLambdaKt.rememberComposableLambda(1088613145, true,
                            SwitchLambda(snackbarHostState, 0), composer, 54),
                    null, 0, 0L, 0L, null,
                    ComposableLambdaKt.rememberComposableLambda(1858209442, true,
                            ContentLambda(2, tabState, snackbarHostState), composer, 54),
                    composer, 805309878, 496)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return UnitValue.instance
    }
}
