/*
 * Builds one object for each call, chosen by two numbers: providerId 0 selects the app-wide group
 * (data store, clock, repository, database, JSON settings), and any other providerId selects the
 * view-model group. Within a group, index picks the entry. Dependencies come from providers held
 * on the shared component, and each is cast to its expected type. So the repository pulls in the
 * database and data store, and the view models pull in the repository, clock, data store and JSON
 * settings. An index outside 0 to 4 throws AssertionError.
 */
package app.telvivex.di

import android.app.ActivityManager
import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.compose.MainViewModel
import app.telvivex.data.local.AppDataStore
import app.telvivex.data.local.TelviVexDatabase
import app.telvivex.data.local.PreferencesAppDataStore
import backup.BackupRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import log.LogViewModel
import repository.HypoRepository
import repository.HypoRepositoryImpl
import settings.SettingsViewModel
import stats.StatsViewModel
import ui.DashboardViewModel
import java.time.Clock

class SwitchingProvider(
    val component: SingletonComponent,
    val index: Int,
    val providerId: Int,
) : Provider<Any> {

    /**
     * Example: providerId 0 with index 3 builds the database, while providerId 1, or any other
     * nonzero value, with index 3 builds SettingsViewModel.
     */
    override fun get(): Any {
        if (providerId == 0) {
            return when (index) {
                0 -> {
                    // AppDataStore
                    PreferencesAppDataStore(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
                    )
                }
                1 -> {
                    // Clock
                    Clock.systemDefaultZone()
                }
                2 -> {
                    // HypoRepository
                    val database = component.database.get() as TelviVexDatabase
                    val dao = database.treatmentDao()
                    // Throws if the DAO is null, so the repository is never built around a missing
                    // DAO.
                    Preconditions.checkNotNullFromProvides(dao)
                    HypoRepositoryImpl(dao, component.appDataStore.get() as AppDataStore)
                }
                3 -> {
                    // TelviVexDatabase
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
                    if ("telvivex_database".isBlank()) {
                        throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                    }
                    val callbacks = ArrayList<RoomDatabase.Callback>()
                    val typeConverters = ArrayList<Any>()
                    val migrations = RoomDatabase.MigrationContainer()
                    // A start version must not appear both here and in destructiveMigrationFrom,
                    // and the check below enforces that.
                    val migrationNotRequiredFrom = LinkedHashSet<Int>()
                    val destructiveMigrationFrom = LinkedHashSet<Int>()
                    val autoMigrationSpecs = ArrayList<AutoMigrationSpec>()
                    val databaseClass = TelviVexDatabase::class
                    if (!destructiveMigrationFrom.isEmpty()) {
                        for (version in destructiveMigrationFrom) {
                            if (migrationNotRequiredFrom.contains(version)) {
                                val message = "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: " + version
                                throw IllegalArgumentException(message)
                            }
                        }
                    }
                    val openHelperFactory = FrameworkSQLiteOpenHelperFactory()
                    // The as? cast yields null when no ActivityManager is returned, and the
                    // journal mode then falls back to TRUNCATE.
                    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    // Write-ahead logging unless the device reports low RAM
                    val journalMode = if (manager != null && !manager.isLowRamDevice) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
                        else RoomDatabase.JournalMode.TRUNCATE
                    // Queries and transactions share the same IO-thread executor.
                    val transactionExecutor = ArchTaskExecutor.getIOThreadExecutor()
                    val queryExecutor = transactionExecutor
                    val configuration = DatabaseConfiguration(context, "telvivex_database",
                        openHelperFactory, migrations, callbacks, false, journalMode, queryExecutor, transactionExecutor,
                        null, true, false, migrationNotRequiredFrom, null, null,
                        null, null, typeConverters, autoMigrationSpecs, false, null, null)
                    // Room's generated implementation is looked up by name next to the database class
                    val dbClass = databaseClass.java
                    // A class in the default package has no Package, so the name becomes empty and
                    // no prefix is stripped.
                    val packageName = dbClass.`package`?.name ?: ""
                    // Throws NullPointerException for local or anonymous classes, because they
                    // have no canonical name.
                    var canonicalName = dbClass.canonicalName!!
                    if (packageName.isNotEmpty()) {
                        // Removes the package prefix and its dot: with package
                        // app.telvivex.data.local (23 characters), substring(24) leaves
                        // TelviVexDatabase.
                        canonicalName = canonicalName.substring(packageName.length + 1)
                    }
                    // Example: a class named TelviVexDatabase in package app.telvivex.data.local
                    // becomes TelviVexDatabase_Impl, and a nested A.B becomes A_B_Impl, loaded
                    // from that same package.
                    val implName = canonicalName.replace('.', '_') + "_Impl"
                    val instance: Any = try {
                        // Loads and initializes the class through the database class's own loader,
                        // and qualifies the name with the package unless the package name is
                        // empty.
                        val implClass = Class.forName(if (packageName.isEmpty()) implName else "$packageName.$implName", true,
                            dbClass.classLoader)
                        // Requires a no-argument constructor; reflective exceptions other than the
                        // three caught below pass through unwrapped.
                        implClass.getDeclaredConstructor().newInstance()
                    } catch (e: ClassNotFoundException) {
                        throw RuntimeException("Cannot find implementation for " + dbClass.canonicalName + ". "
                            + implName
                            + " does not exist. Is Room annotation processor correctly configured?", e)
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException("Cannot access the constructor " + dbClass.canonicalName, e)
                    } catch (e: InstantiationException) {
                        throw RuntimeException("Failed to create an instance of " + dbClass.canonicalName, e)
                    }
                    // Throws ClassCastException if the loaded class is not a TelviVexDatabase.
                    val database = instance as TelviVexDatabase
                    // The configuration must be applied before the instance is handed out.
                    database.init(configuration)
                    database
                }
                4 -> {
                    // JSON: the default format with only the two boolean settings changed.
                    Json {
                        prettyPrint = true
                        // ignoreUnknownKeys lets decoding skip JSON fields that have no matching
                        // property instead of failing, and prettyPrint spreads encoded output over
                        // indented lines.
                        ignoreUnknownKeys = true
                    }
                }
                else -> throw AssertionError(index)
            }
        }
        // Any providerId other than 0 reaches this view-model table.
        return when (index) {
            0 -> {
                DashboardViewModel(component.repository.get() as HypoRepository, component.clock.get() as Clock)
            }
            1 -> {
                LogViewModel(component.repository.get() as HypoRepository)
            }
            2 -> {
                MainViewModel(component.appDataStore.get() as AppDataStore)
            }
            3 -> {
                // A new BackupRepository is built for each SettingsViewModel, given the
                // repository, the JSON configuration and Dispatchers.IO.
                SettingsViewModel(
                    BackupRepository(
                        component.repository.get() as HypoRepository,
                        component.json.get() as Json,
                        Dispatchers.IO,
                    ),
                    component.appDataStore.get() as AppDataStore,
                )
            }
            4 -> {
                // Takes the same repository and clock dependencies as DashboardViewModel.
                StatsViewModel(component.repository.get() as HypoRepository, component.clock.get() as Clock)
            }
            else -> throw AssertionError(index)
        }
    }
}
