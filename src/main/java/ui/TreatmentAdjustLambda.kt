package ui

import actions.ActionTarget
import androidx.room.K_2
import config.TreatmentConfig
import kotlin.jvm.internal.l_2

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
) : l_2(arity, receiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        when (button) {
            0 -> {
                val treatment = (receiver as SettingsViewModel).treatment
                // Each press adds 5 units and keeps the minutes, for example 10 units becomes 15.
                treatment.value = TreatmentConfig(treatment.value.units + 5, treatment.value.minutes)
            }
            1 -> {
                val treatment = (receiver as SettingsViewModel).treatment
                // Each press adds 15 minutes and keeps the units.
                treatment.value = TreatmentConfig(treatment.value.units, treatment.value.minutes + 15)
            }
            2 -> {
                (receiver as SettingsViewModel).treatment.value = TreatmentConfig(0, 0)
            }
            3 -> {
                K_2.`_access$onClosed`(receiver as K_2)
            }
            4 -> {
                (receiver as ActionTarget).perform()
            }
            else -> {
                (receiver as ActionTarget).perform()
            }
        }
    }
}
