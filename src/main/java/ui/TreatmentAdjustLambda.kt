/*
 * Acts as a bound function reference whose receiver must be a DashboardViewModel, replacing its
 * treatment state on each call. Case 0 adds 5 units, case 1 adds 15 minutes, case 2 resets both to
 * zero, and any other value does nothing.
 */
package ui

import config.TreatmentConfig
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference whose target is selected by [button].
 */
class TreatmentAdjustLambda(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val button: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke() {
        when (button) {
            0 -> {
                val treatment = (receiver as DashboardViewModel).treatment
                // A new config is assigned instead of mutating the old one, so 10 units and 30
                // minutes become 15 units and 30 minutes.
                treatment.value = TreatmentConfig(treatment.value.units + 5, treatment.value.minutes)
            }
            1 -> {
                val treatment = (receiver as DashboardViewModel).treatment
                treatment.value = TreatmentConfig(treatment.value.units, treatment.value.minutes + 15)
            }
            2 -> {
                (receiver as DashboardViewModel).treatment.value = TreatmentConfig(0, 0)
            }
        }
    }
}
