/*
 * Stores and reads LogsREntity rows for the WordDao interface: it inserts an array of rows and
 * looks up the latest row for one object1 value. Writes go through an INSERT OR REPLACE insertion
 * adapter, inside an explicit transaction run by CoroutinesRoom.execute. The lookup runs as a
 * cancellable one-shot query, and its pooled query object is released once the cursor closes. Log
 * types cross the database as strings through a RoomTypeConverters instance: fromLogType when
 * writing and toLogType when reading.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import converters.RoomTypeConverters;

import lanrozo.app.appdata.room.tables.LogTypeRM;
import lanrozo.app.appdata.room.tables.LogsREntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogsDaoImpl implements WordDao {
  // Database that the adapters, the lookup query and the insert transaction all run against.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so a row that clashes with a stored one on a key or unique
  // column replaces it.
  private final EntityInsertionAdapter<LogsREntity> __insertionAdapterOfLogsREntity;

  // Prepares a delete that matches on logId alone.
  private final EntityDeletionOrUpdateAdapter<LogsREntity> __deletionAdapterOfLogsREntity;

  // Converter shared by bind and the cursor read, so written and read log types use the same
  // string form.
  private final RoomTypeConverters __roomTypeConverters = new RoomTypeConverters();

  public LogsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogsREntity = new EntityInsertionAdapter<LogsREntity>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders are bound in this order: logId 1, type 2, message 3, object1 4,
        // object2 5, number1 6, number2 7, json 8, creationTime 9, updateTime 10.
        return "INSERT OR REPLACE INTO `LogsREntity` (`logId`,`type`,`message`,`object1`,`object2`,`number1`,`number2`,`json`,`creationTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogsREntity entity) {
        if (entity.getLogId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLogId());
        }
        // The log type is stored as the converter's string; a null result from the converter is
        // written as NULL.
        final String _tmp = __roomTypeConverters.fromLogType(entity.getType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        if (entity.getObject1() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getObject1());
        }
        if (entity.getObject2() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getObject2());
        }
        // number1 and number2 are written with bindLong but read back with getInt into Integer
        // fields.
        if (entity.getNumber1() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getNumber1());
        }
        if (entity.getNumber2() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getNumber2());
        }
        if (entity.getJson() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getJson());
        }
        // The two timestamps have no null branch; they are read back as primitive longs.
        statement.bindLong(9, entity.getCreationTime());
        statement.bindLong(10, entity.getUpdateTime());
      }
    };
    this.__deletionAdapterOfLogsREntity = new EntityDeletionOrUpdateAdapter<LogsREntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LogsREntity` WHERE `logId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogsREntity entity) {
        // Binds logId into the single placeholder of the WHERE clause.
        statement.bindString(1, entity.getLogId());
      }
    };
  }

  // Returns an empty list; the converter instance is built by this class's own field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getWord(final String arg1, Continuation<? super LogsREntity> arg2) {
    // Picks the newest log for one object1 value: rows are sorted by creationTime from high to low
    // and LIMIT 1 keeps the first. With creation times 100 and 250 for the same object1, the row
    // at 250 is returned.
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM LogsREntity\n"
            + "        WHERE object1 = ?\n"
            + "        ORDER BY creationTime desc\n"
            + "        LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null arg1 binds NULL, and object1 = NULL matches no row, so that call returns null.
    if (arg1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, arg1);
    }
    // Lets a cancelled coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LogsREntity>() {
      @Override
      public LogsREntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once; if a column is missing, the read throws
          // instead of mapping the wrong field.
          final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfObject1 = CursorUtil.getColumnIndexOrThrow(_cursor, "object1");
          final int _cursorIndexOfObject2 = CursorUtil.getColumnIndexOrThrow(_cursor, "object2");
          final int _cursorIndexOfNumber1 = CursorUtil.getColumnIndexOrThrow(_cursor, "number1");
          final int _cursorIndexOfNumber2 = CursorUtil.getColumnIndexOrThrow(_cursor, "number2");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final LogsREntity _result;
          // When there is no matching row, moveToFirst returns false and the continuation receives
          // null instead of an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpLogId;
            if (_cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            }
            final LogTypeRM _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            // The stored type string is turned back into a LogTypeRM by toLogType, which must
            // reverse fromLogType.
            _tmpType = __roomTypeConverters.toLogType(_tmp);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpObject1;
            if (_cursor.isNull(_cursorIndexOfObject1)) {
              _tmpObject1 = null;
            } else {
              _tmpObject1 = _cursor.getString(_cursorIndexOfObject1);
            }
            final String _tmpObject2;
            if (_cursor.isNull(_cursorIndexOfObject2)) {
              _tmpObject2 = null;
            } else {
              _tmpObject2 = _cursor.getString(_cursorIndexOfObject2);
            }
            final Integer _tmpNumber1;
            if (_cursor.isNull(_cursorIndexOfNumber1)) {
              _tmpNumber1 = null;
            } else {
              _tmpNumber1 = _cursor.getInt(_cursorIndexOfNumber1);
            }
            final Integer _tmpNumber2;
            if (_cursor.isNull(_cursorIndexOfNumber2)) {
              _tmpNumber2 = null;
            } else {
              _tmpNumber2 = _cursor.getInt(_cursorIndexOfNumber2);
            }
            final String _tmpJson;
            if (_cursor.isNull(_cursorIndexOfJson)) {
              _tmpJson = null;
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson);
            }
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result = new LogsREntity(_tmpLogId,_tmpType,_tmpMessage,_tmpObject1,_tmpObject2,_tmpNumber1,_tmpNumber2,_tmpJson,_tmpCreationTime,_tmpUpdateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object is released after the cursor closes, returning it to Room's pool.
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object insertWords(final LogsREntity[] words,
      Continuation<? super Unit> arg1) {
    // The true flag marks this work as a write transaction for Room; arg1 resumes after call
    // returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must run after the insert and before endTransaction, or the
        // transaction ends without committing.
        __db.beginTransaction();
        try {
          // Rows are inserted in array order, so when two entries clash on a key, the later one is
          // the row stored.
          __insertionAdapterOfLogsREntity.insert(words);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
