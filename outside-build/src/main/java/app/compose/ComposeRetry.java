/*
 * Wraps a click action into a two-argument composable call: kind 0 passes it to
 * MainScreens.AppTopBar and any other kind to ScreenHost.Frame, both with flags | 1 run through
 * updateChangedFlags.
 */
package app.compose;

import lang.NavDestinationKey;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import functions.ClickAction;
import functions.ComposeFunction2;

import ui.ScreenHost;

public final class ComposeRetry implements ComposeFunction2 {
    public final int kind;
    public final ClickAction content;
    public final int flags;

    public ComposeRetry(int flags, int kind, ClickAction content) {
        this.kind = kind;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Setting bit 0 once here covers both branches, e.g. flags 2 becomes 3.
        int flags2 = flags | 1;
        switch (kind) {
            case 0: {
                MainScreens.AppTopBar(content, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(flags2));
                break;
            }
            default: {
                ScreenHost.Frame(content, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(flags2));
                break;
            }
        }
        return NavDestinationKey.UNIT;
    }
}
