package config

/**
 * The treatment being prepared: [units] of sugar taken [minutes] ago.
 */
data class TreatmentConfig(
    val units: Int,
    val minutes: Int,
)
