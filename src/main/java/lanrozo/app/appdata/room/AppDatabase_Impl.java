/*
 * Room database implementation over six tables that serves DAO objects, wipes stored rows and
 * describes the schema to Room's open helper. Each DAO getter builds its object once under this
 * database's monitor and caches it in a volatile field, so later calls return the same instance
 * without locking. createOpenHelper builds the RoomOpenHelper callback. Its createAllTables,
 * dropAllTables and onValidateSchema must agree on table names, columns and nullability, and its
 * onOpen stores mDatabase and starts the invalidation tracker before notifying callbacks.
 * clearAllTables and createInvalidationTracker list the same six table names that the callback
 * creates.
 */
package lanrozo.app.appdata.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import lanrozo.app.appdata.room.dao.DataCacheDao;
import lanrozo.app.appdata.room.dao.DataCacheDaoImpl;
import lanrozo.app.appdata.room.dao.LogDao;
import lanrozo.app.appdata.room.dao.LogsDaoImpl;
import lanrozo.app.appdata.room.dao.QuoteDao;
import lanrozo.app.appdata.room.dao.QuoteDaoImpl;
import lanrozo.app.appdata.room.dao.TagAnalysisDao;
import lanrozo.app.appdata.room.dao.TagAnalysisDaoImpl;
import lanrozo.app.appdata.room.dao.TagSetDao;
import lanrozo.app.appdata.room.dao.TagSetDaoImpl;
import lanrozo.app.appdata.room.dao.WordDao;
import lanrozo.app.appdata.room.dao.WordDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is written only inside a block synchronized on this database and is read
     * first without locking. Being volatile lets a thread on that unlocked path see the finished
     * instance.
     */
    private volatile TagSetDao _tagSetDao;

    private volatile TagAnalysisDao _tagAnalysisDao;

    private volatile LogDao _logsDao;

    private volatile DataCacheDao _dataCacheDao;

    private volatile WordDao _wordsDao;

    private volatile QuoteDao _quotesDao;

    /**
     * Double-checked lazy creation: the DAO is built on first request, given this database, and
     * returned unchanged on every later call from any thread.
     */
    @Override
    public DataCacheDao getDataCacheDao() {
        // Fast path without the lock once the instance exists.
        if (_dataCacheDao != null) {
            return _dataCacheDao;
        } else {
            synchronized(this) {
                // Re-checked under the lock because another thread may have created the instance
                // between the unlocked read and taking the monitor. Without this, two DAO objects
                // could be built.
                if(_dataCacheDao == null) {
                    _dataCacheDao = new DataCacheDaoImpl(this);
                }
                return _dataCacheDao;
            }
        }
    }

    /**
     * Same double-checked creation as getDataCacheDao, cached in _tagAnalysisDao.
     */
    @Override
    public TagAnalysisDao getTagAnalysisDao() {
        if (_tagAnalysisDao != null) {
            return _tagAnalysisDao;
        } else {
            synchronized(this) {
                if(_tagAnalysisDao == null) {
                    _tagAnalysisDao = new TagAnalysisDaoImpl(this);
                }
                return _tagAnalysisDao;
            }
        }
    }

    /**
     * Same double-checked creation as getDataCacheDao, cached in _tagSetDao.
     */
    @Override
    public TagSetDao getTagSetDao() {
        if (_tagSetDao != null) {
            return _tagSetDao;
        } else {
            synchronized(this) {
                if(_tagSetDao == null) {
                    _tagSetDao = new TagSetDaoImpl(this);
                }
                return _tagSetDao;
            }
        }
    }

    /**
     * Same double-checked creation as getDataCacheDao, cached in _logsDao and returned on every
     * later call.
     */
    @Override
    public LogDao getLogDao() {
        if (_logsDao != null) {
            return _logsDao;
        } else {
            synchronized(this) {
                if(_logsDao == null) {
                    _logsDao = new WordDaoImpl(this);
                }
                return _logsDao;
            }
        }
    }

    /**
     * Same double-checked creation as getDataCacheDao, cached in _quotesDao.
     */
    @Override
    public QuoteDao getQuoteDao() {
        if (_quotesDao != null) {
            return _quotesDao;
        } else {
            synchronized(this) {
                if(_quotesDao == null) {
                    _quotesDao = new QuoteDaoImpl(this);
                }
                return _quotesDao;
            }
        }
    }

    /**
     * Same double-checked creation as getDataCacheDao, cached in _wordsDao and returned on every
     * later call.
     */
    @Override
    public WordDao getWordDao() {
        if (_wordsDao != null) {
            return _wordsDao;
        } else {
            synchronized(this) {
                if(_wordsDao == null) {
                    _wordsDao = new LogsDaoImpl(this);
                }
                return _wordsDao;
            }
        }
    }

    /**
     * Empties the six entity tables but keeps their structure and room_master_table. The deletes
     * run in one transaction, so if any DELETE throws, the rows already deleted are rolled back.
     */
    @Override
    public void clearAllTables() {
        // The base class check stops this blocking delete work from running on the main thread.
        super.assertNotMainThread();
        // The writable connection comes from the same open helper that the base class transaction
        // methods use, so the DELETE statements run inside that transaction.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // This list must name the same tables as createAllTables and
            // createInvalidationTracker. A table missing here keeps its rows after clearing. Order
            // does not matter, because the validated schema declares no foreign keys.
            for (String _table : new String[] {"TagSetREntity", "TagAnalysisREntity", "LogsREntity", "DataCacheEntity", "Words", "Quotes"}) {
                // Backquotes quote the table name as an identifier in the statement.
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            // Without this mark, endTransaction rolls back every delete made above.
            super.setTransactionSuccessful();
        } finally {
            // In a finally block, so the transaction is closed even when a DELETE throws, which
            // then rolls back because success was never marked.
            super.endTransaction();
        }
    }

    /**
     * Empty shadow-table and view maps mean no FTS shadow tables or views are tracked. Observers
     * are notified only for writes to the six listed tables, whose names must match the created
     * table names.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Exactly the six entity tables, and not room_master_table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TagSetREntity","TagAnalysisREntity","LogsREntity","DataCacheEntity","Words","Quotes");
    }

    /**
     * The schema delegate is wrapped in a RoomOpenHelper, which becomes the callback of the helper
     * built by the configured factory. That helper then drives table creation, migration,
     * validation and open notification when the database is first opened.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The argument 5 is the schema version handed to the open callback. Changing the entities
        // without raising it and supplying a migration makes the validation in onValidateSchema fail.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The column order, types and NOT NULL flags here must agree with the expected
                // column info built in onValidateSchema. If they disagree, a freshly created database fails its
                // own validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TagSetREntity` (`title` TEXT NOT NULL, `source` TEXT NOT NULL, `type` TEXT NOT NULL, `tags` TEXT NOT NULL, `originalTagString` TEXT, `tagString` TEXT NOT NULL, `setId` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`setId`))");
                // IF NOT EXISTS leaves an existing table as it is, so a table with an older layout
                // survives this step and only onValidateSchema detects the mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TagAnalysisREntity` (`tagId` TEXT NOT NULL, `tag` TEXT NOT NULL, `popularity` REAL NOT NULL, `tagLength` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`tagId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LogsREntity` (`logId` TEXT NOT NULL, `type` TEXT NOT NULL, `message` TEXT, `object1` TEXT, `object2` TEXT, `number1` INTEGER, `number2` INTEGER, `json` TEXT, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`logId`))");
                // The column named order needs its backquotes, because ORDER is an SQL keyword.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DataCacheEntity` (`dataId` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `order` INTEGER NOT NULL, `number1` REAL, `object1` TEXT, PRIMARY KEY(`dataId`))");
                // word is the whole primary key, so inserting a word that is already stored
                // violates the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Words` (`word` TEXT NOT NULL, `popularity` REAL NOT NULL, PRIMARY KEY(`word`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Quotes` (`quote` TEXT NOT NULL, `author` TEXT NOT NULL, `genre` TEXT NOT NULL, PRIMARY KEY(`quote`))");
                // room_master_table holds the schema identity that RoomOpenHelper checks on each
                // open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42. The stored string must equal
                // the first hash argument passed to RoomOpenHelper below, or opening an existing
                // database fails the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7ad88261d9ff548309117616e6b44265')");
            }

            // RoomOpenHelper calls this when it rebuilds the database instead of migrating it.
            // Only the six entity tables are dropped. Registered callbacks are then told through
            // onDestructiveMigration, and the null check covers a database built without
            // callbacks.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `TagSetREntity`");
                _db.execSQL("DROP TABLE IF EXISTS `TagAnalysisREntity`");
                _db.execSQL("DROP TABLE IF EXISTS `LogsREntity`");
                _db.execSQL("DROP TABLE IF EXISTS `DataCacheEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `Words`");
                _db.execSQL("DROP TABLE IF EXISTS `Quotes`");
                // mCallbacks comes from the base class and may be null.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after the tables have been created on a new database file. It only forwards the
            // event, so callbacks that add starting rows find the schema already in place.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any creation or migration and validation have finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored before the invalidation tracker starts and before callbacks are notified, so
                // both of them already see mDatabase set.
                mDatabase = _db;
                // The tracker is set up on this connection before any callback's onOpen runs.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before validation and delegates entirely to DBUtil.dropFtsSyncTriggers.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected TableInfo for each entity table, reads the live one with
            // TableInfo.read and compares them. It returns a failed result for the first table
            // that differs, with both descriptions in the message, and returns success only when
            // all six match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTagSetREntity = new HashMap<String, TableInfo.Column>(9);
                // Column arguments are: name, type affinity, NOT NULL flag, position in the
                // primary key (0 means not part of it), default value, and where the column
                // definition came from.
                _columnsTagSetREntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsTagSetREntity.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
                _columnsTagSetREntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsTagSetREntity.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
                // false here matches the column that has no NOT NULL in createAllTables.
                _columnsTagSetREntity.put("originalTagString", new TableInfo.Column("originalTagString", "TEXT", false, 0, null, 1));
                _columnsTagSetREntity.put("tagString", new TableInfo.Column("tagString", "TEXT", true, 0, null, 1));
                // Position 1 marks setId as the only primary key column, matching PRIMARY
                // KEY(setId).
                _columnsTagSetREntity.put("setId", new TableInfo.Column("setId", "TEXT", true, 1, null, 1));
                _columnsTagSetREntity.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, 1));
                _columnsTagSetREntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                // Empty sets state that this table declares no foreign keys and no indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTagSetREntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTagSetREntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTagSetREntity = new TableInfo("TagSetREntity", _columnsTagSetREntity, _foreignKeysTagSetREntity, _indicesTagSetREntity);
                // Reads the structure the table actually has in the opened database file.
                final TableInfo _existingTagSetREntity = TableInfo.read(_db, "TagSetREntity");
                // Columns are keyed by name, so the order of the put calls does not matter for the
                // comparison.
                if (! _infoTagSetREntity.equals(_existingTagSetREntity)) {
                    // The message names the table and its entity class, then shows the expected
                    // and found structures.
                    return new RoomOpenHelper.ValidationResult(false, "TagSetREntity(lanrozo.app.appdata.room.tables.TagSetREntity).\n"
                            + " Expected:\n" + _infoTagSetREntity + "\n"
                            + " Found:\n" + _existingTagSetREntity);
                }
                final HashMap<String, TableInfo.Column> _columnsTagAnalysisREntity = new HashMap<String, TableInfo.Column>(6);
                _columnsTagAnalysisREntity.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 1, null, 1));
                _columnsTagAnalysisREntity.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
                _columnsTagAnalysisREntity.put("popularity", new TableInfo.Column("popularity", "REAL", true, 0, null, 1));
                _columnsTagAnalysisREntity.put("tagLength", new TableInfo.Column("tagLength", "INTEGER", true, 0, null, 1));
                _columnsTagAnalysisREntity.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, 1));
                _columnsTagAnalysisREntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTagAnalysisREntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTagAnalysisREntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTagAnalysisREntity = new TableInfo("TagAnalysisREntity", _columnsTagAnalysisREntity, _foreignKeysTagAnalysisREntity, _indicesTagAnalysisREntity);
                final TableInfo _existingTagAnalysisREntity = TableInfo.read(_db, "TagAnalysisREntity");
                if (! _infoTagAnalysisREntity.equals(_existingTagAnalysisREntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "TagAnalysisREntity(lanrozo.app.appdata.room.tables.TagAnalysisREntity).\n"
                            + " Expected:\n" + _infoTagAnalysisREntity + "\n"
                            + " Found:\n" + _existingTagAnalysisREntity);
                }
                final HashMap<String, TableInfo.Column> _columnsLogsREntity = new HashMap<String, TableInfo.Column>(10);
                _columnsLogsREntity.put("logId", new TableInfo.Column("logId", "TEXT", true, 1, null, 1));
                _columnsLogsREntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsLogsREntity.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                _columnsLogsREntity.put("object1", new TableInfo.Column("object1", "TEXT", false, 0, null, 1));
                _columnsLogsREntity.put("object2", new TableInfo.Column("object2", "TEXT", false, 0, null, 1));
                // number1 is a nullable INTEGER here, while the DataCacheEntity column with the
                // same name is REAL.
                _columnsLogsREntity.put("number1", new TableInfo.Column("number1", "INTEGER", false, 0, null, 1));
                _columnsLogsREntity.put("number2", new TableInfo.Column("number2", "INTEGER", false, 0, null, 1));
                _columnsLogsREntity.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
                _columnsLogsREntity.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, 1));
                _columnsLogsREntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogsREntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogsREntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogsREntity = new TableInfo("LogsREntity", _columnsLogsREntity, _foreignKeysLogsREntity, _indicesLogsREntity);
                final TableInfo _existingLogsREntity = TableInfo.read(_db, "LogsREntity");
                if (! _infoLogsREntity.equals(_existingLogsREntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "LogsREntity(lanrozo.app.appdata.room.tables.LogsREntity).\n"
                            + " Expected:\n" + _infoLogsREntity + "\n"
                            + " Found:\n" + _existingLogsREntity);
                }
                final HashMap<String, TableInfo.Column> _columnsDataCacheEntity = new HashMap<String, TableInfo.Column>(6);
                _columnsDataCacheEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1, null, 1));
                _columnsDataCacheEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsDataCacheEntity.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                _columnsDataCacheEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                // Nullable REAL, unlike the INTEGER number1 in LogsREntity.
                _columnsDataCacheEntity.put("number1", new TableInfo.Column("number1", "REAL", false, 0, null, 1));
                _columnsDataCacheEntity.put("object1", new TableInfo.Column("object1", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataCacheEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataCacheEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataCacheEntity = new TableInfo("DataCacheEntity", _columnsDataCacheEntity, _foreignKeysDataCacheEntity, _indicesDataCacheEntity);
                final TableInfo _existingDataCacheEntity = TableInfo.read(_db, "DataCacheEntity");
                if (! _infoDataCacheEntity.equals(_existingDataCacheEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "DataCacheEntity(lanrozo.app.appdata.room.tables.DataCacheEntity).\n"
                            + " Expected:\n" + _infoDataCacheEntity + "\n"
                            + " Found:\n" + _existingDataCacheEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsWords = new HashMap<String, TableInfo.Column>(2);
                // word is the only primary key column, matching PRIMARY KEY(word).
                _columnsWords.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, 1));
                _columnsWords.put("popularity", new TableInfo.Column("popularity", "REAL", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWords = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWords = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWords = new TableInfo("Words", _columnsWords, _foreignKeysWords, _indicesWords);
                final TableInfo _existingWords = TableInfo.read(_db, "Words");
                if (! _infoWords.equals(_existingWords)) {
                    return new RoomOpenHelper.ValidationResult(false, "Words(lanrozo.app.appdata.room.tables.Words).\n"
                            + " Expected:\n" + _infoWords + "\n"
                            + " Found:\n" + _existingWords);
                }
                final HashMap<String, TableInfo.Column> _columnsQuotes = new HashMap<String, TableInfo.Column>(3);
                // quote alone is the key, so two rows with the same quote text but different
                // authors cannot both exist.
                _columnsQuotes.put("quote", new TableInfo.Column("quote", "TEXT", true, 1, null, 1));
                _columnsQuotes.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
                _columnsQuotes.put("genre", new TableInfo.Column("genre", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysQuotes = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesQuotes = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoQuotes = new TableInfo("Quotes", _columnsQuotes, _foreignKeysQuotes, _indicesQuotes);
                final TableInfo _existingQuotes = TableInfo.read(_db, "Quotes");
                if (! _infoQuotes.equals(_existingQuotes)) {
                    return new RoomOpenHelper.ValidationResult(false, "Quotes(lanrozo.app.appdata.room.tables.Quotes).\n"
                            + " Expected:\n" + _infoQuotes + "\n"
                            + " Found:\n" + _existingQuotes);
                }
                // Reached only after all six tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Empty, so nothing runs after migrations finish.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "7ad88261d9ff548309117616e6b44265", "4eec566fd7ce126926b8108d0185ce5b");
        // The database file name and context come from the configuration, and the RoomOpenHelper
        // built above is the callback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The returned helper becomes the one the base class hands out from getOpenHelper, as used
        // by clearAllTables.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * No auto-migrations are defined, and the spec map argument is ignored. Arrays.asList with no
     * arguments gives a fixed-size empty list, so callers cannot add to it.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        List<Migration> ret = Arrays.asList();
        return ret;
    }

    /**
     * Returns a new empty set, because no auto-migration spec classes are required.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps DAO interface classes to the converter class lists returned by the static
     * getRequiredConverters methods. The base class uses the map to check that the required type
     * converters were supplied.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
        _daoMap.put(TagSetDao.class, TagSetDaoImpl.getRequiredConverters());
        _daoMap.put(TagAnalysisDao.class, TagAnalysisDaoImpl.getRequiredConverters());
        _daoMap.put(LogDao.class, WordDaoImpl.getRequiredConverters());
        _daoMap.put(DataCacheDao.class, DataCacheDaoImpl.getRequiredConverters());
        _daoMap.put(WordDao.class, LogsDaoImpl.getRequiredConverters());
        _daoMap.put(QuoteDao.class, QuoteDaoImpl.getRequiredConverters());
        return _daoMap;
    }
}
