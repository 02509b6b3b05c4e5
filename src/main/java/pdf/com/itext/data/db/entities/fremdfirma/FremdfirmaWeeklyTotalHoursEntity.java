/*
 * Room entity for the fremdfirma_weekly table: three text columns and a generated int key, read
 * and written only through plain getters and setters.
 */
package pdf.com.itext.data.db.entities.fremdfirma;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "fremdfirma_weekly")
public class FremdfirmaWeeklyTotalHoursEntity {

    /**
     * Stored as text; the weekly report parses date for its week number and Monday check, and
     * prints dateManually with slashes as dots.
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
