package lanrozo.app.appdata.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.r_2;
import androidx.room.s_2;
import androidx.room.v0_2;

import lanrozo.app.appdata.room.tables.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import p0.b_2;

import r0.n_2;

/**
 * Room data access for the Words table, which holds each word and its popularity score.
 */
public final class WordDaoImpl implements LogDao {
  private final RoomDatabase __db;

  private final s_2<Word> __insertionAdapterOfWord;

  private final r_2<Word> __deletionAdapterOfWord;

  public WordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWord = new s_2<Word>(__db) {
      @Override
      public String d() {
        // A word already present is replaced, so its popularity is updated rather than duplicated.
        return "INSERT OR REPLACE INTO `Words` (`word`,`popularity`) VALUES (?,?)";
      }

      @Override
      public void g(n_2 statement, Word entity) {
        if (entity.getWord() == null) {
          statement.g0(1);
        } else {
          statement.t(1, entity.getWord());
        }
        // Popularity is a primitive double and is always bound, never NULL.
        statement.z(2, entity.getPopularity());
      }
    };
    this.__deletionAdapterOfWord = new r_2<Word>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `Words` WHERE `word` = ?";
      }
    };
  }

  @Override
  public Object insertAll(final List<Word> words, final kotlin.coroutines.c_2<? super i9.n_2> arg1) {
    return androidx.room.n_2.b(__db, true, new Callable<i9.n_2>() {
      @Override
      public i9.n_2 call() throws Exception {
        __db.e();
        try {
          // All words are written in one transaction, so a failure leaves none of the batch
          // stored.
          __insertionAdapterOfWord.h(words);
          __db.E();
          return i9.n_2.a;
        } finally {
          __db.i();
        }
      }
    }, arg1);
  }

  @Override
  public List<Word> getLogsByType(final String word) {
    // The exact match comes first, then up to 30 of the most popular words starting with it.
    final String _sql = "\n"
            + "            SELECT * FROM (SELECT * FROM Words w WHERE w.word = ? limit 1) \n"
            + "            UNION ALL\n"
            + "            SELECT * FROM (SELECT * FROM Words w WHERE not w.word = ? and w.word like ? || '%' order by w.`popularity` desc limit 30)\n"
            + "            ";
    final v0_2 _statement = v0_2.r(_sql, 3);
    int _argIndex = 1;
    // The word fills all three placeholders; a null word matches nothing, because every comparison
    // with NULL is unknown.
    if (word == null) {
      _statement.g0(_argIndex);
    } else {
      _statement.t(_argIndex, word);
    }
    _argIndex = 2;
    if (word == null) {
      _statement.g0(_argIndex);
    } else {
      _statement.t(_argIndex, word);
    }
    _argIndex = 3;
    if (word == null) {
      _statement.g0(_argIndex);
    } else {
      _statement.t(_argIndex, word);
    }
    // This query runs synchronously on the calling thread; the call before it is expected to
    // refuse the main thread unless the database allows it.
    __db.d();
    final Cursor _cursor = p0.c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWord = b_2.e(_cursor, "word");
      final int _cursorIndexOfPopularity = b_2.e(_cursor, "popularity");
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
        _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
        _item = new Word(_tmpWord,_tmpPopularity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released in the finally along with the cursor, because it is used once
      // per call.
      _statement.L();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
