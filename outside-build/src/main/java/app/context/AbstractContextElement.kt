/*
 * Passes this element and the caller's arguments unchanged to SchemaUtils for fold, get, minusKey
 * and plus. A subclass therefore supplies only its key, and any change to how elements fold, look
 * up, remove or combine belongs in that helper rather than here.
 */
package app.context

import util.SchemaUtils

/**
 * Base for context elements identified by [key]; the remaining operations
 * delegate to [SchemaUtils].
 */
abstract class AbstractContextElement(
    override val key: ContextKey<*>
) : ContextElement {

    override fun <R> fold(
        initial: R,
        operation: (R, ContextElement) -> R
    ): R = SchemaUtils.fold(this, initial, operation)

    override fun <E : ContextElement> get(key: ContextKey<E>): E? =
        SchemaUtils.get(
            this,
            key
        )

    override fun minusKey(key: ContextKey<*>): CoroutineContextHolder =
        SchemaUtils.minusKey(
            this,
            key
        )

    override fun plus(context: CoroutineContextHolder): CoroutineContextHolder =
        SchemaUtils.plus(
            this,
            context
        )
}
