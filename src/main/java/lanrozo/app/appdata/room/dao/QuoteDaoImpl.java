/*
 * Runs the SQLite reads and writes for the Quotes table through Room: a batch insert, a delete by
 * quote text or author, a scored keyword search and an exact genre lookup. The constructor builds
 * an insert adapter and a delete-by-quote adapter, both on the database held in __db. Each
 * operation wraps its work in a Callable handed to CoroutinesRoom.execute, which runs it against
 * the database and resumes the caller's Continuation with the result. Reads map each cursor row to
 * a QuoteModel of quote, author and genre.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import lanrozo.app.appdata.room.tables.Quotes;
import lanrozo.app.models.QuoteModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuoteDaoImpl implements QuoteDao {
  /**
   * Shared database handle; every adapter, compiled statement and query in this class runs against
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every row passed to insertAll.
   */
  private final EntityInsertionAdapter<Quotes> __insertionAdapterOfQuotes;

  /**
   * Removes one row matched by its quote column, the only column its WHERE clause uses.
   */
  private final EntityDeletionOrUpdateAdapter<Quotes> __deletionAdapterOfQuotes;

  public QuoteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuotes = new EntityInsertionAdapter<Quotes>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means inserting a quote that clashes with an existing key keeps that row, its
        // author and genre, instead of failing the batch.
        return "INSERT OR IGNORE INTO `Quotes` (`quote`,`author`,`genre`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Quotes value) {
        // Columns are bound by position 1 to 3, in the order the INSERT column list names them; a
        // null field becomes SQL NULL instead of reaching bindString, which rejects null.
        if (value.getQuote() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getQuote());
        }
        if (value.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAuthor());
        }
        if (value.getGenre() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getGenre());
        }
      }
    };
    this.__deletionAdapterOfQuotes = new EntityDeletionOrUpdateAdapter<Quotes>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Quotes` WHERE `quote` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Quotes entity) {
        // Binds only the quote column, so the row removed is whichever has this quote text,
        // whatever its author or genre.
        statement.bindString(1, entity.getQuote());
      }
    };
  }

  /**
   * No type converters are listed because all three columns are plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<Quotes> quotes,
      Continuation<? super Unit> continuation) {
    // The true flag runs this as a write in a transaction. If any row throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already inserted,
    // so the list is stored whole or not at all.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfQuotes.insert(quotes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByQuotesOrAuthors(final List<String> quotes, final List<String> authors,
      Continuation<? super Unit> continuation) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is rebuilt on each call because the number of placeholders depends on both list
        // sizes. Example: two quotes and one author give "quote IN (?,?) or author IN (?)", with
        // the quotes bound at 1 and 2 and the author at 3. A row is deleted if it matches either
        // list.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("            DELETE FROM Quotes where quote IN (");
        final int _inputSize = quotes.size();
        // With an empty list nothing is appended, leaving IN (), which SQLite treats as matching
        // no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") or author IN (");
        final int _inputSize_1 = authors.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : quotes) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // Author values start right after the quotes' placeholders; setting the index from
        // _inputSize keeps that offset whatever the first loop did.
        _argIndex = 1 + _inputSize;
        for (String _item_1 : authors) {
          if (_item_1 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item_1);
          }
          _argIndex++;
        }
        // The statement is compiled before the transaction begins but executed inside it, so the
        // delete commits only if executeUpdateDelete returns without throwing.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Ranks matches by genre, then author, then quote text.
  @Override
  public Object search(final String keyword, Continuation<? super List<QuoteModel>> continuation
      ) {
    // All six placeholders get the same keyword: the first three feed the score CASE and the last
    // three the WHERE filter. A genre match scores 100 even if author or quote also match; an
    // author-only match scores 50 and a quote-only match 10. The WHERE keeps only rows matching
    // one of the three. Results are capped at 50, and rows with equal score come back in no set
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n"
            + "            select q.quote, q.author, q.genre from(\n"
            + "                SELECT *, case when q.genre like '%' || ? || '%' then 100 when q.author like '%' || ? || '%' then 50 when q.quote like '%' || ? || '%' then 10 else 1 end score \n"
            + "                FROM Quotes q where q.genre like '%' || ? || '%' or q.author like '%' || ? || '%' or q.quote like '%' || ? || '%'\n"
            + "             ) q\n"
            + "             order by q.score desc\n"
            + "             limit 50\n"
            + "            ", 6);
    // A null keyword is bound as NULL in all six slots; concatenating NULL yields NULL, so every
    // LIKE is null and the search returns an empty list.
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    if (keyword == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, keyword);
    }
    if (keyword == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, keyword);
    }
    if (keyword == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, keyword);
    }
    if (keyword == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, keyword);
    }
    if (keyword == null) {
      _statement.bindNull(6);
    } else {
      _statement.bindString(6, keyword);
    }
    // Lets the coroutine cancel a running query; false in execute marks this as a read outside a
    // transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<QuoteModel>>() {
      @Override
      public List<QuoteModel> call() throws Exception {
        // Columns are read by fixed positions 0, 1 and 2, matching the outer select's quote,
        // author, genre order; the inner score column is not returned.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<QuoteModel> _result = new ArrayList<QuoteModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QuoteModel _item;
            final String _tmpQuote;
            if (_cursor.isNull(0)) {
              _tmpQuote = null;
            } else {
              _tmpQuote = _cursor.getString(0);
            }
            final String _tmpAuthor;
            if (_cursor.isNull(1)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(1);
            }
            final String _tmpGenre;
            if (_cursor.isNull(2)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(2);
            }
            _item = new QuoteModel(_tmpQuote,_tmpAuthor,_tmpGenre);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both are freed in finally so they are returned even when mapping throws; once
          // released, the pooled RoomSQLiteQuery must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByGenre(final String keyword, Continuation<? super List<QuoteModel>> continuation
      ) {
    // Exact equality on genre, unlike the substring LIKE in search; a null keyword binds NULL, and
    // genre = NULL matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n"
            + "            SELECT * FROM Quotes q where q.genre = ?\n"
            + "            ", 1);
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<QuoteModel>>() {
      @Override
      public List<QuoteModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name because SELECT * returns them in table order; a missing
          // column throws rather than reading the wrong field.
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final List<QuoteModel> _result = new ArrayList<QuoteModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QuoteModel _item;
            final String _tmpQuote;
            if (_cursor.isNull(_cursorIndexOfQuote)) {
              _tmpQuote = null;
            } else {
              _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
            }
            final String _tmpAuthor;
            if (_cursor.isNull(_cursorIndexOfAuthor)) {
              _tmpAuthor = null;
            } else {
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            }
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            _item = new QuoteModel(_tmpQuote,_tmpAuthor,_tmpGenre);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
