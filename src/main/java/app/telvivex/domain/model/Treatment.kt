/*
 * A treatment's instant and sugar amount. TreatmentEntity stores the instant as epoch
 * milliseconds.
 */
package app.telvivex.domain.model

import java.time.Instant

data class Treatment(
    val timestamp: Instant,
    val sugarAmount: Int,
)
