package app.telvivex.domain.model

/**
 * Pairs an hour of the day (0 to 23) with its hypo count.
 */
data class HypoHour(
    val hour: Int,
    val numberOfHypos: Int,
)
