/*
 * Stores and reads tag sets in the TagSetREntity table of a Room database. A shared
 * RoomTypeConverters instance turns source, type and tag-list fields into strings on the way in
 * and back into objects on the way out. Writes and deletes run through CoroutinesRoom.execute
 * inside a transaction, using helper statements that the constructor builds once and later calls
 * reuse. Reads come in two forms: a LiveData list that re-runs its query whenever TagSetREntity
 * changes, and paging factories whose data sources fetch one page at a time. Every read maps each
 * cursor row back into a TagSetEntity by looking up column indices by name.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.paging.LimitOffsetDataSource;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converters.RoomTypeConverters;

import lanrozo.app.appdata.room.tables.ETagSetSource;
import lanrozo.app.appdata.room.tables.ETagSetType;
import lanrozo.app.appdata.room.tables.TagSetEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import tags.HashtagItem;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements TagSetDao against the TagSetREntity table; every method reaches the database only
 * through __db, and the write helpers below are created once per instance.
 */
public final class TagSetDaoImpl implements TagSetDao {
  private final RoomDatabase __db;

  /**
   * One converter instance serves both the insert binding and every row mapping, so a source, type
   * or tag list written with sourceToString, typeToString or tagsToString is read back with the
   * matching stringToSource, stringToType or stringToTags.
   */
  private final RoomTypeConverters __roomTypeConverters = new RoomTypeConverters();

  /**
   * Writes a whole TagSetEntity with INSERT OR REPLACE, so a row that clashes with an existing row
   * on a unique key replaces that row instead of failing the insert.
   */
  private final EntityInsertionAdapter<TagSetEntity> __insertionAdapterOfTagSetEntity;

  private final EntityDeletionOrUpdateAdapter<TagSetEntity> __deletionAdapterOfTagSetEntity;

  /**
   * One prepared DELETE shared by all callers; it must be acquired, bound, executed and then
   * released, and a caller that acquires it while another still holds it gets a separate
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTagStringStatement;

  /**
   * Each helper's SQL comes from its createQuery and is compiled when the helper is first used,
   * not in this constructor.
   */
  public TagSetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagSetEntity = new EntityInsertionAdapter<TagSetEntity>(__db) {
      @Override
      public String createQuery() {
        // The nine columns here must stay in the same order as the indices bound in bind below;
        // moving one shifts every later value into the wrong column.
        return "INSERT OR REPLACE INTO `TagSetREntity` (`title`,`source`,`type`,`tags`,`originalTagString`,`tagString`,`setId`,`creationTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TagSetEntity entity) {
        // Nullable text columns bind SQL NULL explicitly, so bindString is only ever given a
        // non-null value.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        // Source, type and tags are stored in the converter's string form; if a converter returns
        // null for a value, the column gets NULL.
        final String _tmp = __roomTypeConverters.sourceToString(entity.getSource());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __roomTypeConverters.typeToString(entity.getType());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __roomTypeConverters.tagsToString(entity.getTags());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        // Column 5 (originalTagString) takes its value from resolveTagString(), which is called
        // once for the null check and again to bind.
        if (entity.resolveTagString() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.resolveTagString());
        }
        if (entity.getTagString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTagString());
        }
        if (entity.getSetId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSetId());
        }
        // Creation and update times are primitive longs, so these two columns are always bound and
        // never NULL.
        statement.bindLong(8, entity.getCreationTime());
        statement.bindLong(9, entity.getUpdateTime());
      }
    };
    // Removes the row whose setId equals the entity's setId; no other field of the entity is read.
    this.__deletionAdapterOfTagSetEntity = new EntityDeletionOrUpdateAdapter<TagSetEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TagSetREntity` WHERE `setId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TagSetEntity entity) {
        statement.bindString(1, entity.getSetId());
      }
    };
    // Removes every row whose tagString column equals the bound value, which may be zero, one or
    // many rows.
    this.__preparedStmtOfDeleteByTagStringStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TagSetREntity WHERE tagString = ?";
        return _query;
      }
    };
  }

  /**
   * All entities are written in one transaction: if any insert throws, endTransaction runs without
   * the success mark and none of the rows are kept. CoroutinesRoom.execute suspends the calling
   * coroutine until the work ends. An empty array commits a transaction that writes nothing.
   */
  @Override
  public Object insertArray(final TagSetEntity[] entities,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTagSetEntity.insert(entities);
          // Marking success is the last step inside try, so it is skipped whenever the insert
          // throws and the transaction is rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteById(final String setId, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before binding and, in finally, given back only after
        // endTransaction, so it returns to the shared slot even when the delete throws. A null
        // argument binds NULL, and since = never matches NULL, such a call deletes nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTagStringStatement.acquire();
        if (setId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, setId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByTagStringStatement.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Gives up to limit rows of the given type, newest creationTime first; for example limit 20 with
   * 35 matching rows yields the 20 newest. The arguments are bound once here, and the LiveData
   * re-runs the same statement whenever TagSetREntity changes while it is observed.
   */
  @Override
  public LiveData<List<TagSetEntity>> getTagSetsLive(final ETagSetType type, final int limit) {
    final String _sql = "SELECT * FROM TagSetREntity WHERE type = ? ORDER BY creationTime desc LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = __roomTypeConverters.typeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Listing TagSetREntity is what ties the refresh to writes on that table; a change to any
    // other table does not re-run the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TagSetREntity"}, false, new Callable<List<TagSetEntity>>() {
      @Override
      public List<TagSetEntity> call() throws Exception {
        // Each run opens a fresh cursor and closes it in finally, so a failed mapping does not
        // leave the cursor open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than position, so SELECT * maps correctly whatever
          // the table's column order; a missing column throws instead of returning a wrong index.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfOriginalTagString = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTagString");
          final int _cursorIndexOfTagString = CursorUtil.getColumnIndexOrThrow(_cursor, "tagString");
          final int _cursorIndexOfSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "setId");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // getCount only sizes the list up front; rows are added as the cursor advances.
          final List<TagSetEntity> _result = new ArrayList<TagSetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TagSetEntity _item;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            // A NULL source reaches the converter as null, and the entity gets whatever
            // stringToSource returns for null; type and tags below follow the same path.
            final ETagSetSource _tmpSource_1 = __roomTypeConverters.stringToSource(_tmpSource);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final ETagSetType _tmpType_1 = __roomTypeConverters.stringToType(_tmpType);
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final List<HashtagItem> _tmpTags_1 = __roomTypeConverters.stringToTags(_tmpTags);
            final String _tmpOriginalTagString;
            if (_cursor.isNull(_cursorIndexOfOriginalTagString)) {
              _tmpOriginalTagString = null;
            } else {
              _tmpOriginalTagString = _cursor.getString(_cursorIndexOfOriginalTagString);
            }
            final String _tmpTagString;
            if (_cursor.isNull(_cursorIndexOfTagString)) {
              _tmpTagString = null;
            } else {
              _tmpTagString = _cursor.getString(_cursorIndexOfTagString);
            }
            final String _tmpSetId;
            if (_cursor.isNull(_cursorIndexOfSetId)) {
              _tmpSetId = null;
            } else {
              _tmpSetId = _cursor.getString(_cursorIndexOfSetId);
            }
            // Both times are read without a null check, matching the insert side, which always
            // binds them.
            final long _tmpCreationTime;
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            // Constructor arguments follow the table's column order, the same order bind uses for
            // the insert.
            _item = new TagSetEntity(_tmpTitle,_tmpSource_1,_tmpType_1,_tmpTags_1,_tmpOriginalTagString,_tmpTagString,_tmpSetId,_tmpCreationTime,_tmpUpdateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is shared by every re-run of this LiveData, so it is released only when
      // the callable itself is finalized rather than after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Pages through rows of one type, newest first, keeping only rows whose tagString contains
   * tagFilter unless tagFilter is empty. For tagFilter "cat", tag strings "#cat #dog" and
   * "#wildcat" both match; SQLite's LIKE ignores ASCII case, and a % or _ inside tagFilter acts as
   * a wildcard. A null tagFilter makes both tests NULL, so no row matches.
   */
  @Override
  public DataSource.Factory<Integer, TagSetEntity> getTagSetsPaged(final ETagSetType type,
      final String tagFilter) {
    final String _sql = "\n"
            + "        SELECT * FROM TagSetREntity \n"
            + "        WHERE type = ? AND \n"
            + "        (? = \"\" OR (\n"
            + "            tagString LIKE '%' || ? || '%'\n"
            + "        ))\n"
            + "        ORDER BY creationTime desc\n"
            + "        ";
    // Three placeholders: the type, then tagFilter twice, once for the empty check and once inside
    // the LIKE pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final String _tmp = __roomTypeConverters.typeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (tagFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagFilter);
    }
    _argIndex = 3;
    if (tagFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagFilter);
    }
    // Each create() call builds a new data source over the same bound query; when TagSetREntity
    // changes, the current source is invalidated and the paging library asks this factory for a
    // new one.
    return new DataSource.Factory<Integer, TagSetEntity>() {
      @Override
      public LimitOffsetDataSource<TagSetEntity> create() {
        return new LimitOffsetDataSource<TagSetEntity>(__db, _statement, false, true, "TagSetREntity") {
          @Override
          protected List<TagSetEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            final int _cursorIndexOfOriginalTagString = CursorUtil.getColumnIndexOrThrow(cursor, "originalTagString");
            final int _cursorIndexOfTagString = CursorUtil.getColumnIndexOrThrow(cursor, "tagString");
            final int _cursorIndexOfSetId = CursorUtil.getColumnIndexOrThrow(cursor, "setId");
            final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(cursor, "creationTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            final List<TagSetEntity> _result = new ArrayList<TagSetEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final TagSetEntity _item;
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpSource;
              if (cursor.isNull(_cursorIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = cursor.getString(_cursorIndexOfSource);
              }
              final ETagSetSource _tmpSource_1 = __roomTypeConverters.stringToSource(_tmpSource);
              final String _tmpType;
              if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = cursor.getString(_cursorIndexOfType);
              }
              final ETagSetType _tmpType_1 = __roomTypeConverters.stringToType(_tmpType);
              final String _tmpTags;
              if (cursor.isNull(_cursorIndexOfTags)) {
                _tmpTags = null;
              } else {
                _tmpTags = cursor.getString(_cursorIndexOfTags);
              }
              final List<HashtagItem> _tmpTags_1 = __roomTypeConverters.stringToTags(_tmpTags);
              final String _tmpOriginalTagString;
              if (cursor.isNull(_cursorIndexOfOriginalTagString)) {
                _tmpOriginalTagString = null;
              } else {
                _tmpOriginalTagString = cursor.getString(_cursorIndexOfOriginalTagString);
              }
              final String _tmpTagString;
              if (cursor.isNull(_cursorIndexOfTagString)) {
                _tmpTagString = null;
              } else {
                _tmpTagString = cursor.getString(_cursorIndexOfTagString);
              }
              final String _tmpSetId;
              if (cursor.isNull(_cursorIndexOfSetId)) {
                _tmpSetId = null;
              } else {
                _tmpSetId = cursor.getString(_cursorIndexOfSetId);
              }
              final long _tmpCreationTime;
              _tmpCreationTime = cursor.getLong(_cursorIndexOfCreationTime);
              final long _tmpUpdateTime;
              _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
              _item = new TagSetEntity(_tmpTitle,_tmpSource_1,_tmpType_1,_tmpTags_1,_tmpOriginalTagString,_tmpTagString,_tmpSetId,_tmpCreationTime,_tmpUpdateTime);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Like getTagSetsPaged, plus a source test: "all" keeps every source, any other value keeps rows
   * whose stored source string equals it, and "hashtags" also keeps every source except quote and
   * short_cap. For example, with rows whose sources are quote, short_cap and a third value,
   * "hashtags" returns only the third. Rows with a NULL source pass only under "all", and a null
   * sourceFilter matches no row.
   */
  @Override
  public DataSource.Factory<Integer, TagSetEntity> getTagSetsPagedByFilter(final String sourceFilter,
      final ETagSetType type, final String tagFilter) {
    final String _sql = "\n"
            + "        SELECT * FROM TagSetREntity \n"
            + "        WHERE type = ? AND \n"
            + "        (? = \"all\" OR ? = source OR (? = \"hashtags\" and source != \"quote\" and source != \"short_cap\")) AND\n"
            + "        (? = \"\" OR (\n"
            + "            tagString LIKE '%' || ? || '%'\n"
            + "        ))\n"
            + "        ORDER BY creationTime desc\n"
            + "        ";
    // Six placeholders bound left to right: type, sourceFilter three times, tagFilter twice; these
    // counts must stay in step with the question marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    final String _tmp = __roomTypeConverters.typeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The source filter fills the three source placeholders, the tag filter the last two.
    _argIndex = 2;
    if (sourceFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceFilter);
    }
    _argIndex = 3;
    if (sourceFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceFilter);
    }
    _argIndex = 4;
    if (sourceFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceFilter);
    }
    _argIndex = 5;
    if (tagFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagFilter);
    }
    _argIndex = 6;
    if (tagFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagFilter);
    }
    // Built the same way as the factory in getTagSetsPaged, so a change to TagSetREntity also
    // invalidates these sources and the next page load uses a fresh one.
    return new DataSource.Factory<Integer, TagSetEntity>() {
      @Override
      public LimitOffsetDataSource<TagSetEntity> create() {
        return new LimitOffsetDataSource<TagSetEntity>(__db, _statement, false, true, "TagSetREntity") {
          @Override
          protected List<TagSetEntity> convertRows(Cursor cursor) {
            // Same by-name column lookup and row mapping as the other readers, so a change to
            // TagSetEntity's constructor must be made in all three places.
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            final int _cursorIndexOfOriginalTagString = CursorUtil.getColumnIndexOrThrow(cursor, "originalTagString");
            final int _cursorIndexOfTagString = CursorUtil.getColumnIndexOrThrow(cursor, "tagString");
            final int _cursorIndexOfSetId = CursorUtil.getColumnIndexOrThrow(cursor, "setId");
            final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(cursor, "creationTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            final List<TagSetEntity> _result = new ArrayList<TagSetEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final TagSetEntity _item;
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpSource;
              if (cursor.isNull(_cursorIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = cursor.getString(_cursorIndexOfSource);
              }
              final ETagSetSource _tmpSource_1 = __roomTypeConverters.stringToSource(_tmpSource);
              final String _tmpType;
              if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = cursor.getString(_cursorIndexOfType);
              }
              final ETagSetType _tmpType_1 = __roomTypeConverters.stringToType(_tmpType);
              final String _tmpTags;
              if (cursor.isNull(_cursorIndexOfTags)) {
                _tmpTags = null;
              } else {
                _tmpTags = cursor.getString(_cursorIndexOfTags);
              }
              final List<HashtagItem> _tmpTags_1 = __roomTypeConverters.stringToTags(_tmpTags);
              final String _tmpOriginalTagString;
              if (cursor.isNull(_cursorIndexOfOriginalTagString)) {
                _tmpOriginalTagString = null;
              } else {
                _tmpOriginalTagString = cursor.getString(_cursorIndexOfOriginalTagString);
              }
              final String _tmpTagString;
              if (cursor.isNull(_cursorIndexOfTagString)) {
                _tmpTagString = null;
              } else {
                _tmpTagString = cursor.getString(_cursorIndexOfTagString);
              }
              final String _tmpSetId;
              if (cursor.isNull(_cursorIndexOfSetId)) {
                _tmpSetId = null;
              } else {
                _tmpSetId = cursor.getString(_cursorIndexOfSetId);
              }
              final long _tmpCreationTime;
              _tmpCreationTime = cursor.getLong(_cursorIndexOfCreationTime);
              final long _tmpUpdateTime;
              _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
              _item = new TagSetEntity(_tmpTitle,_tmpSource_1,_tmpType_1,_tmpTags_1,_tmpOriginalTagString,_tmpTagString,_tmpSetId,_tmpCreationTime,_tmpUpdateTime);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns an empty list, so no converter class is reported for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
