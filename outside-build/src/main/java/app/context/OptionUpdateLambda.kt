/*
 * Dispatches a two-argument call to one of thirty branches chosen by kind. Kinds 0 and 1 are fold
 * steps over context elements. Kinds 2 to 14 are composable bodies that receive a Composer and its
 * changed bitmask. Every other value forwards a scope and a state object to a library function.
 * Each composable body runs the same sequence: ask the composer whether to run, open a trace
 * section if tracing is active, emit UI, close the trace section, or otherwise skip to the end of
 * its group. Callers must pass arguments whose runtime types match the chosen kind, because every
 * branch casts them without checking.
 */
package app.context

import functions.ComposeFunction2
import app.compose.ComposeLambda
import app.compose.MainViewModel
import ui.HypoComponents
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import model.Offset
import state.MutableStateHolder
import viewmodel.ViewModelFactoryProvider

/**
 * Two-argument lambdas merged into one class; [kind] selects which body runs.
 */
class OptionUpdateLambda(
    val kind: Int
): ComposeFunction2 {
    /**
     * The result is a String for kind 0, a context for kind 1, Unit for kinds 2 to 14, and
     * whatever the delegated function returns for every other kind. An argument of the wrong type
     * makes the cast throw ClassCastException before any work is done.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? = when (kind) {
        // Fold step where p1 is the text built so far and p2 is the next element. Starting from an
        // empty string, elements A and then B yield "A" and then "A, B", so the result never
        // starts with a separator.
        0 -> {
            // Joins context elements into a comma-separated description
            p1 as String
            // The empty check runs on the accumulator only, so an element whose own toString is
            // empty still adds a trailing ", " after the first one.
            p2 as ContextElement

            if (p1.isEmpty()) p2.toString() else "$p1, $p2"
        }

        // Fold step where p1 is the context accumulated so far and p2 is the element being added
        // to it.
        1 -> {
            // Adds an element to a context, keeping the interceptor outermost
            p1 as CoroutineContextHolder
            p2 as ContextElement

            // Removing any entry with p2's key first means a duplicate key replaces the older
            // element instead of keeping both.
            val removed = p1.minusKey(p2.key)

            // This compares by identity with the INSTANCE object. When nothing else is left after
            // the removal, the result is p2 alone with no CombinedContext wrapper.
            if (removed === CoroutineDispatchers.INSTANCE) {
                p2
            } else {
                // A null lookup means there is no interceptor, and the elvis branch below wraps p2
                // together with the remainder. This also covers the case where p2's key is
                // InterceptorKey.INSTANCE, because the older copy of that key was already removed
                // above.
                val interceptor = removed[InterceptorKey.INSTANCE]

                interceptor?.let {
                    // The interceptor is taken out here so it can be added back as the first
                    // argument of the outermost CombinedContext.
                    val withoutInterceptor = removed.minusKey(InterceptorKey.INSTANCE)
                    // If the interceptor was the only other entry, the result is just the pair of
                    // interceptor and p2.
                    if (withoutInterceptor === CoroutineDispatchers.INSTANCE) {
                        CombinedContext(
                            it,
                            p2
                        )
                    } else {
                        // Example: with p1 holding A and interceptor I, and p2 = B, removed is {A,
                        // I} and withoutInterceptor is A, so the result is CombinedContext(I,
                        // CombinedContext(B, A)).
                        CombinedContext(
                            it,
                            CombinedContext(
                                p2,
                                withoutInterceptor
                            )
                        )
                    }
                } ?: CombinedContext(
                    p2,
                    removed
                )
            }
        }

        // Top-level themed body: it resolves the view model, reads its UI state, picks a color
        // scheme and wraps the nested content in MaterialTheme.
        2 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                // The low two bits of changed decide whether the body can skip. With changed = 2
                // the first argument is false and the flag is 0, so the composer may skip. With 0
                // or 3 the first argument is true, so the body runs. Every composable branch below
                // uses the same test.
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    // Tracing calls are paired. The start here is matched by traceEventEnd only on
                    // the same executed path, never on the skip path. The numeric key and the info
                    // string label this body in traces, changed is recorded as the first dirty
                    // mask, and -1 is passed for the second.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2078986018,
                            changed,
                            -1,
                            "app.telvivex.ui.ComposableSingletons\$MainActivityKt.lambda\$2078986018.<anonymous> (MainActivity.kt:72)"
                        )
                    }

                    // Throws IllegalStateException when the composition provides no store owner,
                    // because the view model would have nowhere to live.
                    val vmStoreOwner = LocalViewModelStoreOwner.current ?: error(
                        message = "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    )

                    // The factory is built from the same owner and composer, then handed to
                    // viewModel below.
                    val vmFactory = ViewModelFactoryProvider.defaultFactory(
                        owner = vmStoreOwner,
                        composer = this
                    )

                    // The owner's default creation extras are used only when it implements
                    // HasDefaultViewModelProviderFactory. Any other owner gets
                    // CreationExtras.Empty.
                    val vmDefCreateExtras = vmStoreOwner.takeIf { owner ->
                        owner is HasDefaultViewModelProviderFactory
                    }?.let { owner ->
                        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
                    } ?: CreationExtras.Empty

                    /*Instantiate*/
                    val vm: MainViewModel = viewModel(
                        modelClass = MainViewModel::class,
                        viewModelStoreOwner = vmStoreOwner,
                        key = null,
                        factory = vmFactory,
                        extras = vmDefCreateExtras
                    )

                    // Collects the flow only while the lifecycle is at least STARTED and exposes
                    // the latest value as Compose state. Reading value below subscribes this body
                    // to recomposition when that value changes.
                    val uiState = vm.uiStateFlow.collectAsStateWithLifecycle()
                    // Maps the theme by ordinal: 0 follows the system setting, 1 forces light and
                    // 2 forces dark. Any other ordinal throws, and reordering the enum would
                    // silently change this mapping.
                    val darkTheme = when (uiState.value.theme.ordinal) {
                        0 -> isSystemInDarkTheme()
                        1 -> false
                        2 -> true
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Both branches use the library's default schemes, with no custom colors.
                    val colorScheme = when {
                        darkTheme -> darkColorScheme()
                        else -> lightColorScheme()
                    }

                    // The content lambda is remembered under a fixed key with tracking enabled. It
                    // is built from ComposeLambda kind 0 and receives the view model and the state
                    // object itself, not its current value.
                    MaterialTheme(
                        colorScheme = colorScheme,
                        content = rememberComposableLambda(
                            -1148334090,
                            true,
                            ComposeLambda(0, vm, uiState)
                        )
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping keeps the UI this group emitted last time.
                    skipToGroupEnd()
                }
            }
            // Composable bodies return Unit so they fit the shared Any? return type.
            Unit
        }

        3 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1218757488,
                            changed,
                            -1,
                            "app.telvivex.ui.ComposableSingletons\$MainActivityKt.lambda\$1218757488.<anonymous> (MainActivity.kt:154)"
                        )
                    }

                    // Menu icon whose accessibility description is read from a string resource
                    // each time this body runs.
                    Icon(
                        imageVector = Icons.Default.Menu,
                        contentDescription = stringResource(2131689736)
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        4 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -89929453,
                            changed,
                            -1,
                            "app.telvivex.ui.ComposableSingletons\$MainActivityKt.lambda\$-89929453.<anonymous> (MainActivity.kt:251)"
                        )
                    }

                    // Same structure as the menu icon, using the Info icon and a different
                    // description resource.
                    Icon(
                        imageVector = Icons.Default.Info,
                        contentDescription = stringResource(2131689759)
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        5 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1124676688,
                            changed,
                            -1,
                            "app.telvivex.ui.ComposableSingletons\$MainActivityKt.lambda\$-1124676688.<anonymous> (MainActivity.kt:256)"
                        )
                    }

                    // Text label read from a string resource. The lookup repeats whenever this
                    // body executes rather than being cached here.
                    Text(stringResource(2131689724))

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        6 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            865908042,
                            changed,
                            -1,
                            "app.telvivex.ui.ComposableSingletons\$MainActivityKt.lambda\$865908042.<anonymous> (MainActivity.kt:263)"
                        )
                    }

                    // The AutoMirrored List icon flips horizontally in right-to-left layouts.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.List,
                        contentDescription = stringResource(2131689750)
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        7 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1388739417,
                            changed,
                            -1,
                            "app.telvivex.ui.ComposableSingletons\$MainActivityKt.lambda\$-1388739417.<anonymous> (MainActivity.kt:268)"
                        )
                    }

                    // Another resource-backed text label, built the same way as kind 5.
                    Text(stringResource(2131689730))

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        8 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            439894657,
                            changed,
                            -1,
                            "app.telvivex.ui.hypo.ComposableSingletons\$HypoScreenKt.lambda\$439894657.<anonymous> (HypoScreen.kt:78)"
                        )
                    }

                    // Draws a drawable resource through a painter rather than an ImageVector,
                    // sized to a fixed 140 dp square.
                    Icon(
                        painter = painterResource(2131165413),
                        contentDescription = stringResource(2131689526),
                        modifier = Modifier.size(140.dp)
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        9 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1472454589,
                            changed,
                            -1,
                            "app.telvivex.ui.hypo.ComposableSingletons\$HypoScreenKt.lambda\$-1472454589.<anonymous> (HypoScreen.kt:105)"
                        )
                    }

                    // A single-character literal at 24 sp. It is not taken from a string resource,
                    // so it does not change with locale.
                    Text(
                        text = "\u2212",
                        fontSize = 24.sp
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        10-> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -258245996,
                            changed,
                            -1,
                            "app.telvivex.ui.hypo.ComposableSingletons\$HypoScreenKt.lambda\$-258245996.<anonymous> (HypoScreen.kt:174)"
                        )
                    }

                    // Each remember call owns its own slot, so the four holders are independent.
                    // All start at 5 and keep their values across recompositions of this body, but
                    // they reset if this body leaves the composition.
                    HypoComponents.HypoContent(
                        Offset(0, 0),
                        remember { MutableStateHolder(5) },
                        remember { MutableStateHolder(5) },
                        remember { MutableStateHolder(5) },
                        remember { MutableStateHolder(5) }
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        11 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1028902636,
                            changed,
                            -1,
                            "app.telvivex.ui.hypo.ComposableSingletons\$HypoScreenKt.lambda\$1028902636.<anonymous> (HypoScreen.kt:188)"
                        )
                    }

                    // Fixed count of 15 with no state, so the label is identical on every
                    // recomposition.
                    HypoComponents.CountLabel(15)

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        12 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            249709665,
                            changed,
                            -1,
                            "app.telvivex.ui.hypo.ComposableSingletons\$HypoScreenKt.lambda\$249709665.<anonymous> (HypoScreen.kt:196)"
                        )
                    }

                    // A remembered holder starting at 5, paired with a fixed 30.
                    HypoComponents.CountButton(
                        remember { MutableStateHolder(5) },
                        30
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        13 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            593899150,
                            changed,
                            -1,
                            "app.telvivex.ui.hypo.ComposableSingletons\$HypoScreenKt.lambda\$593899150.<anonymous> (HypoScreen.kt:207)"
                        )
                    }

                    // Same call as kind 14 except the first argument is 15 instead of 0. Both pass
                    // two separately remembered holders that start at 5.
                    HypoComponents.CountStepper(
                        15,
                        remember { MutableStateHolder(5) },
                        remember { MutableStateHolder(5) }
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        14 -> {
            val composer = p1 as Composer
            val changed = p2 as Int

            composer.apply {
                if (shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            827923083,
                            changed,
                            -1,
                            "app.telvivex.ui.hypo.ComposableSingletons\$HypoScreenKt.lambda\$827923083.<anonymous> (HypoScreen.kt:219)"
                        )
                    }

                    // Zero as the first argument, with the same holder setup as kind 13.
                    HypoComponents.CountStepper(
                        0,
                        remember { MutableStateHolder(5) },
                        remember { MutableStateHolder(5) }
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    skipToGroupEnd()
                }
            }
            Unit
        }

        // Kinds 15 to 28 pass p1 and p2 to a library function and return its result unchanged. The
        // cast on p2 must match the state type named in each branch.
        15 -> LazyListState.c(
            p1 as SaverScope,
            p2 as LazyListState
        )

        // Same state type as kind 15, but routed to the Companion's function instead.
        16 -> LazyListState.Companion.c(
            p1 as SaverScope,
            p2 as LazyListState
        )

        17 -> LazyListState.Companion.a(
            p1 as SaverScope,
            p2 as LazyListState
        )

        // The only forwarding branch whose first argument is not a SaverScope: it takes a span
        // scope and an Int.
        18 -> LazyGridIntervalContent.e(
            p1 as LazyGridItemSpanScope,
            p2 as Int
        )

        // Kinds 19 to 21 repeat the pattern of kinds 15 to 17 for grid state.
        19 -> LazyGridState.b(
            p1 as SaverScope,
            p2 as LazyGridState
        )

        20 -> LazyGridState.Companion.b(
            p1 as SaverScope,
            p2 as LazyGridState
        )

        21 -> LazyGridState.Companion.a(
            p1 as SaverScope,
            p2 as LazyGridState
        )

        22 -> LazyStaggeredGridState.a(
            p1 as SaverScope,
            p2 as LazyStaggeredGridState
        )

        23 -> SelectionRegistrarImpl.a(
            p1 as SaverScope,
            p2 as SelectionRegistrarImpl
        )

        24 -> CarouselPagerState.f(
            p1 as SaverScope,
            p2 as CarouselPagerState
        )

        25 -> CarouselState.c(
            p1 as SaverScope,
            p2 as CarouselState
        )

        26 -> PullToRefreshStateImpl.a(
            p1 as SaverScope,
            p2 as PullToRefreshStateImpl
        )

        // Kinds 27 and 28 and the else branch all route text-related values to SaversKt.
        27 -> SaversKt.l(
            p1 as SaverScope,
            p2 as AnnotatedString
        )

        // Any kind not matched above, including negative values and values above 28, falls through
        // to the TextGeometricTransform branch after this one and fails its cast if p2 has another
        // type.
        28 -> SaversKt.p(
            p1 as SaverScope,
            p2 as TextDecoration
        )

        else -> SaversKt.Q(
            p1 as SaverScope,
            p2 as TextGeometricTransform
        )
    }
}
