/*
 * Turns a call with a Composer and an Integer into one of eleven composable calls, chosen by kind
 * and fed the single captured value. Kind 0 draws an icon itself, gating on the changed bits and
 * labelling it with the string from resId. Kinds 1, 2 and 8 upward hand the value to app screens,
 * with resId | 1 passed through updateChangedFlags, and return NavDestinationKey.UNIT. Kinds 3 to
 * 7 pass the value, resId and both call arguments to library functions and return their results.
 */
package app.compose;

import lang.NavDestinationKey;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.DialogNavigator;

import app.telvivex.domain.model.GeneralStats;
import app.telvivex.domain.model.Stats;
import app.telvivex.domain.model.Treatment;

import functions.ComposeFunction2;

import log.LogScreenKt;
import log.LogViewModel;

import stats.StatsScreenKt;
import stats.StatsViewModel;

// Calls one of several composables, selected by kind, with one captured value and an int.
public final class ComposeContent implements ComposeFunction2 {
    /**
     * Selects the branch in invoke; 0 to 9 have their own cases, and any other value, negatives
     * included, falls to the GeneralStats branch.
     */
    public final int kind;
    /**
     * Its required type depends on kind, for example ImageVector for 0 and Stats for 9; a mismatch
     * only shows up as a ClassCastException when invoke runs, not at construction.
     */
    public final Object value;
    /**
     * Read as a string resource id only in kind 0; kinds 1, 2 and 8 upward treat it as changed
     * flags, and kinds 3 to 7 pass it unchanged to the library call.
     */
    public final int resId;

    public ComposeContent(Object value, int resId, int kind) {
        this.kind = kind;
        this.value = value;
        this.resId = resId;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                ImageVector icon = (ImageVector) this.value;
                Composer composer = (Composer) o;
                int changed = (Integer) o1;
                // Lets the composer skip only when the low two bits of changed equal 2: changed 2
                // gives a false first argument, while changed 0 or 3 gives true and forces the
                // body to run.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Trace start and end sit behind the same check, so events are emitted in
                    // pairs and only while tracing is active.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(709184563, changed, -1, "app.telvivex.ui.NavigationDrawerItemWrapper.<anonymous> (MainActivity.kt:232)");
                    }
                    // The resolved string becomes the icon's content description.
                    String destination = StringResources_androidKt.stringResource(this.resId, composer, 0);
                    IconKt.Icon_ww6aTOc(
                        icon,
                        destination,
                        null,
                        0L,
                        composer,
                        0,
                        12
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // The skip path must still move the composer past this group, or the recorded
                    // group structure would no longer line up.
                    composer.skipToGroupEnd();
                }
                return NavDestinationKey.UNIT;
            }
            case 1: {
                LogViewModel viewModel = (LogViewModel) this.value;
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();

                // resId | 1 sets bit 0 before updateChangedFlags remaps it, e.g. 4 becomes 5; the
                // cast of o1 above throws if the caller passes null or a non-Integer.
                LogScreenKt.LogScreen(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(resId | 1));
                return NavDestinationKey.UNIT;
            }
            case 2: {
                Treatment treatment = (Treatment) this.value;
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();

                LogScreenKt.TreatmentItem(treatment, composer, RecomposeScopeImplKt.updateChangedFlags(resId | 1));
                return NavDestinationKey.UNIT;
            }
            case 3: {
        InfiniteTransition duration = (InfiniteTransition) this.value;
                // Returns the library result rather than NavDestinationKey.UNIT, and unboxing o1
                // throws if it is null.
                return InfiniteTransition.a(
                    duration,
                    resId,
                    (Composer)o,
                    (Integer )o1
                );
            }

            case 4: {
        Modifier modifier = (Modifier) this.value;
                Composer composer = (Composer) o;
                int changed = (Integer) o1;
                // Same shape as kind 3: captured value, resId, the composer and the unboxed int,
                // with the result handed back to the caller.
                return BoxKt.a(modifier, resId, composer, changed);
            }
            case 5: {
        TextFieldSelectionManager selectionManager = (TextFieldSelectionManager) this.value;
                Composer composer = (Composer) o;
                int changed = (Integer) o1;

                        return CoreTextFieldKt.d(
                            selectionManager,
                            resId,
                            composer,
                            changed
                        );
            }

            case 6: {
        TextLinkScope identity = (TextLinkScope) this.value;
                Composer invocation = (Composer) o;
                int count = (Integer) o1;

                return TextLinkScope.l(
                    identity,
                    resId,
                    invocation,
                    count
                );
            }

            case 7: {
        DialogNavigator currentBackStackEntry = (DialogNavigator) this.value;

                return DialogHostKt.b(
                    currentBackStackEntry,
                    resId,
                    (Composer)o,
                    (Integer) o1
                );
            }

            case 8: {
        StatsViewModel currentBackStackEntry = (StatsViewModel) this.value;
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();

                StatsScreenKt.StatsScreen(currentBackStackEntry, composer, RecomposeScopeImplKt.updateChangedFlags(resId | 1));
                return NavDestinationKey.UNIT;
            }

            case 9: {
        Stats stats = (Stats) this.value;
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();

                StatsScreenKt.StatsScreenContent(stats, composer, RecomposeScopeImplKt.updateChangedFlags(resId | 1));
                return NavDestinationKey.UNIT;
            }

            default: {
        GeneralStats generalStats = (GeneralStats) this.value;
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();

                // Reached for kind 10 and for every kind not listed above.
                StatsScreenKt.GeneralStatsCard(generalStats, composer, RecomposeScopeImplKt.updateChangedFlags(resId | 1));
                return NavDestinationKey.UNIT;
            }
        }
    }
}
