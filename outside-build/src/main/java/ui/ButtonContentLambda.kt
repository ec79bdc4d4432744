/*
 * Dispatches on button either to compose a Text label inside a RowScope or to run a slot-table
 * test operation. Cases 0, 1 and 3, and any other value, each render a different string resource
 * through showLabel, which passes the scope, composer and change flags straight through. Case 2
 * casts its arguments to an applier, slot writer and remember manager and returns that operation's
 * result, while every other case returns Unit.
 */
package ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.changelist.Operation
import androidx.compose.ui.res.stringResource

/**
 * Button label content; [button] 2 is the empty block of a test slot-table operation.
 */
class ButtonContentLambda(
    val button: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (button) {
            0 -> {
                showLabel(2131689745, p1, p2, p3)
            }
            1 -> {
                showLabel(2131689760, p1, p2, p3)
            }
            2 -> {
                return Operation.TestOperation.a(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
            }
            3 -> {
                showLabel(2131689529, p1, p2, p3)
            }
            else -> {
                showLabel(2131689540, p1, p2, p3)
            }
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun showLabel(textId: Int, scope: Any?, composer: Any?, changed: Any?) {
        // The lambda is built anew on each call and captures textId; the cast below throws
        // ClassCastException if scope, composer or changed have other types.
        val content: @Composable RowScope.() -> Unit = {
            Text(text = stringResource(textId))
        }
        // A composable lambda is compiled to also take the composer and its change flags
        (content as (RowScope, Composer, Int) -> Unit)(scope as RowScope, composer as Composer, changed as Int)
    }
}
