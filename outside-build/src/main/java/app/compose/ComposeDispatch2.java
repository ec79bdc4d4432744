/*
 * Routes a call with a Composer and an Integer to one of twelve composable calls, chosen by kind,
 * each fed the three captured objects and flags. Kind 0 passes the captured destination,
 * navigation function and close action to MainScreens.DrawerContent with flags | 1 run through
 * updateChangedFlags, then returns NavDestinationKey.UNIT. Every other kind hands the captured
 * objects, flags, the composer and the caller's int to a library function and returns whatever it
 * returns. The objects are typed only when invoke casts them, so each construction must pair kind
 * with objects of the types its branch expects.
 */
package app.compose;

import lang.NavDestinationKey;

import android.view.View;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import functions.ClickAction;
import functions.ColumnContent;
import functions.ComposeFunction1;
import functions.ComposeFunction1Alt;
import functions.ComposeFunction2;

import model.Destination;

// Calls one of several composables, selected by kind, with the three captured arguments.
public final class ComposeDispatch2 implements ComposeFunction2 {
    /**
     * 0 to 10 have their own cases; every other value, negatives included, reaches the
     * NavBackStackEntry branch.
     */
    public final int kind;
    /**
     * Meaning and type vary with kind; all three are stored untyped and cast only inside invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Passed unchanged to the library calls, but ORed with 1 before updateChangedFlags in kind 0.
     */
    public final int flags;

    /**
     * Takes flags and kind first, then the three objects in field order.
     */
    public ComposeDispatch2(int flags, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Argument order differs from the other constructor: the object meant for second comes third
     * and is typed ComposeFunction1, and kind comes last.
     */
    public ComposeDispatch2(Object first, Object third, ComposeFunction1 second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
                switch (kind) {
            case 0: {
        Destination currentDestination = (Destination) this.first;
        ComposeFunction1 onNavigate = (ComposeFunction1) this.second;
        ClickAction onClose = (ClickAction) this.third;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();

                // flags | 1 sets bit 0 before remapping, e.g. flags 6 becomes 7; the cast of o1
                // above throws if the caller passes null or a non-Integer.
                MainScreens.DrawerContent(currentDestination, onNavigate, onClose, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return NavDestinationKey.UNIT;
            }

            case 1: {
        Modifier modifier = (Modifier) this.first;
        ComposeFunction1 onClick = (ComposeFunction1) this.second;
        String icon = (String) this.third;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // third is passed before second here, so the String must be captured as third and
                // the click function as second.
                return CanvasKt.a(
                    modifier,
                    icon,
                    onClick,
                    flags,
                    composer,
                    changed
                );
            }

            case 2: {
        TextContextMenuSession session = (TextContextMenuSession) this.first;
        TextContextMenuDataProvider dataProvider = (TextContextMenuDataProvider) this.second;
        ClickAction onDismissRequest = (ClickAction) this.third;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // Captured objects go in field order, then flags, the composer and the caller's
                // int; the remaining library kinds keep this order except 9 and 10.
                return DefaultTextContextMenuDropdownProvider_androidKt.d(
                    session,
                    dataProvider,
                    onDismissRequest,
                    flags,
                    composer,
                    changed
                );
            }

            case 3: {
        ProvidableCompositionLocal localItemProvider = (ProvidableCompositionLocal) this.first;
        ComposeFunction1Alt defaultMenuProvider = (ComposeFunction1Alt) this.second;
        ComposeFunction2 content = (ComposeFunction2) this.third;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                return BasicTextContextMenuProviderKt.b(
                    localItemProvider,
                    defaultMenuProvider,
                    content,
                    flags,
                    composer,
                    changed
                );
            }

            case 4: {
        OffsetProvider offsetProvider = (OffsetProvider) this.first;
        Alignment handleReferencePoint = (Alignment) this.second;
        ComposeFunction2 selectionMagnifierKey = (ComposeFunction2) this.third;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                return AndroidSelectionHandles_androidKt.b(
                    offsetProvider,
                    handleReferencePoint,
                    selectionMagnifierKey,
                    flags,
                    composer,
                    changed
                );
            }

            case 5: {
        View modifier = (View) this.first;
        Density onClose = (Density) this.second;
        ClickAction elevation = (ClickAction) this.third;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // View, Density and the click action come from first, second and third in that
                // order, followed by flags, composer and changed.
                return ExposedDropdownMenu_androidKt.a(modifier, onClose, elevation, flags, composer, changed);
            }

            case 6: {
        ComposeFunction2 activeContent = (ComposeFunction2) this.first;
        ComposeFunction2 inactiveContent = (ComposeFunction2) this.second;
        PaddingValues contentPadding = (PaddingValues) this.third;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                return SegmentedButtonKt.i(
                    activeContent,
                    inactiveContent,
                    contentPadding,
                    flags,
                    composer,
                    changed
                );
            }

            case 7: {
        ComposeFunction2 surfaceColor = (ComposeFunction2) this.first;
        ComposeFunction2 edge = (ComposeFunction2) this.second;
        ColumnContent focusedClockAlpha = (ColumnContent) this.third;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                return TimePickerDialogKt.c(
                    surfaceColor,
                    edge,
                    focusedClockAlpha,
                    flags,
                    composer,
                    changed
                );
            }

            case 8: {
        ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.first;
        // Only branch that leaves second and third uncast, so objects of any type are passed
        // through to the lambda call.
        Object firstParam = this.second;
        Object secondParam = this.third;
        // Unboxing o1 throws NullPointerException if the caller passes null, as in every branch
        // that reads it as an int.
        int changed = (Integer) o1;
        Composer composer = (Composer) o;

                return ComposableLambdaImpl.l(lambda, firstParam, secondParam, flags, composer, changed);
            }

            case 9: {
        LifecycleOwner lifecycleOwner = (LifecycleOwner) this.first;
        LifecycleStartStopEffectScope onStartStopEvents = (LifecycleStartStopEffectScope) this.third;
        ComposeFunction1 onStartEffectEvent = (ComposeFunction1) this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // third is passed before second, so the scope object must be captured as third;
                // kind 10 below uses the same swap.
                return LifecycleEffectKt.m(
                    lifecycleOwner,
                    onStartStopEvents,
                    onStartEffectEvent,
                    flags,
                    composer,
                    changed
                );
            }

            case 10: {
        LifecycleOwner lifecycleOwner = (LifecycleOwner) this.first;
        LifecycleResumePauseEffectScope onResumePauseEvents = (LifecycleResumePauseEffectScope) this.third;
        ComposeFunction1 onResumeEffectEvent = (ComposeFunction1) this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // Counterpart of kind 9 for resume and pause: lifecycle owner, then third, then
                // second.
                return LifecycleEffectKt.f(
                    lifecycleOwner,
                    onResumePauseEvents,
                    onResumeEffectEvent,
                    flags,
                    composer,
                    changed
                );
            }

            default: {
        NavBackStackEntry cachedBackStackEntry = (NavBackStackEntry) this.first;
        SaveableStateHolder saveableStateHolder = (SaveableStateHolder) this.second;
        ComposeFunction2 onTransitionComplete = (ComposeFunction2) this.third;

                // Handles kind 11 and any unlisted kind, casting the composer and the Integer
                // inline in the call.
                return NavBackStackEntryProviderKt.c(
                    cachedBackStackEntry,
                    saveableStateHolder,
                    onTransitionComplete,
                    flags,
                    (Composer) o,
                    (Integer) o1
                );
            }
        }
    }
}
