/*
 * Routes a call with a Composer and an Integer to one of seventeen composable calls, chosen by
 * kind, each fed the two captured objects and flags. Kinds 0 to 3, 14, 15 and the default call app
 * screens and settings pieces, forcing bit 0 of flags and passing it through updateChangedFlags
 * before returning NavDestinationKey.UNIT. Kinds 4 to 13 hand first, second, flags, the composer
 * and the caller's int to library functions and return their results. Two constructors fix kind
 * for the main app screen and the keyed lambda case, so only the general constructor needs kind
 * chosen by the caller.
 */
package app.compose;

import lang.NavDestinationKey;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import functions.ComposeFunction1;
import functions.ComposeFunction2;

import java.util.Collection;
import java.util.List;

import model.AppLanguage;
import model.AppScreenSlot;
import model.AppTheme;
import model.AppType;

import settings.SettingsScreenKt;
import settings.SettingsViewModel;

import ui.ScreenHost;
import ui.UiState;

// Calls one of several composables, selected by kind, with the two captured arguments.
public final class ComposeDispatch3 implements ComposeFunction2 {
    /**
     * Values 0 to 15 have their own cases; anything else, negatives included, reaches the settings
     * screen branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Library calls get it unchanged; the app composable branches OR it with 1 first.
     */
    public final int flags;

    public ComposeDispatch3(int flags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Fixes kind 2 and stores the view model in second and the screen slot in first, which is the
     * layout case 2 reads back.
     */
    public ComposeDispatch3(MainViewModel viewModel, AppScreenSlot onNavigateBack, int flags) {
        this.kind = 2;
        this.second = viewModel;
        this.first = onNavigateBack;
        this.flags = flags;
    }

    /**
     * Fixes kind 11; the array goes in first and the block in second, matching the casts in case
     * 11.
     */
    public ComposeDispatch3(Object[] keys, int flags, ComposableLambdaNImpl block) {
        this.kind = 11;
        this.first = keys;
        this.flags = flags;
        this.second = block;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
                switch (kind) {
            case 0: {
        AppScreenSlot destination = (AppScreenSlot) this.first;
        SnackbarHostState snackbarHostState = (SnackbarHostState) this.second;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();

                // flags | 1 sets bit 0 before updateChangedFlags remaps it, e.g. flags 0 becomes
                // 1; the cast of o1 above throws on null or a non-Integer.
                MainScreens.MainContent(destination, snackbarHostState, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return NavDestinationKey.UNIT;
            }

            case 1: {
        AppType currentAppMode = (AppType) this.first;
        ComposeFunction1 onModeSelected = (ComposeFunction1) this.second;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();

                // Current mode in first, selection callback in second; flags | 1 again forces bit
                // 0 before remapping.
                MainScreens.BottomNavigationBar(currentAppMode, onModeSelected, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return NavDestinationKey.UNIT;
            }

            case 2: {
        MainViewModel appViewModel = (MainViewModel) this.second;
        AppScreenSlot destination = (AppScreenSlot) this.first;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();

                MainScreens.MainApp(appViewModel, destination, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return NavDestinationKey.UNIT;
            }

            case 3: {
        UiState uiState = (UiState) this.first;
        SnackbarHostState snackbarHostState = (SnackbarHostState) this.second;
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();

                // Same call shape as kinds 0 to 2, but the target lives in ScreenHost rather than
                // MainScreens.
                ScreenHost.Content(uiState, snackbarHostState, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return NavDestinationKey.UNIT;
            }

            case 4: {
        Transition modifier = (Transition) this.first;
        Object selectedTab = this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // second is passed untyped, so any object captured there reaches the call as it
                // is.
                return Transition.b(
                    modifier,
                    selectedTab,
                    flags,
                    composer,
                    changed
                );
            }

            case 5: {
        Modifier modifier = (Modifier) this.first;
        ComposeFunction1 onTap = (ComposeFunction1) this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                return CanvasKt.b(modifier, onTap, flags, composer, changed);
            }

            case 6: {
        ContextMenuScope items = (ContextMenuScope) this.first;
        ContextMenuColors defaultMenuProvider = (ContextMenuColors) this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                return ContextMenuScope.a(
                    items,
                    defaultMenuProvider,
                    flags,
                    composer,
                    changed
                );
            }

            case 7: {
        ProvidedValue keys = (ProvidedValue) this.first;
        ComposeFunction2 block = (ComposeFunction2) this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // Kind 7 captures one ProvidedValue while kind 8 captures an array of them;
                // swapping the two kinds fails the cast.
                return CompositionLocalKt.a(keys, block, flags, composer, changed);
            }

            case 8: {
        ProvidedValue[] values = (ProvidedValue[]) this.first;
        ComposeFunction2 content = (ComposeFunction2) this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                return CompositionLocalKt.c(values, content, flags, composer, changed);
            }

            case 9: {
        CompositionLocalContext composeFunction1 = (CompositionLocalContext) this.first;
        ComposeFunction2 composeFunction2 = (ComposeFunction2) this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // CompositionLocalContext in first and content in second; flags, composer and
                // changed follow in the usual order.
                return CompositionLocalKt.b(composeFunction1, composeFunction2, flags, composer, changed);
            }

            case 10: {
        ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.first;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // second is passed without a cast, so the lambda receives whatever object was
                // captured.
                return ComposableLambdaImpl.o(lambda, this.second, flags, composer, changed);
            }

            case 11: {
        Object[] inputs = (Object[]) this.first;
        ComposableLambdaNImpl block = (ComposableLambdaNImpl) this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // flags sits between the inputs and the block here, unlike the other library calls
                // where it follows both captured objects.
                return ComposableLambdaNImpl.a(
                    inputs,
                    flags,
                    block,
                    composer,
                    changed
                );
            }

            case 12: {
        List backStack = (List) this.first;
        Collection inProgressDialogs = (Collection) this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // first must be a List and second any Collection; other types fail these casts.
                return DialogHostKt.e(
                    backStack,
                    inProgressDialogs,
                    flags,
                    composer,
                    changed
                );
            }

            case 13: {
        SaveableStateHolder saveableStateHolder = (SaveableStateHolder) this.first;
        ComposeFunction2 content = (ComposeFunction2) this.second;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;

                // The state holder and content must be captured in that order; a swapped pair
                // fails the casts.
                return NavBackStackEntryProviderKt.b(
                    saveableStateHolder,
                    content,
                    flags,
                    composer,
                    changed
                );
            }

            case 14: {
        AppTheme currentTheme = (AppTheme) this.first;
        ComposeFunction1 onThemeSelected = (ComposeFunction1) this.second;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();

                // Kinds 14 and 15 share a shape: the current choice in first and the selection
                // callback in second.
                SettingsScreenKt.themeOptions(currentTheme, onThemeSelected, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return NavDestinationKey.UNIT;
            }

            case 15: {
        AppLanguage currentLanguage = (AppLanguage) this.first;
        ComposeFunction1 onLanguageSelected = (ComposeFunction1) this.second;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();

                SettingsScreenKt.languageOptions(currentLanguage, onLanguageSelected, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return NavDestinationKey.UNIT;
            }

            // Handles kind 16 and any other unlisted kind.
            default: {
        SettingsViewModel viewModel = (SettingsViewModel) this.first;
        SnackbarHostState snackbarHostState = (SnackbarHostState) this.second;
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();

                SettingsScreenKt.settingsScreen(viewModel, snackbarHostState, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return NavDestinationKey.UNIT;
            }
        }
    }
}
