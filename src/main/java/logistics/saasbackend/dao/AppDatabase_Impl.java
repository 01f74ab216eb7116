/*
 * Implements AppDatabase on SQLite. createOpenHelper builds the ItemLabel table and checks its
 * schema each time the file is opened. createInvalidationTracker names the one table whose changes
 * observers hear about, and itemDao creates the DAO on first use. Room calls the two create
 * methods while the database is built, and the open callback then keeps the opened connection and
 * starts the tracker.
 */
package logistics.saasbackend.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * AppDatabase on SQLite, written by hand in the style of Room's generated code (Room's compiler is not
 * run: it would generate a second ItemDao_Impl).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile ItemDao _itemDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Delegate(1) must match the version in @Database. The two strings are the identity hashes
    // Room stores in the file and compares on each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Only order_number is NOT NULL, being the primary key. This SQL must agree with
        // ItemLabel's annotations and with onValidateSchema below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ItemLabel` (`label_display_name` TEXT, `order_number` TEXT NOT NULL, `shipment_type` TEXT, `country` TEXT, `status` TEXT, `source` TEXT, `destinationhub` TEXT, `Dimunits` TEXT, `Wtunits` TEXT, PRIMARY KEY(`order_number`))");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Room calls this only for a destructive migration, before createAllTables rebuilds the
        // table.
        db.execSQL("DROP TABLE IF EXISTS `ItemLabel`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Set on open, so the database and its invalidation tracker both use this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsItemLabel = new HashMap<String, TableInfo.Column>(9);
        String[] _names = {"label_display_name", "order_number", "shipment_type", "country", "status", "source", "destinationhub", "Dimunits", "Wtunits"};
        for (String _name : _names) {
          // For example, order_number gives a TEXT column with notNull true and primary key
          // position 1, while country gives notNull false and position 0, matching the CREATE
          // TABLE.
          boolean _key = _name.equals("order_number");
          _columnsItemLabel.put(_name, new TableInfo.Column(_name, "TEXT", _key, _key ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoItemLabel = new TableInfo("ItemLabel", _columnsItemLabel, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingItemLabel = TableInfo.read(db, "ItemLabel");
        // Validation fails on any difference in a column's name, type, nullness or key position,
        // or on any extra foreign key or index. Room then refuses to open the database.
        if (!_infoItemLabel.equals(_existingItemLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "ItemLabel(logistics.saasbackend.service.ItemLabel).\n"
                  + " Expected:\n" + _infoItemLabel + "\n"
                  + " Found:\n" + _existingItemLabel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "item_label_v1", "item_label_v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only ItemLabel itself is tracked for
    // changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ItemLabel");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ItemLabel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the commit, the write-ahead log is checkpointed and VACUUM shrinks the file. VACUUM
      // can't run inside a transaction, so it is skipped while the caller holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ItemDao itemDao() {
    // Double-checked locking on the volatile field gives one ItemDao_Impl per database, read
    // without the lock once it exists.
    if (_itemDao != null) {
      return _itemDao;
    }
    synchronized (this) {
      if (_itemDao == null) {
        _itemDao = new ItemDao_Impl(this);
      }
      return _itemDao;
    }
  }
}
