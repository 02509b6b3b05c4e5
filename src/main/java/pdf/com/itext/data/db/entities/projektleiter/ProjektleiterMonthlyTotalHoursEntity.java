/*
 * Room entity for the projektleiter_monthly table. Each row keeps date, dateManually and six hour
 * values, all as strings, plus an int key that Room generates on insert. The six hour columns form
 * two groups of three, one group per name prefix, with the same three suffixes in each. The fields
 * are package-private, so Room and callers reach them only through the public getter and setter
 * pairs.
 */
package pdf.com.itext.data.db.entities.projektleiter;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "projektleiter_monthly")
public class ProjektleiterMonthlyTotalHoursEntity {

    /**
     * Strings, not numbers: Room stores whatever text is set, so an empty or null hour value is
     * kept as it is and any summing needs parsing by the caller.
     */
    String date, dateManually,
            ciricGmbHProjektleiterStd, ciricGmbHBauleiterStd, ciricGmbHMonteurStd,
            fremdfirmaProjektleiterStd, fremdfirmaBauleiterStd, fremdfirmaMonteurStd;

    /**
     * With id left at 0, Room treats the key as unset and assigns the next value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public String getDate() {
        return date;
    }

    public void setDateManually(String dateManually) {
        this.dateManually = dateManually;
    }

    public String getDateManually() {
        return dateManually;
    }

    public String getCiricGmbHBauleiterStd() {
        return ciricGmbHBauleiterStd;
    }

    public void setCiricGmbHBauleiterStd(String ciricGmbHBauleiterStd) {
        this.ciricGmbHBauleiterStd = ciricGmbHBauleiterStd;
    }

    public String getCiricGmbHMonteurStd() {
        return ciricGmbHMonteurStd;
    }

    public void setCiricGmbHMonteurStd(String ciricGmbHMonteurStd) {
        this.ciricGmbHMonteurStd = ciricGmbHMonteurStd;
    }

    public String getCiricGmbHProjektleiterStd() {
        return ciricGmbHProjektleiterStd;
    }

    public void setCiricGmbHProjektleiterStd(String ciricGmbHProjektleiterStd) {
        this.ciricGmbHProjektleiterStd = ciricGmbHProjektleiterStd;
    }

    public String getFremdfirmaBauleiterStd() {
        return fremdfirmaBauleiterStd;
    }

    public void setFremdfirmaBauleiterStd(String fremdfirmaBauleiterStd) {
        this.fremdfirmaBauleiterStd = fremdfirmaBauleiterStd;
    }

    public String getFremdfirmaMonteurStd() {
        return fremdfirmaMonteurStd;
    }

    public void setFremdfirmaMonteurStd(String fremdfirmaMonteurStd) {
        this.fremdfirmaMonteurStd = fremdfirmaMonteurStd;
    }

    public String getFremdfirmaProjektleiterStd() {
        return fremdfirmaProjektleiterStd;
    }

    public void setFremdfirmaProjektleiterStd(String fremdfirmaProjektleiterStd) {
        this.fremdfirmaProjektleiterStd = fremdfirmaProjektleiterStd;
    }
}
