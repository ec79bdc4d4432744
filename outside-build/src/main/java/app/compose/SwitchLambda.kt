/*
 * Dispatches a two-argument call on kind, casting captured and both arguments to the types that
 * branch expects. Kind 0 shows a SnackbarHost for the captured host state. Kinds 1 to 3 forward to
 * static helpers, and any other kind searches a text for the captured strings.
 */
package app.compose

import android.graphics.RectF
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt

class SwitchLambda(val captured: Any, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val hostState = captured as SnackbarHostState
            // Snackbar host slot, run through its compiled (Composer, Int) form.
            val content: @Composable () -> Unit = { SnackbarHost(hostState) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
            Unit
        }
        1 -> { SnapshotStateObserver.a(captured as SnapshotStateObserver, p1 as Set<*>, p2 as Snapshot) }
        2 -> { AndroidParagraph.a(captured as TextInclusionStrategy, p1 as RectF, p2 as RectF) }
        3 -> { SavedStateHandleSaverKt.b(captured as Saver<*, *>, p1 as SaverScope, p2 as MutableState<*>) }
        else -> {
            // A negative start index is clamped to 0, and case is respected. For text "abcd",
            // strings ["cd"] and start -3, the result is Pair(2, 2), the match index and its
            // length. With no match, the result is null.
            @Suppress("UNCHECKED_CAST")
            val chars = captured as List<String>
            (p1 as CharSequence).findAnyOf(chars, if ((p2 as Int) < 0) 0 else (p2 as Int), false)?.let { it.first to it.second.length }
        }
    }
}
