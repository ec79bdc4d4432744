/*
 * Four counts that summarise recorded events; Stats.empty sets all of them to zero.
 */
package app.telvivex.domain.model

data class GeneralStats(
    val totalEvents: Int,
    val totalDays: Int,
    val daysSinceFirstEvent: Int,
    val eventFreeInterval: Int,
)
