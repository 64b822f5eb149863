/*
 * Stores and reads DataCacheEntity rows in one Room table, pairing each write with an SQL
 * statement and each read with a cursor-to-object mapping. Writes run through
 * CoroutinesRoom.execute inside an explicit begin, mark-successful and end transaction. One-shot
 * reads run with a CancellationSignal and release their pooled query object in a finally block
 * once the cursor is closed. Two reads return LiveData that re-runs the query whenever the
 * DataCacheEntity table is invalidated, so their bound query object is kept until finalize instead
 * of being released after each run. Every type value crosses the database as a string through one
 * shared RoomTypeConverters instance: fromType on the way in and toType on the way out.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabaseKt;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import converters.RoomTypeConverters;

import lanrozo.app.appdata.room.tables.DataCacheEntity;
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataCacheDaoImpl implements DataCacheDao {
  // Database that every adapter, query and transaction in this class runs against, passed in once
  // through the constructor.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so an entity that clashes with a stored row on a key or unique
  // column replaces that row instead of failing the insert.
  private final EntityInsertionAdapter<DataCacheEntity> __insertionAdapterOfDataCacheEntity;

  // Prepares a delete that matches on dataId alone; the other fields of the entity play no part in
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<DataCacheEntity> __deletionAdapterOfDataCacheEntity;

  // One converter shared by all binds and cursor reads, so the string that fromType writes for a
  // type is the same string the WHERE clauses compare against.
  private final RoomTypeConverters __roomTypeConverters = new RoomTypeConverters();

  // Both adapters are created here against the passed database and kept for the object's whole
  // life.
  public DataCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataCacheEntity = new EntityInsertionAdapter<DataCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here must match the bind indexes in bind below, 1 for dataId through
        // 6 for object1.
        return "INSERT OR REPLACE INTO `DataCacheEntity` (`dataId`,`type`,`data`,`order`,`number1`,`object1`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DataCacheEntity entity) {
        // Each nullable field takes a bindNull branch because binding a null String with
        // bindString is rejected by the SQLite statement.
        if (entity.getDataId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDataId());
        }
        // The type is stored as the converter's string form; if the converter returns null, the
        // column gets NULL.
        final String _tmp = __roomTypeConverters.fromType(entity.getType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getData());
        }
        // order is bound with no null branch and is read back with getInt, so it always holds a
        // number.
        statement.bindLong(4, entity.getOrder());
        if (entity.getNumber1() == null) {
          statement.bindNull(5);
        } else {
          // number1 is stored through bindDouble and read back with getDouble, so fractional
          // values survive the round trip.
          statement.bindDouble(5, entity.getNumber1());
        }
        if (entity.getObject1() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getObject1());
        }
      }
    };
    this.__deletionAdapterOfDataCacheEntity = new EntityDeletionOrUpdateAdapter<DataCacheEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DataCacheEntity` WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DataCacheEntity entity) {
        // Binds the entity's dataId into the single placeholder of the WHERE clause.
        statement.bindString(1, entity.getDataId());
      }
    };
  }

  // Returns an empty list, so no converter has to be supplied from outside; RoomTypeConverters is
  // built by this class's own field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertList(final List<DataCacheEntity> entities,
      Continuation<? super Unit> arg1) {
    // The true flag marks this work as a write transaction for Room. The coroutine behind arg1
    // resumes when call returns Unit or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful marks success before endTransaction ends the transaction; if insert
        // throws, setTransactionSuccessful is skipped and the finally commits nothing.
        __db.beginTransaction();
        try {
          // Elements are inserted in list order, so if two elements of the same list clash on a
          // key, the later one is the row that remains. An empty list inserts nothing but still
          // commits.
          __insertionAdapterOfDataCacheEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertArray(final DataCacheEntity[] entities,
      Continuation<? super Unit> arg1) {
    // Follows the same transaction pattern as insertList, but takes an array; elements are
    // inserted in array order.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDataCacheEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Runs the interface's default delete-then-insert inside one transaction.
  @Override
  public Object deleteAndUpdate(final List<? extends DataCacheEntityTypeRM> types,
      final List<DataCacheEntity> items, Continuation<? super Unit> arg2) {
    // The lambda receives its own continuation __cont, so the default body can suspend inside the
    // transaction; arg2 resumes only after withTransaction has ended it.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DataCacheDao.DefaultImpls.deleteAndUpdate(DataCacheDaoImpl.this, types, items, __cont), arg2);
  }

  @Override
  public Object deleteByTypes(final List<? extends DataCacheEntityTypeRM> types,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built on each call because its number of placeholders follows types.size().
        // For three types it reads DELETE FROM DataCacheEntity WHERE type IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM DataCacheEntity WHERE type IN (");
        final int _inputSize = types.size();
        // An empty types list appends no placeholders, which leaves type IN ().
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // A new statement is compiled on every call, since its SQL text changes with the list
        // size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Placeholders are filled from index 1 in iteration order. A type whose converted string
        // is null binds NULL, and NULL inside an IN list never matches a row.
        for (DataCacheEntityTypeRM _item : types) {
          final String _tmp = __roomTypeConverters.fromType(_item);
          if (_tmp == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _tmp);
          }
          _argIndex++;
        }
        // Binding is finished before the transaction opens, so only executeUpdateDelete runs
        // inside it; the count of deleted rows is discarded.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object sumPopularity(final DataCacheEntityTypeRM type, Continuation<? super Double> arg1) {
    // No sum is computed here. The rows of the given type are sorted by number1 from high to low
    // and LIMIT 1 keeps the top one. SQLite places NULLs last in a descending sort, so a NULL is
    // returned only when every matching number1 is NULL.
    final String _sql = "\n"
            + "        SELECT number1 FROM DataCacheEntity \n"
            + "        WHERE type = ?\n"
            + "        ORDER BY number1 desc\n"
            + "        limit 1\n"
            + "        ";
    // Takes a pooled query object with one argument slot; the finally block releases it only after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __roomTypeConverters.fromType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Lets a cancelled coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Double>() {
      @Override
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          // Both no matching row and a NULL number1 give null. For stored values 3.5, NULL and 7.0
          // the result is 7.0.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getDouble(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public LiveData<List<DataCacheEntity>> getLiveByType(final DataCacheEntityTypeRM type) {
    // Returns the rows newest first by the order column; the column is back-quoted because ORDER
    // is an SQL keyword.
    final String _sql = "\n"
            + "        SELECT * FROM DataCacheEntity \n"
            + "        WHERE type = ?\n"
            + "        ORDER BY `order` desc\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __roomTypeConverters.fromType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The LiveData runs call again whenever DataCacheEntity is written, but only while it has
    // active observers. The false flag means each run happens outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DataCacheEntity"}, false, new Callable<List<DataCacheEntity>>() {
      @Override
      public List<DataCacheEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run; a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfNumber1 = CursorUtil.getColumnIndexOrThrow(_cursor, "number1");
          final int _cursorIndexOfObject1 = CursorUtil.getColumnIndexOrThrow(_cursor, "object1");
          // The list is sized from the cursor's row count, so it does not grow while rows are
          // added.
          final List<DataCacheEntity> _result = new ArrayList<DataCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataCacheEntity _item;
            final String _tmpDataId;
            if (_cursor.isNull(_cursorIndexOfDataId)) {
              _tmpDataId = null;
            } else {
              _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
            }
            final DataCacheEntityTypeRM _tmpType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
            }
            // The stored string is turned back into a DataCacheEntityTypeRM by the same converter
            // that wrote it, so fromType and toType must stay inverse to each other.
            _tmpType = __roomTypeConverters.toType(_tmp_1);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final Double _tmpNumber1;
            if (_cursor.isNull(_cursorIndexOfNumber1)) {
              _tmpNumber1 = null;
            } else {
              _tmpNumber1 = _cursor.getDouble(_cursorIndexOfNumber1);
            }
            final String _tmpObject1;
            if (_cursor.isNull(_cursorIndexOfObject1)) {
              _tmpObject1 = null;
            } else {
              _tmpObject1 = _cursor.getString(_cursorIndexOfObject1);
            }
            // The constructor arguments follow the column order: dataId, type, data, order,
            // number1, object1.
            _item = new DataCacheEntity(_tmpDataId,_tmpType,_tmpData,_tmpOrder,_tmpNumber1,_tmpObject1);
            _result.add(_item);
          }
          // A type with no rows yields an empty list, not null.
          return _result;
        } finally {
          // The cursor is closed after every run, but the query object stays bound because the
          // next invalidation runs the same query again.
          _cursor.close();
        }
      }

      // The query stays bound while the LiveData lives; release it on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object findByTypeAndId(final DataCacheEntityTypeRM type, final String object1,
      Continuation<? super List<DataCacheEntity>> arg2) {
    // Filters on both type and object1. A null object1 binds NULL, and object1 = NULL is never
    // true in SQL, so that call returns an empty list.
    final String _sql = "\n"
            + "        SELECT * FROM DataCacheEntity \n"
            + "        WHERE type = ? and object1 = ?\n"
            + "        ORDER BY `order` desc\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = __roomTypeConverters.fromType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // object1 fills the second slot, after the converted type in slot 1.
    _argIndex = 2;
    if (object1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, object1);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataCacheEntity>>() {
      @Override
      public List<DataCacheEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfNumber1 = CursorUtil.getColumnIndexOrThrow(_cursor, "number1");
          final int _cursorIndexOfObject1 = CursorUtil.getColumnIndexOrThrow(_cursor, "object1");
          final List<DataCacheEntity> _result = new ArrayList<DataCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataCacheEntity _item;
            final String _tmpDataId;
            if (_cursor.isNull(_cursorIndexOfDataId)) {
              _tmpDataId = null;
            } else {
              _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
            }
            final DataCacheEntityTypeRM _tmpType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __roomTypeConverters.toType(_tmp_1);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final Double _tmpNumber1;
            if (_cursor.isNull(_cursorIndexOfNumber1)) {
              _tmpNumber1 = null;
            } else {
              _tmpNumber1 = _cursor.getDouble(_cursorIndexOfNumber1);
            }
            final String _tmpObject1;
            if (_cursor.isNull(_cursorIndexOfObject1)) {
              _tmpObject1 = null;
            } else {
              _tmpObject1 = _cursor.getString(_cursorIndexOfObject1);
            }
            _item = new DataCacheEntity(_tmpDataId,_tmpType,_tmpData,_tmpOrder,_tmpNumber1,_tmpObject1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This read runs only once, so the query object goes back to the pool right after the
          // cursor closes.
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public LiveData<List<DataCacheEntity>> observeByType(final DataCacheEntityTypeRM type) {
    // Uses the same mapping as getLiveByType, but sorts ascending by order, so for the same type
    // the two LiveData lists arrive in opposite orders.
    final String _sql = "\n"
            + "        SELECT * FROM DataCacheEntity \n"
            + "        WHERE type = ?\n"
            + "        ORDER BY `order` asc\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __roomTypeConverters.fromType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"DataCacheEntity"}, false, new Callable<List<DataCacheEntity>>() {
      @Override
      public List<DataCacheEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfNumber1 = CursorUtil.getColumnIndexOrThrow(_cursor, "number1");
          final int _cursorIndexOfObject1 = CursorUtil.getColumnIndexOrThrow(_cursor, "object1");
          final List<DataCacheEntity> _result = new ArrayList<DataCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataCacheEntity _item;
            final String _tmpDataId;
            if (_cursor.isNull(_cursorIndexOfDataId)) {
              _tmpDataId = null;
            } else {
              _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
            }
            final DataCacheEntityTypeRM _tmpType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __roomTypeConverters.toType(_tmp_1);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final Double _tmpNumber1;
            if (_cursor.isNull(_cursorIndexOfNumber1)) {
              _tmpNumber1 = null;
            } else {
              _tmpNumber1 = _cursor.getDouble(_cursorIndexOfNumber1);
            }
            final String _tmpObject1;
            if (_cursor.isNull(_cursorIndexOfObject1)) {
              _tmpObject1 = null;
            } else {
              _tmpObject1 = _cursor.getString(_cursorIndexOfObject1);
            }
            _item = new DataCacheEntity(_tmpDataId,_tmpType,_tmpData,_tmpOrder,_tmpNumber1,_tmpObject1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query stays bound while the LiveData lives; release it on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getIdsByType(final DataCacheEntityTypeRM type, final List<String> object1Ids,
      Continuation<? super List<String>> arg2) {
    // The query needs one placeholder for the type plus one per id. With two ids the SQL ends type
    // = ? and object1 IN (?,?), and _argCount is 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT object1 FROM DataCacheEntity ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and object1");
    _stringBuilder.append(" IN (");
    final int _inputSize = object1Ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final String _tmp = __roomTypeConverters.fromType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Ids start at slot 2 because slot 1 holds the type; a null id binds NULL, and NULL never
    // matches in the IN list.
    _argIndex = 2;
    for (String _item : object1Ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The result holds the object1 values that are stored for the type, which tells which of
          // the passed ids exist. Each matching row adds one entry, so an id stored in two rows
          // appears twice. The SQL has no ORDER BY, so the result need not follow the order of
          // object1Ids.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item_1;
            // Index 0 is the only selected column, object1.
            if (_cursor.isNull(0)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(0);
            }
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }
}
