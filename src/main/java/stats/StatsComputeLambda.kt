/*
 * Builds a Stats summary from treatment timestamps and a tracking start, measured against the
 * current time of the view model's clock. The general figures use whole-day spans, each counted
 * inclusively by adding one. The hour ranking groups treatments by their hour of day in the system
 * zone.
 */
package stats

import app.telvivex.domain.model.GeneralStats
import app.telvivex.domain.model.HypoHour
import app.telvivex.domain.model.Stats
import app.telvivex.domain.model.Treatment
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class StatsComputeLambda(private val viewModel: StatsViewModel) {
    fun compute(treatments: List<Treatment>, trackingStart: Instant): Stats {
        val now = Instant.now(viewModel.clock)
        // DAYS.between counts only whole 24-hour spans, so a start 30 hours ago gives 1 + 1 = 2
        // days.
        val totalDays = (ChronoUnit.DAYS.between(trackingStart, now) + 1).toInt()
        // Sorted ascending, first() takes the earliest treatment time; with no treatments it falls
        // back to the tracking start.
        val firstEvent =
            treatments
                .sortedBy { it.timestamp }
                .let { if (it.isEmpty()) trackingStart else it.first().timestamp }

        // The interval list always holds at least the start and now, so max() always has a pair to
        // read. With the start at day 0, one event at day 3 and now at day 10, the gaps are 4 and
        // 8, so the result is 8. Only the three most frequent hours are kept.
        return Stats(
            general =
                GeneralStats(
                    totalEvents = treatments.size,
                    totalDays = totalDays,
                    daysSinceFirstEvent = (ChronoUnit.DAYS.between(firstEvent, now) + 1).toInt(),
                    eventFreeInterval =
                        listOf(trackingStart)
                            .plus(treatments.sortedBy { it.timestamp }.map { it.timestamp })
                            .plus(now)
                            .zipWithNext { dt1, dt2 -> (ChronoUnit.DAYS.between(dt1, dt2) + 1).toInt() }
                            .max(),
                ),
            topHypoHours =
                treatments
                    .map { it.timestamp.atZone(ZoneId.systemDefault()).hour }
                    .groupingBy { it }
                    .eachCount()
                    .entries
                    .sortedByDescending { it.value }
                    .map { (hour, count) -> HypoHour(hour, count) }
                    .take(3),
        )
    }
}
