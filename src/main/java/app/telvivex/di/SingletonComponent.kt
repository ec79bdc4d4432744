/*
 * Exposes five app-wide values as providers typed Any. Each one wraps a SwitchingProvider, with
 * its own index from 0 to 4, in DoubleCheck, so callers cast the result of get(), as TelviVexApp
 * does. Every field here passes 0 as the third argument, while MainActivity passes 1 when it
 * builds view models.
 */
package app.telvivex.di

import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Application-wide values, each built once by [SwitchingProvider] on first use.
 */
class SingletonComponent(val contextModule: ApplicationContextModule) {
    val appDataStore: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 0, 0))
    val clock: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 1, 0))
    val repository: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 2, 0))
    val database: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 3, 0))
    val json: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 4, 0))
}
