/*
 * Carries out the ItemDao operations against a RoomDatabase with explicit SQLite statements. The
 * constructor builds one statement object per write: two inserters that differ only in conflict
 * policy, a deleter keyed on order_number and a shared DELETE of every row. Each write method runs
 * its statement inside a transaction. The two reads run a SELECT, map the nine columns of each row
 * onto a new ItemLabel with null kept as null, and close the cursor and release the query in a
 * finally block. Every column is written and read as text.
 */
package logistics.saasbackend.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logistics.saasbackend.service.ItemLabel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDao_Impl implements ItemDao {
  // Database that every statement and transaction goes through; all adapters below are created
  // against it.
  private final RoomDatabase __db;

  // Insert adapter used by insertAll, with INSERT OR ABORT.
  private final EntityInsertionAdapter<ItemLabel> __insertionAdapterOfItemLabel;

  // Insert adapter used by insertOnlySingleRecord, with INSERT OR REPLACE, so a row that conflicts
  // on a unique key is removed and replaced.
  private final EntityInsertionAdapter<ItemLabel> __insertionAdapterOfItemLabel_1;

  private final EntityDeletionOrUpdateAdapter<ItemLabel> __deletionAdapterOfItemLabel;

  // Reusable statement that deletes every row; each acquire must be paired with a release so it
  // can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRows;

  // Only builds the SQL text and bind logic; no statement runs until a DAO method is called.
  public ItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemLabel = new EntityInsertionAdapter<ItemLabel>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes below, label_display_name at 1 through Wtunits
        // at 9, so adding or moving a column means changing both this list and every bind call.
        // The table is quoted as ItemLabel while the queries use itemlabel; SQLite matches table
        // names without regard to case.
        return "INSERT OR ABORT INTO `ItemLabel` (`label_display_name`,`order_number`,`shipment_type`,`country`,`status`,`source`,`destinationhub`,`Dimunits`,`Wtunits`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemLabel value) {
        // Each field binds its string or an explicit SQL NULL, since bindString does not accept
        // null.
        if (value.getLabelDisplayName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabelDisplayName());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderNumber());
        }
        if (value.getShipmentType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShipmentType());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        if (value.getDestinationhub() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDestinationhub());
        }
        if (value.getDimunits() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDimunits());
        }
        if (value.getWtunits() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWtunits());
        }
      }
    };
    this.__insertionAdapterOfItemLabel_1 = new EntityInsertionAdapter<ItemLabel>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bindings as the ABORT inserter; only the conflict clause differs, so
        // the two bind bodies must be kept in step.
        return "INSERT OR REPLACE INTO `ItemLabel` (`label_display_name`,`order_number`,`shipment_type`,`country`,`status`,`source`,`destinationhub`,`Dimunits`,`Wtunits`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemLabel value) {
        if (value.getLabelDisplayName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabelDisplayName());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderNumber());
        }
        if (value.getShipmentType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShipmentType());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        if (value.getDestinationhub() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDestinationhub());
        }
        if (value.getDimunits() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDimunits());
        }
        if (value.getWtunits() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWtunits());
        }
      }
    };
    this.__deletionAdapterOfItemLabel = new EntityDeletionOrUpdateAdapter<ItemLabel>(__db) {
      @Override
      public String createQuery() {
        // Matches rows by order_number alone; a null order number binds NULL, and because NULL =
        // NULL is not true in SQL, no row is deleted in that case.
        return "DELETE FROM `ItemLabel` WHERE `order_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemLabel value) {
        if (value.getOrderNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderNumber());
        }
      }
    };
    this.__preparedStmtOfDeleteAllRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same statement that deleteAllRows declares; it has no parameters, so one compiled copy
        // can be reused.
        final String _query = "DELETE FROM itemlabel";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ItemLabel... user) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole varargs batch is one transaction: if any row hits a conflict, ABORT raises an
    // exception, setTransactionSuccessful is skipped and endTransaction rolls back the rows
    // already inserted in this call. With no arguments the transaction commits without writing
    // anything.
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemLabel.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOnlySingleRecord(ItemLabel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs in its own transaction like the other writes, so a failure while replacing leaves the
      // table as it was.
      __insertionAdapterOfItemLabel_1.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ItemLabel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one item; the count of rows removed is discarded.
      __deletionAdapterOfItemLabel.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRows() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRows.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRows.release(_stmt);
    }
  }

  @Override
  public List<ItemLabel> getAll() {
    final String _sql = "SELECT * FROM itemlabel";
    // No parameters, so the pooled query is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query rather than per row; a missing
      // column throws here, before any row is read.
      final int _cursorIndexOfLabelDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "label_display_name");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfShipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "shipment_type");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDestinationhub = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationhub");
      final int _cursorIndexOfDimunits = CursorUtil.getColumnIndexOrThrow(_cursor, "Dimunits");
      final int _cursorIndexOfWtunits = CursorUtil.getColumnIndexOrThrow(_cursor, "Wtunits");
      // Pre-sized to the row count; an empty table yields an empty list, not null.
      final List<ItemLabel> _result = new ArrayList<ItemLabel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemLabel _item;
        _item = new ItemLabel();
        final String _tmpLabelDisplayName;
        // Each column is checked for SQL NULL first and then copied through its setter, so absent
        // values stay null instead of being read as text.
        if (_cursor.isNull(_cursorIndexOfLabelDisplayName)) {
          _tmpLabelDisplayName = null;
        } else {
          _tmpLabelDisplayName = _cursor.getString(_cursorIndexOfLabelDisplayName);
        }
        _item.setLabelDisplayName(_tmpLabelDisplayName);
        final String _tmpOrderNumber;
        if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
          _tmpOrderNumber = null;
        } else {
          _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
        }
        _item.setOrderNumber(_tmpOrderNumber);
        final String _tmpShipmentType;
        if (_cursor.isNull(_cursorIndexOfShipmentType)) {
          _tmpShipmentType = null;
        } else {
          _tmpShipmentType = _cursor.getString(_cursorIndexOfShipmentType);
        }
        _item.setShipmentType(_tmpShipmentType);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _item.setCountry(_tmpCountry);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final String _tmpDestinationhub;
        if (_cursor.isNull(_cursorIndexOfDestinationhub)) {
          _tmpDestinationhub = null;
        } else {
          _tmpDestinationhub = _cursor.getString(_cursorIndexOfDestinationhub);
        }
        _item.setDestinationhub(_tmpDestinationhub);
        final String _tmpDimunits;
        if (_cursor.isNull(_cursorIndexOfDimunits)) {
          _tmpDimunits = null;
        } else {
          _tmpDimunits = _cursor.getString(_cursorIndexOfDimunits);
        }
        _item.setDimunits(_tmpDimunits);
        final String _tmpWtunits;
        if (_cursor.isNull(_cursorIndexOfWtunits)) {
          _tmpWtunits = null;
        } else {
          _tmpWtunits = _cursor.getString(_cursorIndexOfWtunits);
        }
        _item.setWtunits(_tmpWtunits);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit, including an exception while mapping, so the cursor closes and the
      // pooled query goes back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemLabel> loadAllByIds(int[] userIds) {
    // The IN list is built at run time because its length depends on the array: for userIds {3, 7}
    // the SQL becomes SELECT * FROM itemlabel WHERE order_number IN (?,?), 2 arguments are
    // reserved, and 3 and 7 are bound at positions 1 and 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM itemlabel WHERE order_number IN (");
    final int _inputSize = userIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind positions start at 1 and follow array order; each int is bound as a long.
    for (int _item : userIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // From here the row mapping is the same as in getAll.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLabelDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "label_display_name");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfShipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "shipment_type");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDestinationhub = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationhub");
      final int _cursorIndexOfDimunits = CursorUtil.getColumnIndexOrThrow(_cursor, "Dimunits");
      final int _cursorIndexOfWtunits = CursorUtil.getColumnIndexOrThrow(_cursor, "Wtunits");
      final List<ItemLabel> _result = new ArrayList<ItemLabel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemLabel _item_1;
        _item_1 = new ItemLabel();
        final String _tmpLabelDisplayName;
        if (_cursor.isNull(_cursorIndexOfLabelDisplayName)) {
          _tmpLabelDisplayName = null;
        } else {
          _tmpLabelDisplayName = _cursor.getString(_cursorIndexOfLabelDisplayName);
        }
        _item_1.setLabelDisplayName(_tmpLabelDisplayName);
        final String _tmpOrderNumber;
        if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
          _tmpOrderNumber = null;
        } else {
          _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
        }
        _item_1.setOrderNumber(_tmpOrderNumber);
        final String _tmpShipmentType;
        if (_cursor.isNull(_cursorIndexOfShipmentType)) {
          _tmpShipmentType = null;
        } else {
          _tmpShipmentType = _cursor.getString(_cursorIndexOfShipmentType);
        }
        _item_1.setShipmentType(_tmpShipmentType);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _item_1.setCountry(_tmpCountry);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item_1.setStatus(_tmpStatus);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item_1.setSource(_tmpSource);
        final String _tmpDestinationhub;
        if (_cursor.isNull(_cursorIndexOfDestinationhub)) {
          _tmpDestinationhub = null;
        } else {
          _tmpDestinationhub = _cursor.getString(_cursorIndexOfDestinationhub);
        }
        _item_1.setDestinationhub(_tmpDestinationhub);
        final String _tmpDimunits;
        if (_cursor.isNull(_cursorIndexOfDimunits)) {
          _tmpDimunits = null;
        } else {
          _tmpDimunits = _cursor.getString(_cursorIndexOfDimunits);
        }
        _item_1.setDimunits(_tmpDimunits);
        final String _tmpWtunits;
        if (_cursor.isNull(_cursorIndexOfWtunits)) {
          _tmpWtunits = null;
        } else {
          _tmpWtunits = _cursor.getString(_cursorIndexOfWtunits);
        }
        _item_1.setWtunits(_tmpWtunits);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every field is bound and read as a plain string, so no type converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
