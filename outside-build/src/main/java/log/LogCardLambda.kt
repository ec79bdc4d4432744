/*
 * Renders one of two captured lists as column content, with the layout chosen by kind. Kind 0
 * shows each element as a treatment item, or an empty-log message when the list is empty. Any
 * other kind shows a titled list of hypo-hour lines. Both paths pass the three arguments to
 * runColumnContent as scope, composer and change flags, then return Unit.
 */
package log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.telvivex.R
import app.telvivex.domain.model.HypoHour
import app.telvivex.domain.model.Treatment

/**
 * The list is untyped and each element is cast as it is drawn. For kind 0 every element must be a
 * Treatment, and for other kinds a HypoHour, or composition throws ClassCastException.
 */
internal class LogCardLambda(
    private val treatments: List<*>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? =
        when (kind) {
            0 -> {
                runColumnContent(p1, p2, p3) {
                    // An empty list shows only the message, without the padded Column or any
                    // items.
                    if (treatments.isEmpty()) {
                        Text(
                            text = stringResource(R.string.log_empty),
                            modifier = Modifier.padding(16.dp),
                        )
                    } else {
                        Column(
                            modifier = Modifier.padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            for (treatment in treatments) {
                                TreatmentItem(treatment as Treatment)
                            }
                        }
                    }
                }
                // Returning Unit gives invoke's Any? result a fixed value, whichever branch ran.
                Unit
            }

            else -> {
                runColumnContent(p1, p2, p3) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.stats_top_hypo_hours),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // An empty list here still draws the title with no lines under it.
                        for (item in treatments) {
                            val hour = item as HypoHour
                            // The arguments are start hour, next hour and count. For example, hour
                            // 22 with 3 hypos gives 22, 23 and 3. Hour 23 gives 24 as the end,
                            // since nothing wraps it to 0.
                            Text(
                                text =
                                    stringResource(
                                        R.string.stats_top_hypo_hours_item,
                                        hour.hour,
                                        hour.hour + 1,
                                        hour.numberOfHypos,
                                    ),
                            )
                        }
                    }
                }
                Unit
            }
        }
}
