/*
 * Looks up Throwable's public addSuppressed(Throwable) and getSuppressed methods by reflection
 * when the object is first used. Each field is left null if the runtime's Throwable has no
 * matching method.
 */
package app.telvivex.util

import java.lang.reflect.Method

object SuppressedExceptions {
    /**
     * A nullable [Method] for the `Throwable.addSuppressed(Throwable)`.
     */
    val addSuppressedMethod: Method? =
        Throwable::class.java.methods.find { method ->
            method.name == "addSuppressed" &&
                method.parameterTypes.size == 1 &&
                method.parameterTypes[0] == Throwable::class.java
        }

    /**
     * A nullable [Method] for the `Throwable.getSuppressed()`.
     */
    val getSuppressedMethod: Method? =
        Throwable::class.java.methods.find { method ->
            method.name == "getSuppressed"
        }
}
