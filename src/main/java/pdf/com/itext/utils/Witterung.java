/*
 * Shows a weather picker dialog with five multi-select options. On confirm it writes the chosen
 * labels, comma-separated and in list order, into the given EditText and passes the checked flags
 * to the subclass's onClickOk. Cancel changes nothing.
 */
package pdf.com.itext.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import pdf.com.itext.R;

public abstract class Witterung {
    Context context;
    public Witterung(Context context){
        this.context =context;
    }
    public void showMenu(EditText et) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Witterung");
        final String rows[] = {"Sonne", "Regen" ,"Frost", "Schnee","Wind"};
        // Fresh array on each call, so the dialog always opens with nothing checked; the dialog
        // toggles these entries itself, so the listener below needs no body.
        final boolean checkedItems[] = new boolean[rows.length];
        builder.setMultiChoiceItems(rows, checkedItems,
                (dialog, which, isChecked) -> {
                });
        builder.setPositiveButton(context.getString(R.string.bestatigen),
                (dialog, which) -> {
                    et.setText("");
                    final List<String> list = new ArrayList<>();
                    if (checkedItems[0])
                        list.add(rows[0]);
                    if (checkedItems[1])
                        list.add(rows[1]);
                    if (checkedItems[2])
                        list.add(rows[2]);
                    if (checkedItems[3])
                        list.add(rows[3]);
                    if (checkedItems[4])
                        list.add(rows[4]);

                    // Example: Sonne and Frost checked gives "Sonne, Frost"; none checked gives an
                    // empty field.
                    et.setText(TextUtils.join(", ", list));
                    onClickOk(checkedItems);
                });
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Receives the live flag array, where index i matches rows[i] in the order Sonne, Regen,
     * Frost, Schnee, Wind.
     */
    public abstract void onClickOk(boolean[] checked);


}
