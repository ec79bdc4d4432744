/*
 * Packs several no-argument callbacks into one ClickAction. `kind` selects the body, and `first`
 * and `second` are the captured values, cast on each call to the type that body needs. Kind 0
 * opens a fixed web page and then reports it, and kinds 1 to 9 forward the pair to library helpers
 * and return their result. Kind 10 builds an enum descriptor, and every other kind builds a map
 * from alternative JSON names to element indices. Nothing is cached between calls, so each invoke
 * repeats its work.
 */
package app.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator
import channels.ValueChannel
import collections.EmptyMaps
import collections.MapUtils
import core.UnitValue
import enums.EnumValuesHolder
import functions.ClickAction
import functions.ComposeFunction1
import jsonformat.AlternativeNames
import jsonformat.JsonFormat
import jsonimpl.JsonNaming
import schema.TypeDescriptor
import schema.TypeKinds
import schemaimpl.EnumTypeDescriptor
import schemaimpl.GeneratedDescriptor
import scopes.CompositionScope
import serial.SerialException
import sets.TrackedSet

/**
 * No-argument function whose behaviour is chosen by [kind].
 */
public class ComposeThunk(
    @JvmField public val kind: Int,
    @JvmField public val first: Any?,
    @JvmField public val second: Any?
) : ClickAction {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val context = first as Context
            val onOpened = second as ClickAction
            val uri = Uri.parse("https://github.com/example-user/example-app/blob/main/PRIVACY.md")
            // Opens the page with an ACTION_VIEW intent. onOpened runs only after startActivity
            // returns, so an exception thrown there skips it.
            context.startActivity(Intent("android.intent.action.VIEW", uri))
            onOpened.invoke()
            UnitValue.instance
        }
        // Kinds 1 to 9 hand both captured values to library helpers and return their result
        // unchanged.
        1 -> AnimateAsStateKt.a(first as ValueChannel, second)
        2 -> LazyStaggeredGridItemProviderKt.b(first as State<*>, second as LazyStaggeredGridState)
        3 -> TextFieldSelectionState.b(first as TextFieldSelectionState, second as Handle)
        4 -> TextFieldSelectionState_androidKt.c(first as CompositionScope, second as ComposeFunction1)
        5 -> ComposerImpl.a(first as ComposerImpl, second as MovableContentStateReference)
        6 -> Recomposer.d(first as TrackedSet, second as ControlledComposition)
        7 -> CompositionErrorContextImpl.a(first as CompositionErrorContextImpl, second)
        8 -> NavController.NavControllerNavigatorState.a(first as NavController.NavControllerNavigatorState,
                second as NavBackStackEntry)
        9 -> DialogHostKt.d(first as DialogNavigator, second as NavBackStackEntry)
        10 -> {
            // Builds an enum descriptor with one element per enum constant name.
            val holder = first as EnumValuesHolder
            val serialName = second as String
            // The order of this array decides the element indices: constant N becomes element N of
            // the descriptor.
            val values = holder.values as Array<Enum<*>>
            val length = values.size
            // The descriptor is sized to the constant count before any names are added.
            val descriptor: GeneratedDescriptor = EnumTypeDescriptor(serialName, length)
            for (value in values) {
                descriptor.addElement(value.name)
            }
            descriptor
        }
        else -> {
            // Maps every alternative name to its element index, rejecting duplicates.
            val descriptor = first as TypeDescriptor
            val json = second as JsonFormat
            // LinkedHashMap keeps names in the order in which elements and their names are
            // visited.
            val map: MutableMap<String, Int> = LinkedHashMap()
            val config = json.config
            // verifyNames runs before any names are collected, so whatever it throws comes ahead
            // of the duplicate check.
            JsonNaming.verifyNames(descriptor, json)
            val count = descriptor.elementCount()
            for (index in 0 until count) {
                val annotations: Iterable<*> = descriptor.elementAnnotations(index)
                val matches = ArrayList<Any?>()
                for (annotation in annotations) {
                    if (annotation is AlternativeNames) {
                        matches.add(annotation)
                    }
                }
                // An element counts only when it carries exactly one AlternativeNames annotation;
                // with none, or with two or more, it adds nothing to the map.
                val alternative = (if (matches.size == 1) matches[0] else null) as AlternativeNames?
                if (alternative != null) {
                    val names: Array<String>? = alternative.names
                    if (names != null) {
                        for (name in names) {
                            // The message calls the element an enum value for enum descriptors and
                            // a property otherwise.
                            val what = if (descriptor.kind() == TypeKinds.enumKind) {
                                "enum value"
                            } else {
                                "property"
                            }
                            // A repeated name throws whether it came from another element or from
                            // the same element's own list. Example: element 0 with names x and y
                            // and element 2 with z gives {x=0, y=0, z=2}; if element 2 also listed
                            // y, the message would name element 0 as the existing owner.
                            if (map.containsKey(name)) {
                                val message = "The suggested name '" + name + "' for " + what + " " +
                                        descriptor.elementName(index) + " is already one of the names for " + what +
                                        " " + descriptor.elementName((MapUtils.getValue(name, map) as Number).toInt()) +
                                        " in " + descriptor
                                throw SerialException(message)
                            }
                            map[name] = index
                        }
                    }
                }
            }
            // When no alternative names were found, the shared empty map is returned instead of
            // the new LinkedHashMap.
            if (map.isEmpty()) EmptyMaps.instance else map
        }
    }
}
