/*
 * Checks the statistics in two ways. compute is bound to a StatsComputeLambda that wraps a
 * StatsViewModel whose clock is fixed at noon, nine calendar days after the 08:00 tracking start,
 * so the day counts do not depend on when the test runs. Two tests call compute directly on
 * hand-made treatment lists. The other two store treatments through repository and check the
 * totals, the top hours and the log on the Statistics screen.
 */
package app.telvivex

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import app.telvivex.domain.model.GeneralStats
import app.telvivex.domain.model.HypoHour
import app.telvivex.domain.model.Treatment
import app.telvivex.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stats.StatsComputeLambda
import stats.StatsViewModel
import java.time.Clock
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val trackingStart = at("2026-03-01T08:00")
    private val compute = StatsComputeLambda(
        StatsViewModel(repository, Clock.fixed(at("2026-03-10T12:00"), ZoneId.systemDefault()))
    )::compute

    @Test
    fun statisticsCountDaysIntervalsAndTopHours() {
        // The timestamps are listed out of order, so the expected values hold only if compute does
        // not depend on the input order.
        val treatments = listOf(
            "2026-03-09T13:00", "2026-03-05T22:00", "2026-03-02T07:40",
            "2026-03-05T07:05", "2026-03-08T22:30", "2026-03-02T07:10",
        ).map { Treatment(at(it), 15) }

        // The day counts are inclusive: the tracking start is nine calendar days before the clock
        // and gives 10, and the first event is eight days before it and gives 9.
        val stats = compute(treatments, trackingStart)

        // First event 03-02 07:10; the longest gap is 03-05 22:00 to 03-08 22:30 (3 whole days + 1).
        assertEquals(GeneralStats(totalEvents = 6, totalDays = 10, daysSinceFirstEvent = 9, eventFreeInterval = 4), stats.general)
        // Three events fall in hour 7 (07:05, 07:10, 07:40), two in hour 22 and one in hour 13,
        // and the hours are ordered by count, highest first.
        assertEquals(listOf(HypoHour(7, 3), HypoHour(22, 2), HypoHour(13, 1)), stats.topHypoHours)
    }

    @Test
    fun statisticsWithoutTreatmentsCountFromTheTrackingStart() {
        val stats = compute(emptyList(), trackingStart)

        // With no events, the days since the first event and the event-free interval both fall
        // back to the full tracking span of 10.
        assertEquals(GeneralStats(totalEvents = 0, totalDays = 10, daysSinceFirstEvent = 10, eventFreeInterval = 10), stats.general)
        assertEquals(emptyList<HypoHour>(), stats.topHypoHours)
    }

    @Test
    fun statisticsScreenShowsStatsAndTheLogOfStoredTreatments() {
        // Carrying seconds checks that the log prints them, since the pattern below includes ss.
        val first = Treatment(at("2026-03-02T07:10:05"), 15)
        val second = Treatment(at("2026-03-05T07:40:00"), 20)
        runBlocking {
            repository.insertTreatment(first)
            repository.insertTreatment(second)
        }
        rule.openDestination("Statistics")
        // The total is awaited first, so the checks after it run against the loaded treatments.
        rule.waitForText("Total events: 2")
        // Both treatments fall in hour 7, so the top-hours list has a single row with a count of
        // 2.
        rule.onNodeWithText("7:00 - 2").performScrollTo().assertIsDisplayed()
        // The expected text is built with the same pattern in the system zone, so it matches the
        // screen in any time zone.
        val format = DateTimeFormatter.ofPattern("dd/MM/yy HH:mm:ss").withZone(ZoneId.systemDefault())
        rule.onNodeWithText("${format.format(first.timestamp)}: 15").performScrollTo().assertIsDisplayed()
        rule.onNodeWithText("${format.format(second.timestamp)}: 20").performScrollTo().assertIsDisplayed()
    }

    @Test
    fun emptyLogSaysSo() {
        rule.openDestination("Statistics")
        // This test inserts nothing, so both the log and the total show the empty case.
        rule.onNodeWithText("No previous treatments").assertIsDisplayed()
        rule.onNodeWithText("Total events: 0").assertIsDisplayed()
    }
}
