/*
 * Room entity for the mitarbeiter_weekly table, laid out like its monthly counterpart: three text
 * columns and a generated int key behind getters and setters.
 */
package pdf.com.itext.data.db.entities.mitarbeiter;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "mitarbeiter_weekly")
public class MitarbeiterWeeklyTotalHoursEntity {

    /**
     * Kept as strings, so dates and hour totals come back exactly as written and any parsing is
     * left to the caller.
     */
    String date, dateManually, gesamtstunden;

    @PrimaryKey(autoGenerate = true)
    public int id;

    public void setDate(String date) {
        this.date = date;
    }
    public String getDate() {
        return date;
    }

    public String getGesamtstunden() {
        return gesamtstunden;
    }

    public void setGesamtstunden(String gesamtstunden) {
        this.gesamtstunden = gesamtstunden;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDateManually(String dateManually) {
        this.dateManually = dateManually;
    }

    public String getDateManually() {
        return dateManually;
    }
}
