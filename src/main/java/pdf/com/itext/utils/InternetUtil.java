/*
 * Checks for a connected network through ConnectivityManager and shows a German-language offline
 * notice whose neutral button opens the device's Wi-Fi settings.
 */
package pdf.com.itext.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class InternetUtil {

    private Context context;

    public InternetUtil(Context context) {
        this.context = context;
    }

    public boolean connected() {

        // Returns true as soon as any listed network reports CONNECTED, and false when the service
        // is missing or none is connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showOfflineAlert() {

        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setMessage("Sie haben keine Internetverbindung.");
        build.setPositiveButton("Ok", (dialogInterface, i) -> {
        }).setNeutralButton("Einstellungen", (dialogInterface, i) -> context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
        // Not cancelable, so the user must choose Ok or the settings button.
        build.setCancelable(false);
        build.create().show();

    }
}
