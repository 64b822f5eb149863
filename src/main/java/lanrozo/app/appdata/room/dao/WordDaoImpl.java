/*
 * Keeps words with a popularity score in the Words table and looks them up by prefix. insertAll
 * writes a list in one transaction from a coroutine, replacing any row that clashes on a key,
 * while getLogsByType is a blocking read that returns the exact word plus its most popular prefix
 * matches.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import lanrozo.app.appdata.room.tables.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WordDaoImpl implements LogDao {
  private final RoomDatabase __db;

  /**
   * Writes word and popularity with INSERT OR REPLACE; a null word binds NULL, and popularity is
   * always bound as a double.
   */
  private final EntityInsertionAdapter<Word> __insertionAdapterOfWord;

  private final EntityDeletionOrUpdateAdapter<Word> __deletionAdapterOfWord;

  public WordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWord = new EntityInsertionAdapter<Word>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Words` (`word`,`popularity`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Word entity) {
        if (entity.getWord() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getWord());
        }
        statement.bindDouble(2, entity.getPopularity());
      }
    };
    this.__deletionAdapterOfWord = new EntityDeletionOrUpdateAdapter<Word>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Words` WHERE `word` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Word entity) {
        statement.bindString(1, entity.getWord());
      }
    };
  }

  /**
   * The whole list goes in one transaction, so a failing insert leaves none of the list's rows;
   * CoroutinesRoom.execute suspends the caller until it finishes.
   */
  @Override
  public Object insertAll(final List<Word> words, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWord.insert(words);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Returns at most 31 rows: one exact match and up to 30 others. For "ca" with rows ca 0.1, cat
   * 0.9, car 0.5 and dog 0.7, the result holds ca plus cat and car, higher popularity first; dog
   * fails the prefix test. A null word matches nothing, and a % or _ in word acts as a LIKE
   * wildcard.
   */
  @Override
  public List<Word> getLogsByType(final String word) {
    // The exact match comes first, then up to 30 of the most popular words starting with it.
    final String _sql = "\n"
            + "            SELECT * FROM (SELECT * FROM Words w WHERE w.word = ? limit 1) \n"
            + "            UNION ALL\n"
            + "            SELECT * FROM (SELECT * FROM Words w WHERE not w.word = ? and w.word like ? || '%' order by w.`popularity` desc limit 30)\n"
            + "            ";
    // The same word fills all three placeholders: the exact test, the exclusion of that word from
    // the prefix list, and the prefix pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 2;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 3;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    // Throws if called inside a suspending Room transaction, because this query blocks the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
      final List<Word> _result = new ArrayList<Word>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Word _item;
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        final double _tmpPopularity;
        // Popularity is read as a double with no null check, matching the insert side, which
        // always binds it.
        _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
        _item = new Word(_tmpWord,_tmpPopularity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released right after this single run, unlike the LiveData reader,
      // which keeps it for re-runs.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
