/*
 * Packs several unrelated three-argument lambdas into one class. The kind value picks the body,
 * first and second carry captured values, and the three invoke arguments are cast to whatever that
 * body needs. Kinds 0 and 3 forward to library functions, passing the captured values first and
 * then the call arguments. Every other kind builds a composable lambda and calls it straight away
 * with a receiver or argument, a Composer and changed flags, then returns Unit. The captured
 * values and arguments must fit the chosen kind, because each is cast on entry.
 */
package app.telvivex.ui

import android.text.Spannable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.serialization.RouteBuilder
import androidx.navigation.serialization.RouteSerializerKt
import app.compose.BarItemContent
import app.compose.MainScreens
import app.compose.SelectActionCallback
import screens.AppScreenSlot
import screens.AppType
import settings.ButtonColors

class ComposeLambdaSwitch(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            // The captured Spannable and four-argument function come first, followed by the three
            // call arguments in order.
            0 -> SpannableExtensions_androidKt.a(
                (first as Spannable),
                (second as (Any?, Any?, Any?, Any?) -> Any?),
                (p1 as SpanStyle),
                (p2 as Int),
                (p3 as Int),
            )

            1 -> {
                val screen = first as AppType
                val onSelect = second as (AppType) -> Unit

                // There are exactly two items, selected by comparing the captured screen with HYPO
                // and STATS, so any other AppType leaves both unselected. Each onClick is
                // remembered with onSelect as the key, so it is rebuilt only when onSelect
                // changes, and each item passes a different int to SelectActionCallback.
                val bar: @Composable RowScope.() -> Unit = {
                    NavigationBarItem(
                        selected = screen == AppType.HYPO,
                        onClick = remember(onSelect) { SelectActionCallback(onSelect, 0) },
                        icon = BarItemContent.hypoIcon,
                        label = BarItemContent.hypoLabel,
                    )
                    NavigationBarItem(
                        selected = screen == AppType.STATS,
                        onClick = remember(onSelect) { SelectActionCallback(onSelect, 1) },
                        icon = BarItemContent.statsIcon,
                        label = BarItemContent.statsLabel,
                    )
                }
                // A composable lambda runs as (receiver, composer, changed flags).
                (bar as (RowScope, Composer, Int) -> Unit)(p1 as RowScope, p2 as Composer, p3 as Int)
                // Returns Unit explicitly, because invoke must return a value.
                Unit
            }

            2 -> {
                val slot = first as AppScreenSlot
                val hostState = second as SnackbarHostState

                // The incoming PaddingValues wrap the main content so it stays inside them, and
                // the content is aligned top-start within the Box.
                val body: @Composable (PaddingValues) -> Unit = { padding ->
                    Box(
                        modifier = Modifier.padding(
                            paddingValues = padding,
                        ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        MainScreens.MainContent(slot, hostState)
                    }
                }
                // A composable lambda runs as (argument, composer, changed flags).
                (body as (PaddingValues, Composer, Int) -> Unit)(p1 as PaddingValues, p2 as Composer, p3 as Int)
                Unit
            }

            // The captured map and route builder come first, followed by the Int, String and
            // NavType call arguments.
            3 -> RouteSerializerKt.a(
                (first as Map<*, *>),
                (second as RouteBuilder<*>),
                (p1 as Int),
                (p2 as String),
                (p3 as NavType<*>),
            )

            else -> {
                // Any kind other than 0 to 3 lands here, so an unexpected kind is treated as this
                // card and its captured values are cast to no-argument callbacks.
                val scan = first as () -> Unit
                val manual = second as () -> Unit

                val cardBody: @Composable ColumnScope.() -> Unit = {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The column has 16 dp padding on every side, and both buttons fill its
                        // width.
                        Button(
                            onClick = scan,
                            modifier = Modifier.fillMaxWidth(),
                            content = ButtonColors.scanContent,
                        )

                        // The extra 8 dp top padding keeps the second button from touching the
                        // first.
                        Button(
                            onClick = manual,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = 8.dp,
                                ),
                            content = ButtonColors.manualContent,
                        )
                    }
                }
                // A composable lambda runs as (receiver, composer, changed flags).
                (cardBody as (ColumnScope, Composer, Int) -> Unit)(p1 as ColumnScope, p2 as Composer, p3 as Int)
                Unit
            }
        }
    }
}
