/*
 * Supplies runColumnContent and a function object whose kind picks one of four uses of a single
 * captured value. Kinds 0, 2 and any other render column content through runColumnContent. That
 * function casts the three arguments to ColumnScope, Composer and Int in that order, so callers
 * must pass exactly those. Kind 1 instead reads the arguments as depth, type name and NavType, and
 * returns the result of RouteSerializerKt.d. The captured value must match the kind: a State for
 * 0, a RouteBuilder for 1, Stats for 2 and GeneralStats otherwise.
 */
package log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.serialization.RouteBuilder
import androidx.navigation.serialization.RouteSerializerKt

import app.telvivex.R
import app.telvivex.domain.model.GeneralStats
import app.telvivex.domain.model.Stats
import app.telvivex.domain.model.Treatment

import stats.GeneralStatsCard
import stats.TopHypoHoursCard

/**
 * Runs [content] as column content with the scope, composer and change flags
 * that the caller passed in.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
internal fun runColumnContent(
    scope: Any?,
    composer: Any?,
    changed: Any?,
    content: @Composable ColumnScope.() -> Unit,
) {
    (content as (ColumnScope, Composer, Int) -> Unit)(
        scope as ColumnScope,
        composer as Composer,
        changed as Int,
    )
}

/**
 * The captured value has no static type. A mismatch with kind only fails at invoke time, with a
 * ClassCastException.
 */
internal class StatsCardLambda(
    private val captured: Any,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            0 -> {
                // State.value is read inside the content lambda, so it is read during composition
                // rather than when invoke starts.
                val values = captured as State<*>
                runColumnContent(p1, p2, p3) {
                    // The cast to List<Treatment> is unchecked because of erasure. A list holding
                    // other element types only fails when an element is used.
                    TreatmentLogCard(
                        values.value as List<Treatment>,
                    )
                }
                Unit
            }

            1 -> {
                val values = captured as RouteBuilder<*>
                // The three arguments are cast in this order, so a wrong type at any position
                // throws before the call.
                val depth = p1 as Int
                val type = p2 as String
                val navType = p3 as NavType<*>
                // Unlike the other kinds, this returns the call's own result instead of Unit.
                RouteSerializerKt.d(
                    values,
                    depth,
                    type,
                    navType,
                )
            }

            2 -> {
                val values = captured as Stats
                runColumnContent(p1, p2, p3) {
                    GeneralStatsCard(
                        generalStats = values.generalStats,
                    )
                    // The general stats card is always drawn, but the top-hours card is skipped
                    // when its list is empty.
                    if (values.topHypoHours.isNotEmpty()) {
                        TopHypoHoursCard(
                            topHypoHours = values.topHypoHours,
                        )
                    }
                }
                Unit
            }

            else -> {
                val values = captured as GeneralStats
                runColumnContent(p1, p2, p3) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // A title is followed by four lines, each filling one count from the
                        // captured GeneralStats into its format string.
                        Text(
                            text = stringResource(R.string.stats_title),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Text(
                            text =
                                stringResource(
                                    R.string.stats_total_episodes,
                                    values.totalEpisodes,
                                ),
                        )
                        Text(
                            text = stringResource(R.string.stats_total_day_span, values.totalDaySpan),
                        )
                        Text(
                            text =
                                stringResource(R.string.stats_current_streak, values.currentStreak),
                        )
                        Text(
                            text =
                                stringResource(R.string.stats_longest_streak, values.longestStreak),
                        )
                    }
                }
                // Returns Unit like the other rendering kinds, so only kind 1 yields a different
                // value.
                Unit
            }
        }
}
