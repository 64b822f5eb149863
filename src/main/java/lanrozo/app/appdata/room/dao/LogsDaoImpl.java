package lanrozo.app.appdata.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.r_2;
import androidx.room.s_2;
import androidx.room.v0_2;

import converters.RoomTypeConverters;

import lanrozo.app.appdata.room.tables.LogTypeRM;
import lanrozo.app.appdata.room.tables.LogsREntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import p0.b_2;
import p0.c_2;

import r0.n_2;

/**
 * Room data-access object for LogsREntity rows, implementing WordDao, so each stored "word" is one
 * log row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogsDaoImpl implements WordDao {
  private final RoomDatabase __db;

  private final s_2<LogsREntity> __insertionAdapterOfLogsREntity;

  private final r_2<LogsREntity> __deletionAdapterOfLogsREntity;

  private final RoomTypeConverters __roomTypeConverters = new RoomTypeConverters();

  public LogsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Writes all ten columns; a row with an existing logId is replaced.
    this.__insertionAdapterOfLogsREntity = new s_2<LogsREntity>(__db) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `LogsREntity` (`logId`,`type`,`message`,`object1`,`object2`,`number1`,`number2`,`json`,`creationTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(n_2 statement, LogsREntity entity) {
        if (entity.getLogId() == null) {
          statement.g0(1);
        } else {
          statement.t(1, entity.getLogId());
        }
        final String _tmp = __roomTypeConverters.fromLogType(entity.getType());
        if (_tmp == null) {
          statement.g0(2);
        } else {
          statement.t(2, _tmp);
        }
        if (entity.getMessage() == null) {
          statement.g0(3);
        } else {
          statement.t(3, entity.getMessage());
        }
        if (entity.getObject1() == null) {
          statement.g0(4);
        } else {
          statement.t(4, entity.getObject1());
        }
        if (entity.getObject2() == null) {
          statement.g0(5);
        } else {
          statement.t(5, entity.getObject2());
        }
        // number1 and number2 are nullable integers, bound as NULL when missing; the read side
        // maps NULL back to null.
        if (entity.getNumber1() == null) {
          statement.g0(6);
        } else {
          statement.K(6, entity.getNumber1());
        }
        if (entity.getNumber2() == null) {
          statement.g0(7);
        } else {
          statement.K(7, entity.getNumber2());
        }
        if (entity.getJson() == null) {
          statement.g0(8);
        } else {
          statement.t(8, entity.getJson());
        }
        // Both timestamps are primitive longs and are always bound, so they are never NULL in the
        // table.
        statement.K(9, entity.getCreationTime());
        statement.K(10, entity.getUpdateTime());
      }
    };
    this.__deletionAdapterOfLogsREntity = new r_2<LogsREntity>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `LogsREntity` WHERE `logId` = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the newest log row whose object1 equals the argument, by creationTime, or null when
  // none matches.
  @Override
  public Object getWord(final String arg1, kotlin.coroutines.c_2<? super LogsREntity> arg2) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM LogsREntity\n"
            + "        WHERE object1 = ?\n"
            + "        ORDER BY creationTime desc\n"
            + "        LIMIT 1\n"
            + "    ";
    final v0_2 _statement = v0_2.r(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which "object1 = ?" never matches, so the result is then null.
    if (arg1 == null) {
      _statement.g0(_argIndex);
    } else {
      _statement.t(_argIndex, arg1);
    }
    final CancellationSignal _cancellationSignal = c_2.a();
    return androidx.room.n_2.a(__db, false, _cancellationSignal, new Callable<LogsREntity>() {
      @Override
      public LogsREntity call() throws Exception {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLogId = b_2.e(_cursor, "logId");
          final int _cursorIndexOfType = b_2.e(_cursor, "type");
          final int _cursorIndexOfMessage = b_2.e(_cursor, "message");
          final int _cursorIndexOfObject1 = b_2.e(_cursor, "object1");
          final int _cursorIndexOfObject2 = b_2.e(_cursor, "object2");
          final int _cursorIndexOfNumber1 = b_2.e(_cursor, "number1");
          final int _cursorIndexOfNumber2 = b_2.e(_cursor, "number2");
          final int _cursorIndexOfJson = b_2.e(_cursor, "json");
          final int _cursorIndexOfCreationTime = b_2.e(_cursor, "creationTime");
          final int _cursorIndexOfUpdateTime = b_2.e(_cursor, "updateTime");
          final LogsREntity _result;
          // Only the first row is read; LIMIT 1 already keeps the rest out of the cursor.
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
          _statement.L();
        }
      }
    }, arg2);
  }

  // Writes all given rows in one transaction, so either every row lands or none does.
  @Override
  public Object insertWords(final LogsREntity[] words,
      kotlin.coroutines.c_2<? super i9.n_2> arg1) {
    return androidx.room.n_2.b(__db, true, new Callable<i9.n_2>() {
      @Override
      public i9.n_2 call() throws Exception {
        // E must run after the insert and before i, or the transaction ends without committing.
        __db.e();
        try {
          __insertionAdapterOfLogsREntity.j(words);
          __db.E();
          return i9.n_2.a;
        } finally {
          __db.i();
        }
      }
    }, arg1);
  }
}
