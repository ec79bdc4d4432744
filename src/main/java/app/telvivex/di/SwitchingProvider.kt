package app.telvivex.di

import android.app.ActivityManager
import androidx.compose.material3.o2_2
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import app.compose.MainViewModel
import app.telvivex.data.local.AppDataStore
import app.telvivex.data.local.TelviVexDatabase
import app.telvivex.data.local.PreferencesAppDataStore
import app.telvivex.parcel.BackupRepository
import checks.Checks
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import executor.TaskExecutors
import factory.KeyedFactory
import inject.MigrationSet
import inject.ValueProvider
import jsoncheck.PolymorphismCheck
import jsonformat.JsonFormat
import jsonformat.JsonFormatImpl
import jsonformat.JsonSettings
import log.LogViewModel
import repository.HypoRepository
import repository.HypoRepositoryImpl
import settings.SettingsViewModel
import stats.StatsViewModel
import text.StringChecks
import typemodule.EmptyTypeModule
import ui.DashboardViewModel
import java.time.Clock

class SwitchingProvider(
    val component: SingletonComponent,
    val index: Int,
    val providerId: Int,
) : ValueProvider<Any> {

    /**
     * providerId 0 builds application-wide values, keyed by index 0 to 4; any other providerId
     * builds view models keyed by index 0 to 4. An unknown index throws AssertionError carrying
     * that index.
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
                    // The DAO must be present before the repository is built from it.
                    Checks.requireProvided(dao)
                    HypoRepositoryImpl(dao, component.appDataStore.get() as AppDataStore)
                }
                3 -> {
                    // TelviVexDatabase
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
                    // The name is a fixed literal, so this guard only fires if the literal is
                    // blank.
                    if (StringChecks.isBlank("telvivex_database")) {
                        throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                    }
                    val callbacks = ArrayList<RoomDatabase.Callback>()
                    val typeConverters = ArrayList<Any>()
                    val initialJournalMode = RoomDatabase.JournalMode.TRUNCATE
                    val migrations = MigrationSet(1)
                    val migrationNotRequiredFrom = LinkedHashSet<Int>()
                    val destructiveMigrationFrom = LinkedHashSet<Int>()
                    val autoMigrationSpecs = ArrayList<AutoMigrationSpec>()
                    val databaseClass = TelviVexDatabase::class
                    // Both version sets start empty, so this consistency loop finds nothing unless
                    // versions are added to them first.
                    if (!destructiveMigrationFrom.isEmpty()) {
                        for (version in destructiveMigrationFrom) {
                            if (migrationNotRequiredFrom.contains(version)) {
                                val message = o2_2.l(version,
                                    "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ")
                                    .toString()
                                throw IllegalArgumentException(message)
                            }
                        }
                    }
                    val openHelperFactory = KeyedFactory(10)
                    val requestedJournalMode = RoomDatabase.JournalMode.TRUNCATE
                    val systemService = context.getSystemService("activity")
                    val manager = systemService as? ActivityManager
                    // Write-ahead logging unless the device reports low RAM
                    val journalMode = if (manager != null && !manager.isLowRamDevice) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
                        else RoomDatabase.JournalMode.TRUNCATE
                    val transactionExecutor = TaskExecutors.ioExecutor
                    // Queries and transactions share one IO executor.
                    val queryExecutor = transactionExecutor
                    val configuration = DatabaseConfiguration(context, "telvivex_database",
                        openHelperFactory, migrations, callbacks, false, journalMode, queryExecutor, transactionExecutor,
                        null, true, false, migrationNotRequiredFrom, null, null,
                        null, typeConverters, autoMigrationSpecs, false, null, null)
                    // Room's generated implementation is looked up by name next to the database class
                    val dbClass = databaseClass.java
                    // A class in the default package gives an empty package name, and then the
                    // full canonical name is kept.
                    val packageName = dbClass.`package`?.name ?: ""
                    var canonicalName = dbClass.canonicalName!!
                    if (packageName.isNotEmpty()) {
                        // Strips the package and its following dot, so nested classes keep only
                        // their outer-class path.
                        canonicalName = canonicalName.substring(packageName.length + 1)
                    }
                    // Example: a class named TelviVexDatabase in package app.telvivex.data.local
                    // becomes TelviVexDatabase_Impl, and a nested A.B becomes A_B_Impl, loaded
                    // from that same package.
                    val implName = canonicalName.replace('.', '_') + "_Impl"
                    val instance: Any = try {
                        // Loaded through the database class's own class loader so the generated
                        // class is found alongside it.
                        val implClass = Class.forName(if (packageName.isEmpty()) implName else "$packageName.$implName", true,
                            dbClass.classLoader)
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
                    val roomDatabase = instance as RoomDatabase
                    // The configuration must be applied before the instance is handed out as
                    // TelviVexDatabase.
                    roomDatabase.init(configuration)
                    roomDatabase as TelviVexDatabase
                }
                4 -> {
                    // JSON
                    val from = JsonFormat.defaultFormat
                    val discriminatorMode = from.configuration.discriminatorMode
                    val module = from.module
                    // Copies the discriminator mode and module of the default format; only the two
                    // boolean settings differ from it.
                    val settings = JsonSettings(true, true, discriminatorMode)
                    val format = JsonFormatImpl(settings, module)
                    // Polymorphic serializers are checked unless the module is the empty one
                    if (module != EmptyTypeModule.instance) {
                        // Each polymorphic registration in the module is checked against the new
                        // settings when the format is built.
                        module.visit(PolymorphismCheck(settings))
                    }
                    format
                }
                else -> throw AssertionError(index)
            }
        }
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
                // The backup repository is created for each settings view model instead of being
                // shared between them.
                SettingsViewModel(
                    BackupRepository(
                        component.repository.get() as HypoRepository,
                        component.json.get() as JsonFormat,
                        KeyedFactory(13),
                    ),
                    component.appDataStore.get() as AppDataStore,
                )
            }
            4 -> {
                StatsViewModel(component.repository.get() as HypoRepository, component.clock.get() as Clock)
            }
            else -> throw AssertionError(index)
        }
    }
}
