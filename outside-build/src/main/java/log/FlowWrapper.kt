@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package log

import data.MappingCollector
import data.MappingFlow
import i2.r_2
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.C_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import util.AbortingCollector

/**
 * [Flow] whose collection depends on [mode]: either a source flow is collected
 * through a collector of the given kind, or a block is run against the collector.
 */
class FlowWrapper : Flow<Any?> {
    private val source: Any
    private val mode: Int

    constructor(source: Flow<*>, mode: Int) {
        this.source = source
        this.mode = mode
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        this.source = block
        // Mode 3 marks a block source; any mode other than 0, 1 or 2 takes the same branch and
        // casts the source to a block.
        this.mode = 3
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                (source as MappingFlow).collect(MappingCollector(collector, 2))
            }

            1 -> {
                (source as r_2).collect(MappingCollector(collector, 3))
            }

            2 -> {
                // A fresh identity per collection lets the catch tell this abort apart from one
                // raised by an enclosing collection.
                val owner = Any()
                val ref = C_2()
                try {
                    (source as MappingFlow).collect(AbortingCollector(ref, collector, owner))
                } catch (e: AbortFlowException) {
                    // Only the abort raised by this collection ends it quietly
                    if (e.owner !== owner) throw e
                }
            }

            else -> {
                // The block emits through a checking collector that enforces the caller's context;
                // its intercepted continuation is released even when the block throws.
                val scope = SafeCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(scope)
                } finally {
                    scope.releaseIntercepted()
                }
            }
        }
    }
}
