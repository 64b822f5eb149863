/*
 * Reads and writes TagAnalysisREntity rows through Room: a batch upsert, and a live query for
 * given tags updated at or after a time. The constructor prepares an insert adapter that replaces
 * clashing rows and a delete-by-tagId adapter, both on the database in __db. The query converts
 * its Date to a timestamp through RoomTypeConverters and returns LiveData from the invalidation
 * tracker, which reruns the same bound query whenever the TagAnalysisREntity table changes. A
 * commit from insertAll is one such change.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.RoomTypeConverters;

import lanrozo.app.appdata.room.tables.TagAnalysisREntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class TagAnalysisDaoImpl implements TagAnalysisDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TagAnalysisREntity> __insertionAdapterOfTagAnalysisREntity;

  private final EntityDeletionOrUpdateAdapter<TagAnalysisREntity> __deletionAdapterOfTagAnalysisREntity;

  /**
   * Turns the Date argument of getByTagsUpdatedSince into the Long timestamp compared against
   * updateTime.
   */
  private final RoomTypeConverters dateConverter = new RoomTypeConverters();

  public TagAnalysisDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagAnalysisREntity = new EntityInsertionAdapter<TagAnalysisREntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that clashes on a unique key and writes all six new values in
        // its place, so insertAll acts as an upsert.
        return "INSERT OR REPLACE INTO `TagAnalysisREntity` (`tagId`,`tag`,`popularity`,`tagLength`,`creationTime`,`updateTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TagAnalysisREntity value) {
        if (value.getTagId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTagId());
        }
        if (value.getTag() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTag());
        }
        // Popularity, length and both times are primitives, so they are bound directly with no
        // null branch.
        statement.bindDouble(3, value.getPopularity());
        statement.bindLong(4, value.getTagLength());
        statement.bindLong(5, value.getCreationTime());
        statement.bindLong(6, value.getUpdateTime());
      }
    };
    this.__deletionAdapterOfTagAnalysisREntity = new EntityDeletionOrUpdateAdapter<TagAnalysisREntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TagAnalysisREntity` WHERE `tagId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TagAnalysisREntity entity) {
        statement.bindString(1, entity.getTagId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<TagAnalysisREntity>> getByTagsUpdatedSince(final List<String> tags, final Date time) {
    // Placeholders come one per tag, then the time last. Example: three tags give "tag IN (?,?,?)
    // AND updateTime >= ?", with the tags at 1 to 3 and the time at 4, which equals _argCount.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM TagAnalysisREntity WHERE tag IN (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND updateTime >= ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // A null timestamp binds NULL, and updateTime >= NULL is never true, so the LiveData then
    // yields an empty list.
    final Long _tmp = dateConverter.dateToTimestamp(time);
    if (_tmp == null) {
      _statement.bindNull(_argCount);
    } else {
      _statement.bindLong(_argCount, _tmp);
    }
    // The table name array tells the invalidation tracker which writes trigger a rerun; false
    // means the query is not run inside a transaction. The Callable runs again on each refresh
    // with the same bound arguments.
    return __db.getInvalidationTracker().createLiveData(new String[] {"TagAnalysisREntity"}, false, new Callable<List<TagAnalysisREntity>>() {
      @Override
      public List<TagAnalysisREntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because the order of SELECT * follows the table definition.
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfTagLength = CursorUtil.getColumnIndexOrThrow(_cursor, "tagLength");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final List<TagAnalysisREntity> _result = new ArrayList<TagAnalysisREntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TagAnalysisREntity _item_1;
            final String _tmpTagId;
            if (_cursor.isNull(_cursorIndexOfTagId)) {
              _tmpTagId = null;
            } else {
              _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final double _tmpPopularity;
            // Numeric columns are read straight into primitives, with no isNull branch like the
            // string columns have.
            _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
            final int _tmpTagLength;
            _tmpTagLength = _cursor.getInt(_cursorIndexOfTagLength);
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item_1 = new TagAnalysisREntity(_tmpTagId,_tmpTag,_tmpPopularity,_tmpTagLength,_tmpCreationTime,_tmpUpdateTime);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays bound for the next refresh.
          _cursor.close();
        }
      }

      // The query is reused on every refresh of the LiveData, so it is released only here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insertAll(final List<TagAnalysisREntity> tagAnalyses,
      Continuation<? super Unit> continuation) {
    // Runs as a transactional write: the whole list commits together, or if any row throws,
    // endTransaction rolls back the rows already written.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTagAnalysisREntity.insert(tagAnalyses);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
