/*
 * Packs several Compose lambda bodies into one two-argument function object. `kind` picks the
 * body, `first` and `second` carry the captured values, and `p1` and `p2` are the arguments that
 * body expects. Kinds 0 to 3 are composable bodies called with a Composer and a changed bitmask;
 * each either runs its content between optional trace markers or calls skipToGroupEnd, and returns
 * UnitValue.instance. Kind 0 shows the current screen, kind 1 builds the top bar row, kind 2
 * remembers the menu action for the top bar, and kind 3 adds the bottom bar on the home screen.
 * The remaining kinds pass the captured pair and both arguments to library helpers and return
 * their result.
 */
package app.compose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.material3.DrawerState
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.material3.carousel.CarouselStateKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Dp
import core.UnitValue
import functions.ClickAction
import functions.ComposeFunction1
import functions.ComposeFunction2
import model.AppScreenSlot
import model.Screen
import nodes.NodeUpdates
import reflection.FunctionHandle
import saving.SaveConfiguration
import scopes.CompositionScope
import serial.ValueSerializer

/**
 * Two-argument function whose behaviour is chosen by [kind].
 */
public class ComposeLambda : ComposeFunction2 {
    /**
     * Selects the branch of invoke; any value other than 0 to 7, negatives included, falls to the
     * final branch.
     */
    @JvmField
    public val kind: Int

    /**
     * The types held in `first` and `second` depend on `kind`, and invoke casts them without
     * checking, so a pair that does not match its kind fails at the cast when invoked.
     */
    @JvmField
    public val first: Any?

    @JvmField
    public val second: Any?

    public constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Builds the kind 3 bottom-bar lambda; the slot goes into `second` and the view model into
     * `first`, matching the casts in branch 3.
     */
    public constructor(screenSlot: AppScreenSlot?, viewModel: MainViewModel?) {
        kind = 3
        second = screenSlot
        first = viewModel
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val viewModel = first as MainViewModel
            val state = second as State<*>
            val composer = p1 as Composer
            val changed = p2 as Int
            // Standard Compose skip check: the body runs unless the low two bits of `changed`
            // equal 2 (inputs reported unchanged) and the composer allows skipping, so changed = 2
            // may skip while changed = 0 always runs. When skipped, skipToGroupEnd keeps the slot
            // table aligned.
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1148334090, changed, -1,
                            "app.telvivex.ui.ComposableSingletons\$MainActivityKt.lambda\$2078986018.<anonymous>.<anonymous> (MainActivity.kt:83)")
                }
                // Reading state.value during composition subscribes this body to the state, so a
                // new screen slot recomposes it; the cast assumes the state holds an
                // AppScreenSlot.
                MainScreens.screenContent(viewModel, state.value as AppScreenSlot, composer, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            UnitValue.instance
        }
        1 -> {
            val values = first as PaddingValues
            val onMenuClick = second as ClickAction
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-500605714, changed, -1,
                            "app.telvivex.ui.AppTopBar.<anonymous> (MainActivity.kt:144)")
                }
                val companion = Modifier.Companion
                // Modifiers apply outer to inner, so padding(values) wraps the fixed 64 dp height.
                // A 24 dp top inset, for example, makes the bar take 88 dp, and the 4 dp
                // horizontal padding then insets the row content.
                val modifier = companion.fillMaxWidth().padding(values).height(Dp(64f)).padding(horizontal = Dp(4f))
                val centerVertically = Alignment.CenterVertically
                // A Row inlined by hand, using a Start-arranged, vertically centred measure policy
                // for the node emitted below.
                val policy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                // Compared with the remembered value below, so the node's key hash is rewritten
                // only when inserting or when it differs.
                val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                val nodeCompanion = ComposeUiNode.Companion
                val constructor = nodeCompanion.Constructor
                // Emitting a node needs an applier; invalidApplier is called when there is none.
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                // Must be matched by the endNode after the children. While inserting, a fresh
                // ComposeUiNode is created; otherwise the existing node is reused.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                // Sets the measure policy and composition locals on the node, and returns the
                // setter used for the key hash.
                val keyHashSetter = NodeUpdates.setPolicyAndLocals(nodeCompanion, composer, policy, composer, localMap)
                if (composer.inserting || composer.rememberedValue() != hashCode) {
                    NodeUpdates.setCompositeKeyHash(keyHashSetter, hashCode, composer, hashCode)
                }
                // Applies the materialized modifier, not the raw chain, so composed modifiers are
                // resolved against this composer.
                updater.set(materialized, nodeCompanion.SetModifier)
                // The icon button and the title are emitted between startReusableNode and endNode,
                // so they become the row's children in this order.
                IconButtonKt.IconButton(onMenuClick, null, false, null, null, null,
                        TopBarSingletons.menuButtonContent, composer, 1572864, 62)
                // The title comes from a string resource, styled with the theme's titleLarge and
                // padded 8 dp from the icon.
                val title = StringResources_androidKt.stringResource(2131689500, composer, 0)
                val titleLarge = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).titleLarge
                TextKt.Text_Nvy7gAk(title, companion.padding(start = Dp(8f)), 0L, null, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, titleLarge, composer, 48, 0, 131068)
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            UnitValue.instance
        }
        2 -> {
            val scope = first as CompositionScope
            val drawerState = second as DrawerState
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1436882537, changed, -1,
                            "app.telvivex.ui.MainApp.<anonymous>.<anonymous> (MainActivity.kt:112)")
                }
                // The `or` operator, unlike `||`, evaluates both changed calls every time. The
                // action is rebuilt when the scope instance or drawerState changed, or on first
                // composition when rememberedValue returns Composer.Empty; otherwise topBar
                // receives the same ClickAction.
                val inputsChanged = composer.changedInstance(scope) or composer.changed(drawerState)
                var action = composer.rememberedValue()
                if (inputsChanged || action == Composer.Empty) {
                    action = DrawerAction(1, drawerState, scope)
                    composer.updateRememberedValue(action)
                }
                MainScreens.topBar(action as ClickAction, composer, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            UnitValue.instance
        }
        3 -> {
            val screenSlot = second as AppScreenSlot
            val viewModel = first as MainViewModel
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1973348952, changed, -1,
                            "app.telvivex.ui.MainApp.<anonymous>.<anonymous> (MainActivity.kt:117)")
                }
                // Only the home screen gets a bottom bar. Both branches open replace groups with
                // different keys and share the endReplaceGroup below, so switching screens drops
                // the other branch's remembered slots instead of mismatching them.
                if (screenSlot.screen == Screen.HOME) {
                    composer.startReplaceGroup(-1473629985)
                    val tab = screenSlot.tab
                    val changedInstance = composer.changedInstance(viewModel)
                    var selectTab = composer.rememberedValue()
                    // Keyed only on the view model instance, so the selectTab method reference is
                    // created once per view model and reused across recompositions.
                    if (changedInstance || selectTab == Composer.Empty) {
                        val reference = MethodReference(1, viewModel, MainViewModel::class.java, "selectTab",
                                "selectTab(Lapp/telvivex/ui/model/AppTab;)V", 0, 1)
                        composer.updateRememberedValue(reference)
                        selectTab = reference
                    }
                    // The remembered reference is cast through FunctionHandle to ComposeFunction1
                    // and handed to bottomBar together with the current tab.
                    MainScreens.bottomBar(tab, (selectTab as FunctionHandle) as ComposeFunction1, composer, 0)
                } else {
                    composer.startReplaceGroup(-1478384982)
                }
                composer.endReplaceGroup()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            UnitValue.instance
        }
        // Kinds 4 to 7 are not composable bodies: each casts its captured pair and arguments and
        // returns whatever the helper returns, not UnitValue.
        4 -> {
            val state = first as TextFieldSelectionState
            val scope = second as CompositionScope
            val builderScope = p1 as TextContextMenuBuilderScope
            TextFieldSelectionState_androidKt.e(state, scope, p2 as Context, builderScope)
        }
        5 -> CarouselStateKt.a(first as kotlin.jvm.internal.B_2, second as LazyLayoutScrollScope, p1 as Float?, p2 as Float?)
        6 -> ComposerKt.b(first as RememberManager, second as SlotWriter, p1 as Int?, p2)
        else -> SerializableSaverKt.b(first as ValueSerializer, second as SaveConfiguration, p1 as SaverScope, p2)
    }
}
