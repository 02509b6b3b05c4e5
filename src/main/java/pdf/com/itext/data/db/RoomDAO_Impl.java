/*
 * Stores, clears and reads back six tables of weekly and monthly total-hours rows through a Room
 * database. Each table has three pieces: an insertion adapter that binds an entity's fields into
 * an INSERT, a shared DELETE statement that empties the table, and a SELECT method that rebuilds
 * one entity per row. The constructor builds all insertion adapters and DELETE statements once
 * against the single RoomDatabase passed in, and every Insert, delete and get method reuses them,
 * so that database is the only state they share. Writes run inside a transaction begun and ended
 * on that database. Reads run a plain query and always close the cursor and release the pooled
 * query object in a finally block. Dates and hour values go in and come out as text, and a null
 * field is stored as SQL NULL and read back as null.
 */
package pdf.com.itext.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaWeeklyTotalHoursEntity;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterWeeklyTotalHoursEntity;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterWeeklyTotalHoursEntity;

@SuppressWarnings("unchecked")
public final class RoomDAO_Impl implements RoomDAO {
  /**
   * The one database that every adapter, shared statement and query in this class is bound to. It
   * must be supplied to the constructor, and the same instance drives all transactions below.
   */
  private final RoomDatabase __db;

  /**
   * One insertion adapter per table. Each pairs the INSERT text from createQuery with a bind
   * method that fills the placeholders from an entity, in the order of the query's column list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFremdfirmaWeeklyTotalHoursEntity;

  private final EntityInsertionAdapter __insertionAdapterOfFremdfirmaMonthlyTotalHoursEntity;

  private final EntityInsertionAdapter __insertionAdapterOfMitarbeiterWeeklyTotalHoursEntity;

  private final EntityInsertionAdapter __insertionAdapterOfMitarbeiterMonthlyTotalHoursEntity;

  private final EntityInsertionAdapter __insertionAdapterOfProjektleiterWeeklyTotalHoursEntity;

  private final EntityInsertionAdapter __insertionAdapterOfProjektleiterMonthlyTotalHoursEntity;

  /**
   * One shared DELETE statement per table. acquire hands out a compiled statement and release
   * gives it back, so repeated delete calls can reuse it instead of preparing the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFremdfirmaWeeklyTotalHoursList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFremdfirmaMonthlyTotalHoursList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMitarbeiterWeeklyTotalHoursList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMitarbeiterMonthlyTotalHoursList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProjektleiterWeeklyTotalHoursList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProjektleiterMonthlyTotalHoursList;

  /**
   * Only sets up statement holders here; the SQL is supplied as text through the createQuery
   * overrides, and nothing is run against the tables until an Insert, delete or get method is
   * called.
   */
  public RoomDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFremdfirmaWeeklyTotalHoursEntity = new EntityInsertionAdapter<FremdfirmaWeeklyTotalHoursEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was left at 0 gets a key
        // chosen by SQLite when id is the integer primary key, while any other id is stored as
        // given. OR ABORT makes a clash on an existing id fail the statement with a constraint
        // error. For example, id 0 becomes NULL and receives the next rowid, and id 7 is written
        // as 7 or fails if row 7 exists.
        return "INSERT OR ABORT INTO `fremdfirma_weekly_total_hours_table`(`id`,`date`,`dateManually`,`gesamtstunden`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FremdfirmaWeeklyTotalHoursEntity value) {
        // Parameter 1 is the value inside nullif, so the 0-to-NULL rule above depends on the id
        // being bound at exactly this position.
        stmt.bindLong(1, value.id);
        // bindString does not accept null, so each nullable text field is checked first and bound
        // as SQL NULL when absent. The get methods read that NULL back as a null string, so null
        // values survive a round trip.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getDateManually() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateManually());
        }
        if (value.getGesamtstunden() == null) {
          stmt.bindNull(4);
        } else {
          // The total is bound as a string, so no numeric parsing or rounding happens on the way
          // into the table; whatever text the entity holds is what gets stored.
          stmt.bindString(4, value.getGesamtstunden());
        }
      }
    };
    // Same four placeholders as the weekly adapter, aimed at the monthly table. Bind positions 1
    // to 4 must keep following the column order id, date, dateManually, gesamtstunden in the query
    // text.
    this.__insertionAdapterOfFremdfirmaMonthlyTotalHoursEntity = new EntityInsertionAdapter<FremdfirmaMonthlyTotalHoursEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `fremdfirma_monthly_total_hours_table`(`id`,`date`,`dateManually`,`gesamtstunden`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FremdfirmaMonthlyTotalHoursEntity value) {
        // The id goes to position 1 here as well, so an unset id of 0 again lets SQLite pick the
        // key.
        stmt.bindLong(1, value.id);
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getDateManually() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateManually());
        }
        if (value.getGesamtstunden() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGesamtstunden());
        }
      }
    };
    // Adapter for the weekly table of the third group, with the same four columns and null
    // handling as the two adapters above it.
    this.__insertionAdapterOfMitarbeiterWeeklyTotalHoursEntity = new EntityInsertionAdapter<MitarbeiterWeeklyTotalHoursEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `mitarbeiter_weekly_total_hours_table`(`id`,`date`,`dateManually`,`gesamtstunden`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MitarbeiterWeeklyTotalHoursEntity value) {
        // Positions 2 to 4 below map one-to-one onto date, dateManually and gesamtstunden in the
        // query's column list.
        stmt.bindLong(1, value.id);
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getDateManually() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateManually());
        }
        if (value.getGesamtstunden() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGesamtstunden());
        }
      }
    };
    // Monthly counterpart of the previous adapter. Only the table name in the INSERT differs, so a
    // schema change to one of these tables must be repeated in both its query and its bind code.
    this.__insertionAdapterOfMitarbeiterMonthlyTotalHoursEntity = new EntityInsertionAdapter<MitarbeiterMonthlyTotalHoursEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `mitarbeiter_monthly_total_hours_table`(`id`,`date`,`dateManually`,`gesamtstunden`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MitarbeiterMonthlyTotalHoursEntity value) {
        stmt.bindLong(1, value.id);
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getDateManually() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateManually());
        }
        if (value.getGesamtstunden() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGesamtstunden());
        }
      }
    };
    this.__insertionAdapterOfProjektleiterWeeklyTotalHoursEntity = new EntityInsertionAdapter<ProjektleiterWeeklyTotalHoursEntity>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: id, the two dates, then six hour columns. Every hour value is bound
        // as text, so swapping two bind positions would not raise an error. The value would just
        // land silently in the wrong column, and the order of the bind calls must match this
        // column list exactly.
        return "INSERT OR ABORT INTO `projektleiter_weekly_total_hours_table`(`id`,`date`,`dateManually`,`fremdfirmaProjektleiterStd`,`fremdfirmaBauleiterStd`,`fremdfirmaMonteurStd`,`ciricGmbHProjektleiterStd`,`ciricGmbHBauleiterStd`,`ciricGmbHMonteurStd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjektleiterWeeklyTotalHoursEntity value) {
        stmt.bindLong(1, value.id);
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getDateManually() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateManually());
        }
        // Positions 4 to 6 take the first three hour fields and positions 7 to 9 the last three,
        // matching the column list one by one.
        if (value.getFremdfirmaProjektleiterStd() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFremdfirmaProjektleiterStd());
        }
        if (value.getFremdfirmaBauleiterStd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFremdfirmaBauleiterStd());
        }
        if (value.getFremdfirmaMonteurStd() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFremdfirmaMonteurStd());
        }
        // Each of the remaining hour fields gets the same null check, so any subset of them may be
        // absent without the insert failing.
        if (value.getCiricGmbHProjektleiterStd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCiricGmbHProjektleiterStd());
        }
        if (value.getCiricGmbHBauleiterStd() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCiricGmbHBauleiterStd());
        }
        if (value.getCiricGmbHMonteurStd() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCiricGmbHMonteurStd());
        }
      }
    };
    // Monthly table with the same nine columns as the weekly adapter above. Its bind code is a
    // copy of that one, so the two must be kept in step when a column is added or renamed.
    this.__insertionAdapterOfProjektleiterMonthlyTotalHoursEntity = new EntityInsertionAdapter<ProjektleiterMonthlyTotalHoursEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `projektleiter_monthly_total_hours_table`(`id`,`date`,`dateManually`,`fremdfirmaProjektleiterStd`,`fremdfirmaBauleiterStd`,`fremdfirmaMonteurStd`,`ciricGmbHProjektleiterStd`,`ciricGmbHBauleiterStd`,`ciricGmbHMonteurStd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjektleiterMonthlyTotalHoursEntity value) {
        // The id again goes through nullif in position 1, so the key rule for zero ids holds for
        // this table too.
        stmt.bindLong(1, value.id);
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getDateManually() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateManually());
        }
        if (value.getFremdfirmaProjektleiterStd() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFremdfirmaProjektleiterStd());
        }
        if (value.getFremdfirmaBauleiterStd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFremdfirmaBauleiterStd());
        }
        if (value.getFremdfirmaMonteurStd() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFremdfirmaMonteurStd());
        }
        if (value.getCiricGmbHProjektleiterStd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCiricGmbHProjektleiterStd());
        }
        if (value.getCiricGmbHBauleiterStd() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCiricGmbHBauleiterStd());
        }
        if (value.getCiricGmbHMonteurStd() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCiricGmbHMonteurStd());
        }
      }
    };
    // A DELETE with no WHERE clause, so executing it removes every row of the table. Running it on
    // an already empty table simply affects zero rows.
    this.__preparedStmtOfDeleteFremdfirmaWeeklyTotalHoursList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fremdfirma_weekly_total_hours_table";
        return _query;
      }
    };
    // Empties the monthly table of the first group in the same way as the statement above.
    this.__preparedStmtOfDeleteFremdfirmaMonthlyTotalHoursList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fremdfirma_monthly_total_hours_table";
        return _query;
      }
    };
    // Clears every row of the weekly table of the second group. It has no parameters, so nothing
    // is bound before it runs.
    this.__preparedStmtOfDeleteMitarbeiterWeeklyTotalHoursList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mitarbeiter_weekly_total_hours_table";
        return _query;
      }
    };
    // Clears every row of the monthly table of the second group.
    this.__preparedStmtOfDeleteMitarbeiterMonthlyTotalHoursList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mitarbeiter_monthly_total_hours_table";
        return _query;
      }
    };
    // Clears every row of the weekly table of the third group.
    this.__preparedStmtOfDeleteProjektleiterWeeklyTotalHoursList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM projektleiter_weekly_total_hours_table";
        return _query;
      }
    };
    // Clears every row of the monthly table of the third group. This is the last shared statement
    // the delete methods rely on.
    this.__preparedStmtOfDeleteProjektleiterMonthlyTotalHoursList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM projektleiter_monthly_total_hours_table";
        return _query;
      }
    };
  }

  /**
   * Inserts all given rows in one transaction. If any row fails, for example a duplicate non-zero
   * id hitting OR ABORT, the exception skips setTransactionSuccessful and endTransaction rolls
   * back every row of this call. With three reports where the second clashes, none of the three is
   * stored. An empty argument list inserts nothing but still opens and commits a transaction.
   */
  @Override
  public void Insert(FremdfirmaWeeklyTotalHoursEntity... reports) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFremdfirmaWeeklyTotalHoursEntity.insert(reports);
      // Marking success must come after the whole batch has gone in; only then does endTransaction
      // commit instead of roll back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction opened above is always closed and a
      // failed batch cannot leave it open on this thread.
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing batch insert, for the monthly table of the first group.
   */
  @Override
  public void Insert(FremdfirmaMonthlyTotalHoursEntity... reports) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFremdfirmaMonthlyTotalHoursEntity.insert(reports);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All-or-nothing batch insert for the weekly table of the second group, through its own adapter
   * and the shared database transaction.
   */
  @Override
  public void Insert(MitarbeiterWeeklyTotalHoursEntity... reports) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMitarbeiterWeeklyTotalHoursEntity.insert(reports);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All-or-nothing batch insert for the monthly table of the second group.
   */
  @Override
  public void Insert(MitarbeiterMonthlyTotalHoursEntity... reports) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMitarbeiterMonthlyTotalHoursEntity.insert(reports);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All-or-nothing batch insert for the nine-column weekly table. A constraint error on any row
   * undoes the rows inserted before it in the same call.
   */
  @Override
  public void Insert(ProjektleiterWeeklyTotalHoursEntity... reports) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProjektleiterWeeklyTotalHoursEntity.insert(reports);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All-or-nothing batch insert for the nine-column monthly table.
   */
  @Override
  public void Insert(ProjektleiterMonthlyTotalHoursEntity... reports) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProjektleiterMonthlyTotalHoursEntity.insert(reports);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row of the table inside a transaction. The statement is acquired before the
   * transaction starts and released only after it ends, in the finally block, so it goes back to
   * its holder even when the delete throws.
   */
  @Override
  public void deleteFremdfirmaWeeklyTotalHoursList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFremdfirmaWeeklyTotalHoursList.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows that executeUpdateDelete returns is discarded, so callers
      // cannot tell an empty table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release has to follow endTransaction and stay in finally; skipping it would keep the
      // shared statement checked out after an exception.
      __preparedStmtOfDeleteFremdfirmaWeeklyTotalHoursList.release(_stmt);
    }
  }

  /**
   * Same acquire, delete, commit and release sequence for the monthly table of the first group.
   */
  @Override
  public void deleteFremdfirmaMonthlyTotalHoursList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFremdfirmaMonthlyTotalHoursList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFremdfirmaMonthlyTotalHoursList.release(_stmt);
    }
  }

  /**
   * Clears the weekly table of the second group, with the same transaction and release order as
   * the methods above.
   */
  @Override
  public void deleteMitarbeiterWeeklyTotalHoursList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMitarbeiterWeeklyTotalHoursList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMitarbeiterWeeklyTotalHoursList.release(_stmt);
    }
  }

  /**
   * Clears the monthly table of the second group.
   */
  @Override
  public void deleteMitarbeiterMonthlyTotalHoursList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMitarbeiterMonthlyTotalHoursList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMitarbeiterMonthlyTotalHoursList.release(_stmt);
    }
  }

  /**
   * Clears the weekly table of the third group. Its nine columns make no difference here, because
   * the statement removes whole rows.
   */
  @Override
  public void deleteProjektleiterWeeklyTotalHoursList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProjektleiterWeeklyTotalHoursList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProjektleiterWeeklyTotalHoursList.release(_stmt);
    }
  }

  /**
   * Clears the monthly table of the third group, closing the transaction before returning the
   * shared statement.
   */
  @Override
  public void deleteProjektleiterMonthlyTotalHoursList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProjektleiterMonthlyTotalHoursList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProjektleiterMonthlyTotalHoursList.release(_stmt);
    }
  }

  /**
   * Reads the whole table into a new list. It runs a plain query with no explicit transaction, and
   * an empty table yields an empty list rather than null.
   */
  @Override
  public List<FremdfirmaWeeklyTotalHoursEntity> getFremdfirmaWeeklyTotalHoursList() {
    // No ORDER BY, so the list comes back in whatever order SQLite returns the rows, and callers
    // should not rely on insertion order.
    final String _sql = "SELECT * FROM fremdfirma_weekly_total_hours_table";
    // Zero bind arguments, because the SQL has no placeholders. The acquired query object is
    // pooled and is given back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow raises an
      // exception if a column is missing, so a schema mismatch shows up before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDateManually = _cursor.getColumnIndexOrThrow("dateManually");
      final int _cursorIndexOfGesamtstunden = _cursor.getColumnIndexOrThrow("gesamtstunden");
      // Sized from the cursor's row count, so the list does not need to grow while rows are added.
      final List<FremdfirmaWeeklyTotalHoursEntity> _result = new ArrayList<FremdfirmaWeeklyTotalHoursEntity>(_cursor.getCount());
      // moveToNext starts from before the first row and returns false after the last, so each row
      // is visited exactly once.
      while(_cursor.moveToNext()) {
        final FremdfirmaWeeklyTotalHoursEntity _item;
        _item = new FremdfirmaWeeklyTotalHoursEntity();
        final int _tmpId;
        // The id is read as an int into the entity's public field. The other columns go through
        // setters, and a NULL text column arrives as null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpDateManually;
        _tmpDateManually = _cursor.getString(_cursorIndexOfDateManually);
        _item.setDateManually(_tmpDateManually);
        final String _tmpGesamtstunden;
        _tmpGesamtstunden = _cursor.getString(_cursorIndexOfGesamtstunden);
        _item.setGesamtstunden(_tmpGesamtstunden);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query object happen even if reading a row
      // throws, so neither is left open or held after a failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same full-table read for the monthly table of the first group, with the same four columns and
   * cleanup.
   */
  @Override
  public List<FremdfirmaMonthlyTotalHoursEntity> getFremdfirmaMonthlyTotalHoursList() {
    final String _sql = "SELECT * FROM fremdfirma_monthly_total_hours_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDateManually = _cursor.getColumnIndexOrThrow("dateManually");
      final int _cursorIndexOfGesamtstunden = _cursor.getColumnIndexOrThrow("gesamtstunden");
      // The list capacity again comes from the cursor's row count. A count of 0 gives an empty
      // list, and the loop below never runs.
      final List<FremdfirmaMonthlyTotalHoursEntity> _result = new ArrayList<FremdfirmaMonthlyTotalHoursEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FremdfirmaMonthlyTotalHoursEntity _item;
        _item = new FremdfirmaMonthlyTotalHoursEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpDateManually;
        _tmpDateManually = _cursor.getString(_cursorIndexOfDateManually);
        _item.setDateManually(_tmpDateManually);
        final String _tmpGesamtstunden;
        _tmpGesamtstunden = _cursor.getString(_cursorIndexOfGesamtstunden);
        _item.setGesamtstunden(_tmpGesamtstunden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Full-table read for the weekly table of the second group, with no filter and no ordering.
   */
  @Override
  public List<MitarbeiterWeeklyTotalHoursEntity> getMitarbeiterWeeklyTotalHoursList() {
    final String _sql = "SELECT * FROM mitarbeiter_weekly_total_hours_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDateManually = _cursor.getColumnIndexOrThrow("dateManually");
      final int _cursorIndexOfGesamtstunden = _cursor.getColumnIndexOrThrow("gesamtstunden");
      // Rows are appended in cursor order, one new entity each, so no entity object is shared
      // between list items.
      final List<MitarbeiterWeeklyTotalHoursEntity> _result = new ArrayList<MitarbeiterWeeklyTotalHoursEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MitarbeiterWeeklyTotalHoursEntity _item;
        _item = new MitarbeiterWeeklyTotalHoursEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpDateManually;
        _tmpDateManually = _cursor.getString(_cursorIndexOfDateManually);
        _item.setDateManually(_tmpDateManually);
        final String _tmpGesamtstunden;
        _tmpGesamtstunden = _cursor.getString(_cursorIndexOfGesamtstunden);
        _item.setGesamtstunden(_tmpGesamtstunden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Full-table read for the monthly table of the second group.
   */
  @Override
  public List<MitarbeiterMonthlyTotalHoursEntity> getMitarbeiterMonthlyTotalHoursList() {
    final String _sql = "SELECT * FROM mitarbeiter_monthly_total_hours_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDateManually = _cursor.getColumnIndexOrThrow("dateManually");
      final int _cursorIndexOfGesamtstunden = _cursor.getColumnIndexOrThrow("gesamtstunden");
      // An empty monthly table returns an empty list, which callers can iterate without a null
      // check.
      final List<MitarbeiterMonthlyTotalHoursEntity> _result = new ArrayList<MitarbeiterMonthlyTotalHoursEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MitarbeiterMonthlyTotalHoursEntity _item;
        _item = new MitarbeiterMonthlyTotalHoursEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpDateManually;
        _tmpDateManually = _cursor.getString(_cursorIndexOfDateManually);
        _item.setDateManually(_tmpDateManually);
        final String _tmpGesamtstunden;
        _tmpGesamtstunden = _cursor.getString(_cursorIndexOfGesamtstunden);
        _item.setGesamtstunden(_tmpGesamtstunden);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the nine-column weekly table. All nine column positions are resolved before the loop, so
   * a missing hour column fails the call before any entity is built.
   */
  @Override
  public List<ProjektleiterWeeklyTotalHoursEntity> getProjektleiterWeeklyTotalHoursList() {
    final String _sql = "SELECT * FROM projektleiter_weekly_total_hours_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDateManually = _cursor.getColumnIndexOrThrow("dateManually");
      final int _cursorIndexOfFremdfirmaProjektleiterStd = _cursor.getColumnIndexOrThrow("fremdfirmaProjektleiterStd");
      final int _cursorIndexOfFremdfirmaBauleiterStd = _cursor.getColumnIndexOrThrow("fremdfirmaBauleiterStd");
      final int _cursorIndexOfFremdfirmaMonteurStd = _cursor.getColumnIndexOrThrow("fremdfirmaMonteurStd");
      final int _cursorIndexOfCiricGmbHProjektleiterStd = _cursor.getColumnIndexOrThrow("ciricGmbHProjektleiterStd");
      final int _cursorIndexOfCiricGmbHBauleiterStd = _cursor.getColumnIndexOrThrow("ciricGmbHBauleiterStd");
      final int _cursorIndexOfCiricGmbHMonteurStd = _cursor.getColumnIndexOrThrow("ciricGmbHMonteurStd");
      // Capacity taken from the row count, as in the four-column readers.
      final List<ProjektleiterWeeklyTotalHoursEntity> _result = new ArrayList<ProjektleiterWeeklyTotalHoursEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProjektleiterWeeklyTotalHoursEntity _item;
        _item = new ProjektleiterWeeklyTotalHoursEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpDateManually;
        _tmpDateManually = _cursor.getString(_cursorIndexOfDateManually);
        _item.setDateManually(_tmpDateManually);
        // Each hour column is read with getString, so a NULL stored for an absent value comes back
        // as null in that field, not as an empty string or zero.
        final String _tmpFremdfirmaProjektleiterStd;
        _tmpFremdfirmaProjektleiterStd = _cursor.getString(_cursorIndexOfFremdfirmaProjektleiterStd);
        _item.setFremdfirmaProjektleiterStd(_tmpFremdfirmaProjektleiterStd);
        final String _tmpFremdfirmaBauleiterStd;
        _tmpFremdfirmaBauleiterStd = _cursor.getString(_cursorIndexOfFremdfirmaBauleiterStd);
        _item.setFremdfirmaBauleiterStd(_tmpFremdfirmaBauleiterStd);
        final String _tmpFremdfirmaMonteurStd;
        _tmpFremdfirmaMonteurStd = _cursor.getString(_cursorIndexOfFremdfirmaMonteurStd);
        _item.setFremdfirmaMonteurStd(_tmpFremdfirmaMonteurStd);
        final String _tmpCiricGmbHProjektleiterStd;
        _tmpCiricGmbHProjektleiterStd = _cursor.getString(_cursorIndexOfCiricGmbHProjektleiterStd);
        _item.setCiricGmbHProjektleiterStd(_tmpCiricGmbHProjektleiterStd);
        final String _tmpCiricGmbHBauleiterStd;
        _tmpCiricGmbHBauleiterStd = _cursor.getString(_cursorIndexOfCiricGmbHBauleiterStd);
        _item.setCiricGmbHBauleiterStd(_tmpCiricGmbHBauleiterStd);
        final String _tmpCiricGmbHMonteurStd;
        _tmpCiricGmbHMonteurStd = _cursor.getString(_cursorIndexOfCiricGmbHMonteurStd);
        _item.setCiricGmbHMonteurStd(_tmpCiricGmbHMonteurStd);
        // Each entity is added only after all nine fields are set, so no half-filled entity is
        // ever added to the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same close-then-release cleanup, run on both normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the nine-column monthly table with the same column lookups and per-row mapping as the
   * weekly reader above.
   */
  @Override
  public List<ProjektleiterMonthlyTotalHoursEntity> getProjektleiterMonthlyTotalHoursList() {
    final String _sql = "SELECT * FROM projektleiter_monthly_total_hours_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDateManually = _cursor.getColumnIndexOrThrow("dateManually");
      final int _cursorIndexOfFremdfirmaProjektleiterStd = _cursor.getColumnIndexOrThrow("fremdfirmaProjektleiterStd");
      final int _cursorIndexOfFremdfirmaBauleiterStd = _cursor.getColumnIndexOrThrow("fremdfirmaBauleiterStd");
      final int _cursorIndexOfFremdfirmaMonteurStd = _cursor.getColumnIndexOrThrow("fremdfirmaMonteurStd");
      final int _cursorIndexOfCiricGmbHProjektleiterStd = _cursor.getColumnIndexOrThrow("ciricGmbHProjektleiterStd");
      final int _cursorIndexOfCiricGmbHBauleiterStd = _cursor.getColumnIndexOrThrow("ciricGmbHBauleiterStd");
      final int _cursorIndexOfCiricGmbHMonteurStd = _cursor.getColumnIndexOrThrow("ciricGmbHMonteurStd");
      // As in every reader here, the result is a fresh list built on each call, so repeated calls
      // do not share one list.
      final List<ProjektleiterMonthlyTotalHoursEntity> _result = new ArrayList<ProjektleiterMonthlyTotalHoursEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProjektleiterMonthlyTotalHoursEntity _item;
        _item = new ProjektleiterMonthlyTotalHoursEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpDateManually;
        _tmpDateManually = _cursor.getString(_cursorIndexOfDateManually);
        _item.setDateManually(_tmpDateManually);
        // The six hour values are copied in the same order as the insert binds them, so a value
        // written into one column is read back into the matching field.
        final String _tmpFremdfirmaProjektleiterStd;
        _tmpFremdfirmaProjektleiterStd = _cursor.getString(_cursorIndexOfFremdfirmaProjektleiterStd);
        _item.setFremdfirmaProjektleiterStd(_tmpFremdfirmaProjektleiterStd);
        final String _tmpFremdfirmaBauleiterStd;
        _tmpFremdfirmaBauleiterStd = _cursor.getString(_cursorIndexOfFremdfirmaBauleiterStd);
        _item.setFremdfirmaBauleiterStd(_tmpFremdfirmaBauleiterStd);
        final String _tmpFremdfirmaMonteurStd;
        _tmpFremdfirmaMonteurStd = _cursor.getString(_cursorIndexOfFremdfirmaMonteurStd);
        _item.setFremdfirmaMonteurStd(_tmpFremdfirmaMonteurStd);
        final String _tmpCiricGmbHProjektleiterStd;
        _tmpCiricGmbHProjektleiterStd = _cursor.getString(_cursorIndexOfCiricGmbHProjektleiterStd);
        _item.setCiricGmbHProjektleiterStd(_tmpCiricGmbHProjektleiterStd);
        final String _tmpCiricGmbHBauleiterStd;
        _tmpCiricGmbHBauleiterStd = _cursor.getString(_cursorIndexOfCiricGmbHBauleiterStd);
        _item.setCiricGmbHBauleiterStd(_tmpCiricGmbHBauleiterStd);
        final String _tmpCiricGmbHMonteurStd;
        _tmpCiricGmbHMonteurStd = _cursor.getString(_cursorIndexOfCiricGmbHMonteurStd);
        _item.setCiricGmbHMonteurStd(_tmpCiricGmbHMonteurStd);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup mirrors the other readers: the cursor is closed first and the pooled query object
      // released last.
      _cursor.close();
      _statement.release();
    }
  }
}
