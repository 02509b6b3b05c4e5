/*
 * Room entity for the fremdfirma_monthly table, one row per stored total: three text columns plus
 * an int key that Room generates, all reached through plain getters and setters.
 */
package pdf.com.itext.data.db.entities.fremdfirma;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "fremdfirma_monthly")
public class FremdfirmaMonthlyTotalHoursEntity {

    /**
     * Stored as text; the monthly report parses date, prints dateManually with slashes turned into
     * dots and prints gesamtstunden as is.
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
