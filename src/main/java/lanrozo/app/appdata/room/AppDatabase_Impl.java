package lanrozo.app.appdata.room;

import androidx.room.p_2;
import androidx.room.u0_2;
import androidx.room.x_2;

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

/**
 * Room database implementation with six tables. Each DAO is created lazily and cached once per
 * database instance, and every DAO getter uses the same double-checked pattern.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile is required for the double-checked getters. Without it, a thread could see a
     * non-null reference before the DAO's constructor has finished.
     */
    private volatile TagSetDao _tagSetDao;

    private volatile TagAnalysisDao _tagAnalysisDao;

    private volatile LogDao _logsDao;

    private volatile DataCacheDao _dataCacheDao;

    private volatile WordDao _wordsDao;

    private volatile QuoteDao _quotesDao;

    @Override
    public DataCacheDao getDataCacheDao() {
        // Fast path that takes no lock once the DAO exists.
        if (_dataCacheDao != null) {
            return _dataCacheDao;
        } else {
            synchronized(this) {
                // Checked again under the lock, because two threads can both pass the outer null
                // check. Only the first one constructs the DAO, so all callers share a single
                // instance.
                if(_dataCacheDao == null) {
                    _dataCacheDao = new DataCacheDaoImpl(this);
                }
                return _dataCacheDao;
            }
        }
    }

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

    @Override
    public LogDao getLogDao() {
        if (_logsDao != null) {
            return _logsDao;
        } else {
            synchronized(this) {
                if(_logsDao == null) {
                    _logsDao = new LogsDaoImpl(this);
                }
                return _logsDao;
            }
        }
    }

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

    @Override
    public WordDao getWordDao() {
        if (_wordsDao != null) {
            return _wordsDao;
        } else {
            synchronized(this) {
                if(_wordsDao == null) {
                    _wordsDao = new WordDaoImpl(this);
                }
                return _wordsDao;
            }
        }
    }

    @Override
    protected x_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The table names listed here must match the created tables exactly. A table left out of
        // this list would not notify observers when it changes.
        return new x_2(this, _shadowTablesMap, _viewTables, "TagSetREntity","TagAnalysisREntity","LogsREntity","DataCacheEntity","Words","Quotes");
    }

    @Override
    protected r0.k_2 createOpenHelper(p_2 config) {
        // The argument 5 is the schema version handed to the open callback. Changing the entities
        // without raising it and supplying a migration makes the validation in g fail.
        final u0_2 _openCallback = new u0_2(config, new u0_2.a_2(5) {
            @Override
            public void a(r0.j_2 _db) {
                // The column order, types and NOT NULL flags here must agree with the expected
                // column info built in g. If they disagree, a freshly created database fails its
                // own validation.
                _db.s("CREATE TABLE IF NOT EXISTS `TagSetREntity` (`title` TEXT NOT NULL, `source` TEXT NOT NULL, `type` TEXT NOT NULL, `tags` TEXT NOT NULL, `originalTagString` TEXT, `tagString` TEXT NOT NULL, `setId` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`setId`))");
                _db.s("CREATE TABLE IF NOT EXISTS `TagAnalysisREntity` (`tagId` TEXT NOT NULL, `tag` TEXT NOT NULL, `popularity` REAL NOT NULL, `tagLength` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`tagId`))");
                _db.s("CREATE TABLE IF NOT EXISTS `LogsREntity` (`logId` TEXT NOT NULL, `type` TEXT NOT NULL, `message` TEXT, `object1` TEXT, `object2` TEXT, `number1` INTEGER, `number2` INTEGER, `json` TEXT, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`logId`))");
                _db.s("CREATE TABLE IF NOT EXISTS `DataCacheEntity` (`dataId` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `order` INTEGER NOT NULL, `number1` REAL, `object1` TEXT, PRIMARY KEY(`dataId`))");
                _db.s("CREATE TABLE IF NOT EXISTS `Words` (`word` TEXT NOT NULL, `popularity` REAL NOT NULL, PRIMARY KEY(`word`))");
                _db.s("CREATE TABLE IF NOT EXISTS `Quotes` (`quote` TEXT NOT NULL, `author` TEXT NOT NULL, `genre` TEXT NOT NULL, PRIMARY KEY(`quote`))");
                // This table stores the identity hash under row id 42. It is written with INSERT
                // OR REPLACE, so rerunning the statement overwrites that row instead of adding a
                // duplicate.
                _db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to the open callback below. When it
                // does not, the stored schema is treated as different from the compiled one.
                _db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7ad88261d9ff548309117616e6b44265')");
            }

            @Override
            public void b(r0.j_2 _db) {
                // Drops every app table without copying any data, so all stored rows are lost.
                // Afterwards the registered callbacks are notified.
                _db.s("DROP TABLE IF EXISTS `TagSetREntity`");
                _db.s("DROP TABLE IF EXISTS `TagAnalysisREntity`");
                _db.s("DROP TABLE IF EXISTS `LogsREntity`");
                _db.s("DROP TABLE IF EXISTS `DataCacheEntity`");
                _db.s("DROP TABLE IF EXISTS `Words`");
                _db.s("DROP TABLE IF EXISTS `Quotes`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(r0.j_2 _db) {
                // Forwards to each registered callback in list order. A null callback list is
                // skipped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(r0.j_2 _db) {
                // The open database is stored before x runs and before callbacks are notified, so
                // both of them already see mDatabase set.
                mDatabase = _db;
                x(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void f(r0.j_2 _db) {
                // Runs before validation and delegates entirely to p0.c_2.b.
                p0.c_2.b(_db);
            }

            // Compares each table's actual schema against the expected columns and returns the
            // first mismatch as an invalid result. Tables are checked in a fixed order, and the
            // check stops at the first one that differs.
            @Override
            protected u0_2.b_2 g(r0.j_2 _db) {
                // The initial capacity of 9 matches the column count of TagSetREntity.
                final HashMap<String, p0.g_2.a_2> _columnsTagSetREntity = new HashMap<String, p0.g_2.a_2>(9);
                // The arguments are column name, SQL type, NOT NULL flag, and primary-key
                // position, where 0 means the column is not part of the key. In this table only
                // setId carries position 1.
                _columnsTagSetREntity.put("title", new p0.g_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsTagSetREntity.put("source", new p0.g_2.a_2("source", "TEXT", true, 0, null, 1));
                _columnsTagSetREntity.put("type", new p0.g_2.a_2("type", "TEXT", true, 0, null, 1));
                _columnsTagSetREntity.put("tags", new p0.g_2.a_2("tags", "TEXT", true, 0, null, 1));
                // The false flag matches this column being nullable in the CREATE statement,
                // because it lacks NOT NULL there.
                _columnsTagSetREntity.put("originalTagString", new p0.g_2.a_2("originalTagString", "TEXT", false, 0, null, 1));
                _columnsTagSetREntity.put("tagString", new p0.g_2.a_2("tagString", "TEXT", true, 0, null, 1));
                _columnsTagSetREntity.put("setId", new p0.g_2.a_2("setId", "TEXT", true, 1, null, 1));
                _columnsTagSetREntity.put("creationTime", new p0.g_2.a_2("creationTime", "INTEGER", true, 0, null, 1));
                _columnsTagSetREntity.put("updateTime", new p0.g_2.a_2("updateTime", "INTEGER", true, 0, null, 1));
                final HashSet<p0.g_2.b_2> _foreignKeysTagSetREntity = new HashSet<p0.g_2.b_2>(0);
                final HashSet<p0.g_2.d_2> _indicesTagSetREntity = new HashSet<p0.g_2.d_2>(0);
                final p0.g_2 _infoTagSetREntity = new p0.g_2("TagSetREntity", _columnsTagSetREntity, _foreignKeysTagSetREntity, _indicesTagSetREntity);
                final p0.g_2 _existingTagSetREntity = p0.g_2.a(_db, "TagSetREntity");
                // A mismatch returns a message carrying both the expected and the found info,
                // which makes schema drift visible.
                if (! _infoTagSetREntity.equals(_existingTagSetREntity)) {
                    return new u0_2.b_2(false, "TagSetREntity(lanrozo.app.appdata.room.tables.TagSetREntity).\n"
                            + " Expected:\n" + _infoTagSetREntity + "\n"
                            + " Found:\n" + _existingTagSetREntity);
                }
                final HashMap<String, p0.g_2.a_2> _columnsTagAnalysisREntity = new HashMap<String, p0.g_2.a_2>(6);
                _columnsTagAnalysisREntity.put("tagId", new p0.g_2.a_2("tagId", "TEXT", true, 1, null, 1));
                _columnsTagAnalysisREntity.put("tag", new p0.g_2.a_2("tag", "TEXT", true, 0, null, 1));
                _columnsTagAnalysisREntity.put("popularity", new p0.g_2.a_2("popularity", "REAL", true, 0, null, 1));
                _columnsTagAnalysisREntity.put("tagLength", new p0.g_2.a_2("tagLength", "INTEGER", true, 0, null, 1));
                _columnsTagAnalysisREntity.put("creationTime", new p0.g_2.a_2("creationTime", "INTEGER", true, 0, null, 1));
                _columnsTagAnalysisREntity.put("updateTime", new p0.g_2.a_2("updateTime", "INTEGER", true, 0, null, 1));
                final HashSet<p0.g_2.b_2> _foreignKeysTagAnalysisREntity = new HashSet<p0.g_2.b_2>(0);
                final HashSet<p0.g_2.d_2> _indicesTagAnalysisREntity = new HashSet<p0.g_2.d_2>(0);
                final p0.g_2 _infoTagAnalysisREntity = new p0.g_2("TagAnalysisREntity", _columnsTagAnalysisREntity, _foreignKeysTagAnalysisREntity, _indicesTagAnalysisREntity);
                final p0.g_2 _existingTagAnalysisREntity = p0.g_2.a(_db, "TagAnalysisREntity");
                if (! _infoTagAnalysisREntity.equals(_existingTagAnalysisREntity)) {
                    return new u0_2.b_2(false, "TagAnalysisREntity(lanrozo.app.appdata.room.tables.TagAnalysisREntity).\n"
                            + " Expected:\n" + _infoTagAnalysisREntity + "\n"
                            + " Found:\n" + _existingTagAnalysisREntity);
                }
                final HashMap<String, p0.g_2.a_2> _columnsLogsREntity = new HashMap<String, p0.g_2.a_2>(10);
                _columnsLogsREntity.put("logId", new p0.g_2.a_2("logId", "TEXT", true, 1, null, 1));
                _columnsLogsREntity.put("type", new p0.g_2.a_2("type", "TEXT", true, 0, null, 1));
                _columnsLogsREntity.put("message", new p0.g_2.a_2("message", "TEXT", false, 0, null, 1));
                _columnsLogsREntity.put("object1", new p0.g_2.a_2("object1", "TEXT", false, 0, null, 1));
                _columnsLogsREntity.put("object2", new p0.g_2.a_2("object2", "TEXT", false, 0, null, 1));
                _columnsLogsREntity.put("number1", new p0.g_2.a_2("number1", "INTEGER", false, 0, null, 1));
                _columnsLogsREntity.put("number2", new p0.g_2.a_2("number2", "INTEGER", false, 0, null, 1));
                _columnsLogsREntity.put("json", new p0.g_2.a_2("json", "TEXT", false, 0, null, 1));
                _columnsLogsREntity.put("creationTime", new p0.g_2.a_2("creationTime", "INTEGER", true, 0, null, 1));
                _columnsLogsREntity.put("updateTime", new p0.g_2.a_2("updateTime", "INTEGER", true, 0, null, 1));
                final HashSet<p0.g_2.b_2> _foreignKeysLogsREntity = new HashSet<p0.g_2.b_2>(0);
                final HashSet<p0.g_2.d_2> _indicesLogsREntity = new HashSet<p0.g_2.d_2>(0);
                final p0.g_2 _infoLogsREntity = new p0.g_2("LogsREntity", _columnsLogsREntity, _foreignKeysLogsREntity, _indicesLogsREntity);
                final p0.g_2 _existingLogsREntity = p0.g_2.a(_db, "LogsREntity");
                if (! _infoLogsREntity.equals(_existingLogsREntity)) {
                    return new u0_2.b_2(false, "LogsREntity(lanrozo.app.appdata.room.tables.LogsREntity).\n"
                            + " Expected:\n" + _infoLogsREntity + "\n"
                            + " Found:\n" + _existingLogsREntity);
                }
                final HashMap<String, p0.g_2.a_2> _columnsDataCacheEntity = new HashMap<String, p0.g_2.a_2>(6);
                _columnsDataCacheEntity.put("dataId", new p0.g_2.a_2("dataId", "TEXT", true, 1, null, 1));
                _columnsDataCacheEntity.put("type", new p0.g_2.a_2("type", "TEXT", true, 0, null, 1));
                _columnsDataCacheEntity.put("data", new p0.g_2.a_2("data", "TEXT", true, 0, null, 1));
                // The column is named order, which is an SQL keyword. That is why the CREATE
                // statement quotes it in backticks.
                _columnsDataCacheEntity.put("order", new p0.g_2.a_2("order", "INTEGER", true, 0, null, 1));
                // number1 is REAL and nullable here, whereas in LogsREntity number1 is INTEGER.
                // Each table's info has to mirror its own CREATE statement.
                _columnsDataCacheEntity.put("number1", new p0.g_2.a_2("number1", "REAL", false, 0, null, 1));
                _columnsDataCacheEntity.put("object1", new p0.g_2.a_2("object1", "TEXT", false, 0, null, 1));
                final HashSet<p0.g_2.b_2> _foreignKeysDataCacheEntity = new HashSet<p0.g_2.b_2>(0);
                final HashSet<p0.g_2.d_2> _indicesDataCacheEntity = new HashSet<p0.g_2.d_2>(0);
                final p0.g_2 _infoDataCacheEntity = new p0.g_2("DataCacheEntity", _columnsDataCacheEntity, _foreignKeysDataCacheEntity, _indicesDataCacheEntity);
                final p0.g_2 _existingDataCacheEntity = p0.g_2.a(_db, "DataCacheEntity");
                if (! _infoDataCacheEntity.equals(_existingDataCacheEntity)) {
                    return new u0_2.b_2(false, "DataCacheEntity(lanrozo.app.appdata.room.tables.DataCacheEntity).\n"
                            + " Expected:\n" + _infoDataCacheEntity + "\n"
                            + " Found:\n" + _existingDataCacheEntity);
                }
                final HashMap<String, p0.g_2.a_2> _columnsWords = new HashMap<String, p0.g_2.a_2>(2);
                _columnsWords.put("word", new p0.g_2.a_2("word", "TEXT", true, 1, null, 1));
                _columnsWords.put("popularity", new p0.g_2.a_2("popularity", "REAL", true, 0, null, 1));
                final HashSet<p0.g_2.b_2> _foreignKeysWords = new HashSet<p0.g_2.b_2>(0);
                final HashSet<p0.g_2.d_2> _indicesWords = new HashSet<p0.g_2.d_2>(0);
                final p0.g_2 _infoWords = new p0.g_2("Words", _columnsWords, _foreignKeysWords, _indicesWords);
                final p0.g_2 _existingWords = p0.g_2.a(_db, "Words");
                if (! _infoWords.equals(_existingWords)) {
                    return new u0_2.b_2(false, "Words(lanrozo.app.appdata.room.tables.Words).\n"
                            + " Expected:\n" + _infoWords + "\n"
                            + " Found:\n" + _existingWords);
                }
                final HashMap<String, p0.g_2.a_2> _columnsQuotes = new HashMap<String, p0.g_2.a_2>(3);
                _columnsQuotes.put("quote", new p0.g_2.a_2("quote", "TEXT", true, 1, null, 1));
                _columnsQuotes.put("author", new p0.g_2.a_2("author", "TEXT", true, 0, null, 1));
                _columnsQuotes.put("genre", new p0.g_2.a_2("genre", "TEXT", true, 0, null, 1));
                final HashSet<p0.g_2.b_2> _foreignKeysQuotes = new HashSet<p0.g_2.b_2>(0);
                final HashSet<p0.g_2.d_2> _indicesQuotes = new HashSet<p0.g_2.d_2>(0);
                final p0.g_2 _infoQuotes = new p0.g_2("Quotes", _columnsQuotes, _foreignKeysQuotes, _indicesQuotes);
                final p0.g_2 _existingQuotes = p0.g_2.a(_db, "Quotes");
                if (! _infoQuotes.equals(_existingQuotes)) {
                    return new u0_2.b_2(false, "Quotes(lanrozo.app.appdata.room.tables.Quotes).\n"
                            + " Expected:\n" + _infoQuotes + "\n"
                            + " Found:\n" + _existingQuotes);
                }
                // Reached only when all six tables match.
                return new u0_2.b_2(true, null);
            }

            @Override
            public void e(r0.j_2 _db) {
            }
        }, "7ad88261d9ff548309117616e6b44265", "4eec566fd7ce126926b8108d0185ce5b");
        // Builds the SQLite configuration from the name and context in config, attaching the
        // callback above, and then hands it to config's helper factory.
        final r0.k_2.b_2 _sqliteConfig = r0.k_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
        final r0.k_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<n0.b_2> getAutoMigrations(
            Map<Class<? extends n0.a_2>, n0.a_2> autoMigrationSpecs) {
        // Returns an empty list because no auto-migrations are declared. Any migration between
        // versions has to come from somewhere else.
        List<n0.b_2> ret = Arrays.asList();
        return ret;
    }

    @Override
    public Set<Class<? extends n0.a_2>> getRequiredAutoMigrationSpecs() {
        // Empty for the same reason: no auto-migration specs are required.
        final HashSet<Class<? extends n0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends n0.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> q() {
        // Maps each DAO interface to the type converters its implementation needs, so the
        // converters can be checked when the database is built. All six DAOs are registered here.
        final HashMap<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
        _daoMap.put(TagSetDao.class, TagSetDaoImpl.getRequiredConverters());
        _daoMap.put(TagAnalysisDao.class, TagAnalysisDaoImpl.getRequiredConverters());
        _daoMap.put(LogDao.class, LogsDaoImpl.getRequiredConverters());
        _daoMap.put(DataCacheDao.class, DataCacheDaoImpl.getRequiredConverters());
        _daoMap.put(WordDao.class, WordDaoImpl.getRequiredConverters());
        _daoMap.put(QuoteDao.class, QuoteDaoImpl.getRequiredConverters());
        return _daoMap;
    }
}
