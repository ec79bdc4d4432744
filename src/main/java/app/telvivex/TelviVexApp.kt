/*
 * Creates the app-wide SingletonComponent when the process starts, then runs
 * TrackingStartDateInitializer in a coroutine on the IO dispatcher. The appDataStore and clock
 * getters read the component's untyped providers and cast the results.
 */
package app.telvivex

import android.app.Application
import app.telvivex.data.local.AppDataStore
import app.telvivex.di.SingletonComponent
import app.telvivex.di.TrackingStartDateInitializer
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TelviVexApp : Application() {
    lateinit var component: SingletonComponent
        private set

    val appDataStore: AppDataStore get() = component.appDataStore.get() as AppDataStore
    val clock: Clock get() = component.clock.get() as Clock

    override fun onCreate() {
        super.onCreate()
        // This must run before anything reads component, appDataStore or clock, because reading a
        // lateinit property before it is set throws.
        component = SingletonComponent(ApplicationContextModule(this))
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            TrackingStartDateInitializer(this@TelviVexApp).initialize()
        }
    }
}
