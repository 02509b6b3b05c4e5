/*
 * Plain user record for Firebase Realtime Database: it can be filled by Firebase itself, by the
 * four-value constructor or from a raw key/value map, and is read back through getters and
 * setters; stored keys without a matching field are ignored.
 */
package pdf.com.itext.data.models;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.Map;

@IgnoreExtraProperties
public class User {

    String id;

    String fullName;

    String workingPosition;

    ArrayList<String> baustelles;

    String email;

    /**
     * Firebase needs this no-argument constructor to create the object before it sets the fields
     * from stored data.
     */
    public User() {
    }

    /**
     * Leaves id null; it is set afterwards through setId.
     */
    public User(String fullName, String workingPosition, ArrayList<String> baustelles, String email) {
        this.fullName = fullName;
        this.workingPosition = workingPosition;
        this.baustelles = baustelles;
        this.email = email;
    }

    /**
     * Each key is cast directly: a missing key gives null, a value of another type throws
     * ClassCastException, and baustelles must be an ArrayList.
     */
    public User(Map<String, Object> map) {
        this.fullName = (String) map.get("fullName");
        this.email = (String) map.get("email");
        this.id = (String) map.get("id");
        this.workingPosition = (String) map.get("workingPosition");
        this.baustelles = (ArrayList<String>) map.get("baustelles");
    }

    public String getId() {return id;}

    public String getFullName() {
        return fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFullName(String full_name) {
        this.fullName = full_name;
    }

    public void setWorkingPosition(String working_position) {
        this.workingPosition = working_position;
    }

    public String getWorkingPosition() {
        return workingPosition;
    }

    public ArrayList<String> getBaustelles() {
        return baustelles;
    }

    public void setBaustelles(ArrayList<String> baustelles) {
        this.baustelles = baustelles;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
