/*
 * Defines the Room database that holds tag sets, tag analyses, quotes, words, cached data and
 * logs, and hands out one shared instance of it. getDatabase builds the database on its first
 * call, using the app's executors and the four migrations, and returns that same object on every
 * later call. The migrations take a file from any older version up to version 5 one step at a
 * time. Each step creates or changes tables so that they match the entity classes listed in the
 * annotation.
 */
package lanrozo.app.appdata.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import lanrozo.app.App
import lanrozo.app.appdata.room.dao.DataCacheDao
import lanrozo.app.appdata.room.dao.LogDao
import lanrozo.app.appdata.room.dao.QuoteDao
import lanrozo.app.appdata.room.dao.TagAnalysisDao
import lanrozo.app.appdata.room.dao.TagSetDao
import lanrozo.app.appdata.room.dao.WordDao
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.LogsREntity
import lanrozo.app.appdata.room.tables.Quotes
import lanrozo.app.appdata.room.tables.TagAnalysisREntity
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.appdata.room.tables.Word

/**
 * When Room opens the database, it checks that each table matches these entities. Because
 * exportSchema is false, no schema file is written, so the migration SQL below is the only record
 * of the older versions.
 */
@Database(
    entities = [TagSetEntity::class, TagAnalysisREntity::class,Quotes::class, Word::class,
        DataCacheEntity::class, LogsREntity::class],
    version = 5,
    exportSchema = false
)

abstract class AppDatabase: RoomDatabase() {
    abstract val wordDao: WordDao

    abstract val tagSetDao: TagSetDao

    abstract val tagAnalysisDao: TagAnalysisDao

    abstract val dataCacheDao: DataCacheDao

    abstract val quoteDao: QuoteDao

    abstract val logDao: LogDao

    companion object {
        /**
         * Null until the first getDatabase call; after that, every call returns this object.
         */
        private var instance: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            if (instance == null) {
                // The application context keeps the database from holding on to an Activity. Room
                // runs the needed migrations in order when it opens a file of version 1 to 4.
                // Raising version above 5 without adding a matching migration here makes the open
                // fail.
                instance = Room
                    .databaseBuilder(context.applicationContext,
                        AppDatabase::class.java, "AppDb1")
                    .openHelperFactory(App.instance.executors.openHelperFactory)
                    .setQueryExecutor(App.instance.executors.diskExecutor)
                    .addMigrations(migration1To2)
                    .addMigrations(migration2To3)
                    .addMigrations(migration3To4)
                    .addMigrations(migration4To5)
                    .build()
            }
            return instance!!
        }

        val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `LogsREntity` " +
                        "(`logId` TEXT NOT NULL, " +
                        "`type` TEXT NOT NULL, " +
                        "`message` TEXT, " +
                        "`object1` TEXT, " +
                        "`object2` TEXT, " +
                        "`number1` INTEGER, " +
                        "`number2` INTEGER, " +
                        "`json` TEXT, " +
                        "`creationTime` INTEGER NOT NULL, " +
                        "`updateTime` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`logId`))")

                // The column is added without NOT NULL, so rows already in the table get NULL for
                // originalTagString.
                db.execSQL("ALTER TABLE TagSetREntity ADD COLUMN originalTagString TEXT")

            }
        }

        val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // order is quoted because it is an SQL keyword, and DataCacheDao quotes it the
                // same way in its ORDER BY clauses.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DataCacheEntity` (" +
                        "`dataId` TEXT NOT NULL, " +
                        "`type` TEXT NOT NULL, " +
                        "`data` TEXT NOT NULL, " +
                        "`order` INTEGER NOT NULL, " +
                        "`number1` REAL, " +
                        "`object1` TEXT, " +
                        "PRIMARY KEY(`dataId`))")
            }
        }

        val migration3To4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // The old table and all its rows are dropped before the table is created again
                // with the new columns, so tag analyses stored before version 4 are lost.
                db.execSQL("DROP TABLE TagAnalysisREntity")
                db.execSQL("CREATE TABLE IF NOT EXISTS `TagAnalysisREntity` (`tagId` TEXT NOT NULL, `tag` TEXT" +
                        " NOT NULL, `popularity` REAL NOT NULL, `tagLength` INTEGER NOT NULL, `creationTime" +
                        "` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`tagId`))")

                db.execSQL("CREATE TABLE IF NOT EXISTS `Words` (`word` TEXT NOT NULL, `popularity` REAL NOT " +
                        "NULL, PRIMARY KEY(`word`))")
            }
        }

        val migration4To5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // quote is the primary key, so no two rows can hold the same quote text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Quotes` (`quote` TEXT NOT NULL, `author` TEXT" +
                        " NOT NULL, `genre` TEXT NOT NULL, PRIMARY KEY(`quote`))")

            }
        }
    }

}
