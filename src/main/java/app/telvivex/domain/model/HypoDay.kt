/*
 * Pairs a weekday with its numberOfHypos count as an immutable data class value.
 */
package app.telvivex.domain.model

import java.time.DayOfWeek

data class HypoDay(
    val day: DayOfWeek,
    val numberOfHypos: Int,
)
