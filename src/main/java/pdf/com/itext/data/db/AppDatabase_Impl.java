/*
 * Builds the Room-backed SQLite database for six hour-total tables: a weekly and a monthly table
 * for each of the fremdfirma, mitarbeiter and projektleiter groups. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and validates those tables, and hands it to the
 * configured factory as the open callback. When the database opens, the delegate stores it in
 * mDatabase and starts the invalidation tracker built by createInvalidationTracker, which watches
 * the same six tables. clearAllTables empties them in one transaction, and getRoomDAO lazily
 * creates the single RoomDAO_Impl bound to this database.
 */
package pdf.com.itext.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Every table name appears in createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means updating all
 * five lists together.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO. It is volatile so that a thread which sees it non-null in getRoomDAO's unlocked
     * check also sees the fully built object.
     */
    private volatile RoomDAO _roomDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 1 passed to Delegate is the schema version. The two hash strings after the delegate
        // are the identity hashes RoomOpenHelper compares with the one stored in room_master_table
        // when it opens an existing file.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each id is an auto-incremented non-null primary key and every other column is
                // nullable TEXT, so dates and hour totals are stored as strings, not numbers. IF
                // NOT EXISTS lets this run again without failing on tables already present.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `fremdfirma_weekly_total_hours_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `dateManually` TEXT, `gesamtstunden` TEXT)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `fremdfirma_monthly_total_hours_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `dateManually` TEXT, `gesamtstunden` TEXT)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `mitarbeiter_weekly_total_hours_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `dateManually` TEXT, `gesamtstunden` TEXT)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `mitarbeiter_monthly_total_hours_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `dateManually` TEXT, `gesamtstunden` TEXT)");
                // The projektleiter tables replace the single gesamtstunden column with six
                // separate hour columns.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `projektleiter_weekly_total_hours_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `dateManually` TEXT, `fremdfirmaProjektleiterStd` TEXT, `fremdfirmaBauleiterStd` TEXT, `fremdfirmaMonteurStd` TEXT, `ciricGmbHProjektleiterStd` TEXT, `ciricGmbHBauleiterStd` TEXT, `ciricGmbHMonteurStd` TEXT)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `projektleiter_monthly_total_hours_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `dateManually` TEXT, `fremdfirmaProjektleiterStd` TEXT, `fremdfirmaBauleiterStd` TEXT, `fremdfirmaMonteurStd` TEXT, `ciricGmbHProjektleiterStd` TEXT, `ciricGmbHBauleiterStd` TEXT, `ciricGmbHMonteurStd` TEXT)");
                // Row 42 holds the identity hash. INSERT OR REPLACE keeps a single row even when
                // this runs again, and the value must equal the first hash passed to
                // RoomOpenHelper below.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"466d46857a21de76ae780599f673ba41\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // room_master_table is not dropped here. When the tables are recreated,
                // createAllTables overwrites its row instead.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `fremdfirma_weekly_total_hours_table`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `fremdfirma_monthly_total_hours_table`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `mitarbeiter_weekly_total_hours_table`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `mitarbeiter_monthly_total_hours_table`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `projektleiter_weekly_total_hours_table`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `projektleiter_monthly_total_hours_table`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mCallbacks is null when no callbacks were registered. Otherwise each registered
                // callback runs in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set and the invalidation tracker is initialized before user
                // callbacks run, so a callback that works through this database finds the tracker
                // ready.
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each block rebuilds the expected schema for one table and compares it with
                // TableInfo.read of the live file. Any mismatch in column name, type, nullability
                // or primary-key position throws before the database is used.
                HashMap<String, TableInfo.Column> fremdfirmaWeeklyColumns = new HashMap<>(4);
                // The arguments are name, type affinity, notNull and primary-key position. Here id
                // is non-null and the first key column, while 0 marks columns outside the key.
                fremdfirmaWeeklyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                fremdfirmaWeeklyColumns.put("date", new TableInfo.Column("date", "TEXT", false, 0));
                fremdfirmaWeeklyColumns.put("dateManually", new TableInfo.Column("dateManually", "TEXT", false, 0));
                fremdfirmaWeeklyColumns.put("gesamtstunden", new TableInfo.Column("gesamtstunden", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> fremdfirmaWeeklyForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> fremdfirmaWeeklyIndices = new HashSet<>(0);
                TableInfo fremdfirmaWeeklyInfo = new TableInfo("fremdfirma_weekly_total_hours_table", fremdfirmaWeeklyColumns, fremdfirmaWeeklyForeignKeys, fremdfirmaWeeklyIndices);
                TableInfo fremdfirmaWeeklyExisting = TableInfo.read(supportSQLiteDatabase, "fremdfirma_weekly_total_hours_table");
                if (!fremdfirmaWeeklyInfo.equals(fremdfirmaWeeklyExisting)) {
                    // The message carries both schemas, so the differing column can be found by
                    // comparing the Expected and Found dumps.
                    throw new IllegalStateException("Migration didn't properly handle fremdfirma_weekly_total_hours_table(pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaWeeklyTotalHoursEntity).\n Expected:\n" + fremdfirmaWeeklyInfo + "\n Found:\n" + fremdfirmaWeeklyExisting);
                }
                HashMap<String, TableInfo.Column> fremdfirmaMonthlyColumns = new HashMap<>(4);
                fremdfirmaMonthlyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                fremdfirmaMonthlyColumns.put("date", new TableInfo.Column("date", "TEXT", false, 0));
                fremdfirmaMonthlyColumns.put("dateManually", new TableInfo.Column("dateManually", "TEXT", false, 0));
                fremdfirmaMonthlyColumns.put("gesamtstunden", new TableInfo.Column("gesamtstunden", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> fremdfirmaMonthlyForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> fremdfirmaMonthlyIndices = new HashSet<>(0);
                TableInfo fremdfirmaMonthlyInfo = new TableInfo("fremdfirma_monthly_total_hours_table", fremdfirmaMonthlyColumns, fremdfirmaMonthlyForeignKeys, fremdfirmaMonthlyIndices);
                TableInfo fremdfirmaMonthlyExisting = TableInfo.read(supportSQLiteDatabase, "fremdfirma_monthly_total_hours_table");
                if (!fremdfirmaMonthlyInfo.equals(fremdfirmaMonthlyExisting)) {
                    throw new IllegalStateException("Migration didn't properly handle fremdfirma_monthly_total_hours_table(pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaMonthlyTotalHoursEntity).\n Expected:\n" + fremdfirmaMonthlyInfo + "\n Found:\n" + fremdfirmaMonthlyExisting);
                }
                HashMap<String, TableInfo.Column> mitarbeiterWeeklyColumns = new HashMap<>(4);
                mitarbeiterWeeklyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                mitarbeiterWeeklyColumns.put("date", new TableInfo.Column("date", "TEXT", false, 0));
                mitarbeiterWeeklyColumns.put("dateManually", new TableInfo.Column("dateManually", "TEXT", false, 0));
                mitarbeiterWeeklyColumns.put("gesamtstunden", new TableInfo.Column("gesamtstunden", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> mitarbeiterWeeklyForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> mitarbeiterWeeklyIndices = new HashSet<>(0);
                TableInfo mitarbeiterWeeklyInfo = new TableInfo("mitarbeiter_weekly_total_hours_table", mitarbeiterWeeklyColumns, mitarbeiterWeeklyForeignKeys, mitarbeiterWeeklyIndices);
                TableInfo mitarbeiterWeeklyExisting = TableInfo.read(supportSQLiteDatabase, "mitarbeiter_weekly_total_hours_table");
                if (!mitarbeiterWeeklyInfo.equals(mitarbeiterWeeklyExisting)) {
                    throw new IllegalStateException("Migration didn't properly handle mitarbeiter_weekly_total_hours_table(pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterWeeklyTotalHoursEntity).\n Expected:\n" + mitarbeiterWeeklyInfo + "\n Found:\n" + mitarbeiterWeeklyExisting);
                }
                HashMap<String, TableInfo.Column> mitarbeiterMonthlyColumns = new HashMap<>(4);
                mitarbeiterMonthlyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                mitarbeiterMonthlyColumns.put("date", new TableInfo.Column("date", "TEXT", false, 0));
                mitarbeiterMonthlyColumns.put("dateManually", new TableInfo.Column("dateManually", "TEXT", false, 0));
                mitarbeiterMonthlyColumns.put("gesamtstunden", new TableInfo.Column("gesamtstunden", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> mitarbeiterMonthlyForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> mitarbeiterMonthlyIndices = new HashSet<>(0);
                TableInfo mitarbeiterMonthlyInfo = new TableInfo("mitarbeiter_monthly_total_hours_table", mitarbeiterMonthlyColumns, mitarbeiterMonthlyForeignKeys, mitarbeiterMonthlyIndices);
                TableInfo mitarbeiterMonthlyExisting = TableInfo.read(supportSQLiteDatabase, "mitarbeiter_monthly_total_hours_table");
                if (!mitarbeiterMonthlyInfo.equals(mitarbeiterMonthlyExisting)) {
                    throw new IllegalStateException("Migration didn't properly handle mitarbeiter_monthly_total_hours_table(pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterMonthlyTotalHoursEntity).\n Expected:\n" + mitarbeiterMonthlyInfo + "\n Found:\n" + mitarbeiterMonthlyExisting);
                }
                // Capacity 9 matches the nine columns of the projektleiter tables, against 4 for
                // the other four tables.
                HashMap<String, TableInfo.Column> projektleiterWeeklyColumns = new HashMap<>(9);
                projektleiterWeeklyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                projektleiterWeeklyColumns.put("date", new TableInfo.Column("date", "TEXT", false, 0));
                projektleiterWeeklyColumns.put("dateManually", new TableInfo.Column("dateManually", "TEXT", false, 0));
                projektleiterWeeklyColumns.put("fremdfirmaProjektleiterStd", new TableInfo.Column("fremdfirmaProjektleiterStd", "TEXT", false, 0));
                projektleiterWeeklyColumns.put("fremdfirmaBauleiterStd", new TableInfo.Column("fremdfirmaBauleiterStd", "TEXT", false, 0));
                projektleiterWeeklyColumns.put("fremdfirmaMonteurStd", new TableInfo.Column("fremdfirmaMonteurStd", "TEXT", false, 0));
                projektleiterWeeklyColumns.put("ciricGmbHProjektleiterStd", new TableInfo.Column("ciricGmbHProjektleiterStd", "TEXT", false, 0));
                projektleiterWeeklyColumns.put("ciricGmbHBauleiterStd", new TableInfo.Column("ciricGmbHBauleiterStd", "TEXT", false, 0));
                projektleiterWeeklyColumns.put("ciricGmbHMonteurStd", new TableInfo.Column("ciricGmbHMonteurStd", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> projektleiterWeeklyForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> projektleiterWeeklyIndices = new HashSet<>(0);
                TableInfo projektleiterWeeklyInfo = new TableInfo("projektleiter_weekly_total_hours_table", projektleiterWeeklyColumns, projektleiterWeeklyForeignKeys, projektleiterWeeklyIndices);
                TableInfo projektleiterWeeklyExisting = TableInfo.read(supportSQLiteDatabase, "projektleiter_weekly_total_hours_table");
                if (!projektleiterWeeklyInfo.equals(projektleiterWeeklyExisting)) {
                    throw new IllegalStateException("Migration didn't properly handle projektleiter_weekly_total_hours_table(pdf.com.itext.data.db.entities.projektleiter.ProjektleiterWeeklyTotalHoursEntity).\n Expected:\n" + projektleiterWeeklyInfo + "\n Found:\n" + projektleiterWeeklyExisting);
                }
                HashMap<String, TableInfo.Column> projektleiterMonthlyColumns = new HashMap<>(9);
                projektleiterMonthlyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                projektleiterMonthlyColumns.put("date", new TableInfo.Column("date", "TEXT", false, 0));
                projektleiterMonthlyColumns.put("dateManually", new TableInfo.Column("dateManually", "TEXT", false, 0));
                projektleiterMonthlyColumns.put("fremdfirmaProjektleiterStd", new TableInfo.Column("fremdfirmaProjektleiterStd", "TEXT", false, 0));
                projektleiterMonthlyColumns.put("fremdfirmaBauleiterStd", new TableInfo.Column("fremdfirmaBauleiterStd", "TEXT", false, 0));
                projektleiterMonthlyColumns.put("fremdfirmaMonteurStd", new TableInfo.Column("fremdfirmaMonteurStd", "TEXT", false, 0));
                projektleiterMonthlyColumns.put("ciricGmbHProjektleiterStd", new TableInfo.Column("ciricGmbHProjektleiterStd", "TEXT", false, 0));
                projektleiterMonthlyColumns.put("ciricGmbHBauleiterStd", new TableInfo.Column("ciricGmbHBauleiterStd", "TEXT", false, 0));
                projektleiterMonthlyColumns.put("ciricGmbHMonteurStd", new TableInfo.Column("ciricGmbHMonteurStd", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> projektleiterMonthlyForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> projektleiterMonthlyIndices = new HashSet<>(0);
                TableInfo projektleiterMonthlyInfo = new TableInfo("projektleiter_monthly_total_hours_table", projektleiterMonthlyColumns, projektleiterMonthlyForeignKeys, projektleiterMonthlyIndices);
                TableInfo projektleiterMonthlyExisting = TableInfo.read(supportSQLiteDatabase, "projektleiter_monthly_total_hours_table");
                if (!projektleiterMonthlyInfo.equals(projektleiterMonthlyExisting)) {
                    throw new IllegalStateException("Migration didn't properly handle projektleiter_monthly_total_hours_table(pdf.com.itext.data.db.entities.projektleiter.ProjektleiterMonthlyTotalHoursEntity).\n Expected:\n" + projektleiterMonthlyInfo + "\n Found:\n" + projektleiterMonthlyExisting);
                }
            }
        }, "466d46857a21de76ae780599f673ba41", "d2023e16b9008167c75f116f3578e5ec");
        // The RoomOpenHelper is installed as the callback, so the helper from the factory routes
        // create, upgrade and open events to the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only changes to these six tables notify observers. A new table left off this list would
        // not refresh queries that read it.
        return new InvalidationTracker(this, "fremdfirma_weekly_total_hours_table", "fremdfirma_monthly_total_hours_table", "mitarbeiter_weekly_total_hours_table", "mitarbeiter_monthly_total_hours_table", "projektleiter_weekly_total_hours_table", "projektleiter_monthly_total_hours_table");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All six deletes commit together. If one throws, setTransactionSuccessful is skipped
            // and endTransaction rolls every delete back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `fremdfirma_weekly_total_hours_table`");
            writableDatabase.execSQL("DELETE FROM `fremdfirma_monthly_total_hours_table`");
            writableDatabase.execSQL("DELETE FROM `mitarbeiter_weekly_total_hours_table`");
            writableDatabase.execSQL("DELETE FROM `mitarbeiter_monthly_total_hours_table`");
            writableDatabase.execSQL("DELETE FROM `projektleiter_weekly_total_hours_table`");
            writableDatabase.execSQL("DELETE FROM `projektleiter_monthly_total_hours_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint copies the write-ahead log into
            // the main file. The cursor is closed at once because only the side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // If this call ran inside an outer transaction, endTransaction ended only the nested
            // level. VACUUM cannot run inside a transaction, so it is skipped then and the freed
            // pages stay in the file.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RoomDAO getRoomDAO() {
        RoomDAO roomDAO;
        // Fast path without locking once the DAO exists.
        if (this._roomDAO != null) {
            return this._roomDAO;
        }
        // The second check under the lock means that two threads racing past the first check still
        // create only one RoomDAO_Impl.
        synchronized (this) {
            if (this._roomDAO == null) {
                this._roomDAO = new RoomDAO_Impl(this);
            }
            roomDAO = this._roomDAO;
        }
        return roomDAO;
    }
}
