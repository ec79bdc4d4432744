package app.telvivex.domain.model

/**
 * Stats.empty holds zero counts and no hours.
 */
data class Stats(
    val general: GeneralStats,
    val topHypoHours: List<HypoHour>,
) {
    companion object {
        /** Shown until treatments and the tracking start have both been read. */
        val empty = Stats(GeneralStats(0, 0, 0, 0), emptyList())
    }
}
