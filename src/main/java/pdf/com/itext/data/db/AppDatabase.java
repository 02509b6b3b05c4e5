package pdf.com.itext.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaWeeklyTotalHoursEntity;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterWeeklyTotalHoursEntity;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterWeeklyTotalHoursEntity;

/**
 * The local store of the hour totals. One instance is shared until destroyInstance drops it; the
 * next getAppDatabase then builds a new one on the same file. The report classes query it from
 * onResume, so queries on the main thread are allowed.
 */
@Database(entities = {FremdfirmaWeeklyTotalHoursEntity.class, FremdfirmaMonthlyTotalHoursEntity.class,
        MitarbeiterWeeklyTotalHoursEntity.class, MitarbeiterMonthlyTotalHoursEntity.class,
        ProjektleiterWeeklyTotalHoursEntity.class, ProjektleiterMonthlyTotalHoursEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // The one shared instance. Only the two synchronized methods read or write it, so both run
    // under the class lock.
    private static AppDatabase INSTANCE;

    public abstract RoomDAO getRoomDAO();

    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // Builds with the application context, so the database keeps no activity alive. After
            // destroyInstance, a new instance opens the same named file, so stored rows stay.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "bautagebuch_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }

    public static synchronized void destroyInstance() {
        // Drops only the reference and does not close anything. Tests call this so each starts
        // with no instance left over.
        INSTANCE = null;
    }
}
