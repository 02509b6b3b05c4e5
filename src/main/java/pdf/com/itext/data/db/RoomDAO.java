/*
 * Declares the data access contract for the six hour-total tables: one insert overload, one delete
 * method and one list getter per entity type. AppDatabase_Impl.getRoomDAO supplies the
 * RoomDAO_Impl instance that implements it.
 */
package pdf.com.itext.data.db;

import java.util.List;

import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaWeeklyTotalHoursEntity;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterWeeklyTotalHoursEntity;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterWeeklyTotalHoursEntity;

public interface RoomDAO {
    /**
     * The overload is picked by the static type of the arguments. A call with no arguments matches
     * all six varargs overloads and fails to compile, so pass at least one entity or an explicitly
     * typed array.
     */
    void Insert(FremdfirmaMonthlyTotalHoursEntity... reports);

    void Insert(FremdfirmaWeeklyTotalHoursEntity... reports);

    void Insert(MitarbeiterMonthlyTotalHoursEntity... reports);

    void Insert(MitarbeiterWeeklyTotalHoursEntity... reports);

    void Insert(ProjektleiterMonthlyTotalHoursEntity... reports);

    void Insert(ProjektleiterWeeklyTotalHoursEntity... reports);

    void deleteFremdfirmaMonthlyTotalHoursList();

    void deleteFremdfirmaWeeklyTotalHoursList();

    void deleteMitarbeiterMonthlyTotalHoursList();

    void deleteMitarbeiterWeeklyTotalHoursList();

    void deleteProjektleiterMonthlyTotalHoursList();

    void deleteProjektleiterWeeklyTotalHoursList();

    List<FremdfirmaMonthlyTotalHoursEntity> getFremdfirmaMonthlyTotalHoursList();

    List<FremdfirmaWeeklyTotalHoursEntity> getFremdfirmaWeeklyTotalHoursList();

    List<MitarbeiterMonthlyTotalHoursEntity> getMitarbeiterMonthlyTotalHoursList();

    List<MitarbeiterWeeklyTotalHoursEntity> getMitarbeiterWeeklyTotalHoursList();

    List<ProjektleiterMonthlyTotalHoursEntity> getProjektleiterMonthlyTotalHoursList();

    List<ProjektleiterWeeklyTotalHoursEntity> getProjektleiterWeeklyTotalHoursList();
}
