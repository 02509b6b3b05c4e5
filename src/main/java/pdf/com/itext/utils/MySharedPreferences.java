/*
 * Wraps the app's settings storage. The lock flag, default email account and password, and the
 * user's full name live in the default shared preferences through one editor kept for the object's
 * lifetime. Each of the three form numbers lives in its own named preferences file. All keys come
 * from string resources, so changing a resource value changes which stored value is read.
 */
package pdf.com.itext.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import pdf.com.itext.R;

public class MySharedPreferences {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;

    public MySharedPreferences(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This one editor serves every setter on the default file; each apply updates memory at
        // once and writes to disk in the background.
        editor = sharedPreferences.edit();
    }

    public void unlockApp() {
        editor.putBoolean(context.getResources().getString(R.string.sp_app_locked), false);
        editor.apply();
    }

    public boolean isAppLocked() {
        // Defaults to true, so the app counts as locked until unlockApp has run once.
        return sharedPreferences.getBoolean(context.getResources().getString(R.string.sp_app_locked), true);
    }

    public void setFremdfirmaNr(int value) {
        // Each counter uses its resource string both as the preferences file name and as the key
        // inside it.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.shared_preferences_key_nr_1), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as text and parsed back by the getter.
        editor.putString(context.getResources().getString(R.string.shared_preferences_key_nr_1), String.valueOf(value));
        editor.apply();
    }

    public void setMitarbeiterFormularNr(int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.shared_preferences_key_nr_2), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getResources().getString(R.string.shared_preferences_key_nr_2), String.valueOf(value));
        editor.apply();
    }

    public void setProjektleiterNr(int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.shared_preferences_key_nr_3), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getResources().getString(R.string.shared_preferences_key_nr_3), String.valueOf(value));
        editor.apply();
    }

    public int getFremdfirmaNr() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.shared_preferences_key_nr_1), Context.MODE_PRIVATE);
        // Gives 0 before the first set.
        return Integer.parseInt(sharedPreferences.getString(context.getResources().getString(R.string.shared_preferences_key_nr_1), "0"));
    }

    public int getMitarbeiterFormularNr() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.shared_preferences_key_nr_2), Context.MODE_PRIVATE);
        return Integer.parseInt(sharedPreferences.getString(context.getResources().getString(R.string.shared_preferences_key_nr_2), "0"));
    }

    public int getProjektleiterNr() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.shared_preferences_key_nr_3), Context.MODE_PRIVATE);
        return Integer.parseInt(sharedPreferences.getString(context.getResources().getString(R.string.shared_preferences_key_nr_3), "0"));
    }

    public void setDefaultEmailPassword(String value) {
        editor.putString(context.getResources().getString(R.string.sp_default_email_pass), value);
        editor.apply();
    }

    public String getDefaultEmailPassword() {
        // null means no password has been saved.
        return sharedPreferences.getString(context.getResources().getString(R.string.sp_default_email_pass), null);
    }

    public void setDefaultUserEmail(String value) {
        // Passing null, as Mail does after a failed login, removes the key, so getDefaultUserEmail
        // returns null again.
        editor.putString(context.getResources().getString(R.string.sp_default_email), value);
        editor.apply();
    }

    public String getDefaultUserEmail() {
        return sharedPreferences.getString(context.getResources().getString(R.string.sp_default_email), null);
    }

    public void setAppUserFullName(String value) {
        editor.putString(context.getResources().getString(R.string.sp_app_user_full_name), value);
        editor.apply();
    }

    public String getAppUserFullName() {
        // Returns an empty string, not null, when no name has been saved.
        return sharedPreferences.getString(context.getResources().getString(R.string.sp_app_user_full_name), "");
    }

}
