/*
 * Dispatches a one-argument callback on kind. Kinds 0 and 1 go to MainViewModel and kinds 3 and 4
 * go to SettingsViewModel. Kind 2 fans matched table ids out to observers, and any other value
 * hands a Throwable to FailureHandler. The target comes from the FunctionReferenceImpl receiver,
 * so it must match the kind or the cast throws.
 */
package app.compose

import android.os.RemoteException
import android.util.Log
import kotlin.jvm.internal.FunctionReferenceImpl
import model.AppLanguage
import model.AppTheme
import model.AppType
import model.Destination
import settings.SettingsViewModel
import tasks.FailureHandler

class CallbackRef(
    arity: Int,
    target: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, target, owner, name, signature, flags), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { (receiver as MainViewModel).setDestination(p1 as Destination); Unit }
        1 -> { (receiver as MainViewModel).onSelectApp(p1 as AppType); Unit }
        2 -> {
            @Suppress("UNCHECKED_CAST")
            val tableIds = p1 as Set<Int>
            val tracker = receiver as androidx.room.k
            val lock = tracker.e
            lock.lock()
            // The values are copied while the lock is held, so the loop below, which makes remote
            // calls, runs without holding it.
            val observers = try {
                tracker.d.values.toList()
            } finally {
                lock.unlock()
            }
            for (observer in observers) {
                val ids = observer.b
                // Names of the observed tables whose ids were invalidated.
                val tables: Set<String> = when (ids.size) {
                    0 -> emptySet()
                    // With one id, the set in d is reused as it is. With ids [3, 7] and tableIds
                    // {7}, the else branch adds only c[1].
                    1 -> if (tableIds.contains(ids[0])) observer.d else emptySet()
                    else -> buildSet {
                        ids.forEachIndexed { index, id ->
                            if (tableIds.contains(id)) add(observer.c[index])
                        }
                    }
                }
                if (tables.isNotEmpty()) {
                    val client = observer.a.owner as androidx.room.r_2
                    // Clients whose e flag is set are skipped. A RemoteException is only logged,
                    // and the loop goes on to the next observer.
                    if (client.e.get()) continue
                    try {
                        client.g?.c(client.f, tables.toTypedArray())
                    } catch (e: RemoteException) {
                        Log.w("ROOM", "Cannot broadcast invalidation", e)
                    }
                }
            }
            Unit
        }
        3 -> { (receiver as SettingsViewModel).setLanguage(p1 as AppLanguage); Unit }
        4 -> { (receiver as SettingsViewModel).setTheme(p1 as AppTheme); Unit }
        else -> { (receiver as FailureHandler).onFailure(p1 as Throwable); Unit }
    }
}
