/*
 * Builds the app's modal dialogs around one Context given at construction. It covers plain message
 * boxes, a non-cancelable progress dialog, a multi-choice and a single-choice picker that write
 * their pick into an EditText, an update prompt and a success notice that closes itself. The
 * progress dialog is the only shared state: showMakingPDFAlert stores it in the dialog field and
 * closeMakingPDFAlert dismisses that stored instance, so the two calls pair up. showErrorMessage
 * casts the context to Activity, so that method needs an Activity context.
 */
package pdf.com.itext.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pdf.com.itext.R;
import pdf.com.itext.data.models.User;

public class AlertDialogs {

    private Context context;
    /**
     * Holds only the dialog from the last showMakingPDFAlert call; a second show replaces the
     * reference, so the earlier dialog can no longer be dismissed through this object.
     */
    private Dialog dialog;

    public AlertDialogs(Context context) {
        this.context = context;
    }

    // This method show error and some information message
    public void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", (dialog, which) -> {
        });
        builder.create().show();
    }

    public void showMakingPDFAlert() {

        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_pdf_making_in_progress);
        dialog.setTitle("Info");
        // Back and outside taps cannot close it; only closeMakingPDFAlert does.
        dialog.setCancelable(false);
        dialog.show();

    }

    public void closeMakingPDFAlert() {
        // Calling close before any show does nothing.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Returns without a dialog when the user or the user's list is null; otherwise the ticks made,
     * up to maxChoices, replace baustelleList and the EditText text when the dialog closes.
     */
    public void openBaustelleMultiChoiceMenu(User currentUser, final List<String> baustelleList, EditText editText, int maxChoices) {
        if (currentUser == null) {
            return;
        }
        if (currentUser.getBaustelles() == null) {
            return;
        }

        List<String> newList = new ArrayList<>();
        // Each stored entry may hold several comma-separated names; entries "A,B" and "C" give the
        // options A, B and C, with any spaces after commas kept.
        for (String s : currentUser.getBaustelles()) {
            newList.addAll(Arrays.asList(s.split(",")));
        }

        final String[] selectionItem = newList.toArray(new String[0]);
        // Both the shown options and the checkedItems indexes refer to this sorted order, which
        // keeps them aligned.
        Arrays.sort(selectionItem);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Baustelle");
        final boolean[] checkedItems = new boolean[selectionItem.length];
        builder.setMultiChoiceItems(selectionItem, checkedItems, (dialogInterface, position, isChecked) -> {

            checkedItems[position] = isChecked;

            // Recounts all ticks on each change, and exactly maxChoices closes the dialog at once;
            // with maxChoices 2 the second tick dismisses it, while 0 or less never closes it this
            // way.
            int count = 0;
            for (boolean b : checkedItems) {
                if (b)
                    count++;
            }

            if (count == maxChoices)
                dialogInterface.dismiss();

        });

        // Runs on every dismissal, including the automatic close above and back or outside taps,
        // so the ticks made so far are applied either way.
        builder.setOnDismissListener(dialogInterface -> {
            List<String> checkedItemsList = new ArrayList<>();
            for (int i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i]) {
                    checkedItemsList.add(selectionItem[i]);
                }
            }
            // Closing with nothing ticked leaves the previous list and text untouched.
            if (checkedItemsList.isEmpty()) return;

            baustelleList.clear();
            baustelleList.addAll(checkedItemsList);
            editText.setText(TextUtils.join("\n", baustelleList));

        });
        builder.create().show();
    }

    public void openSingleChoiceMenu(List<String> list, EditText et) {

        final String[] selectionItem = list.toArray(new String[0]);
        Arrays.sort(selectionItem);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // which indexes the sorted array, so the text set is the item the user saw.
        builder.setItems(selectionItem, (dialog, which) -> et.setText(selectionItem[which]));
        builder.create().show();
    }

    // Records the message in Crashlytics and shows it unless the activity is finishing
    public void showErrorMessage(final String message) {

        // Recorded before the finishing check, so the error reaches Crashlytics even when no
        // dialog is shown.
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(message));

        if (((Activity) context).isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", (dialog, which) -> {
        });
        builder.create().show();
    }

    public void displayUpdateAlert() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Update Beispiel App?");
        dialog.setMessage("Beispiel App is out of date.");
        // With no other button and no cancel, the only way out is Update, which opens the store
        // listing for this app's package.
        dialog.setCancelable(false);
        dialog.setPositiveButton("Update", (d, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW
                , Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()))));
        dialog.create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void successfullyMailSent() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sending_successfully, null));
        alertDialogBuilder.setCancelable(false);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        alertDialog.show();

        final Handler handler = new Handler();
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one, such as the main thread; the notice closes after 3000 ms.
        handler.postDelayed(alertDialog::dismiss, 3000);
    }
}
