/*
 * Reads one child node of the Firebase Realtime Database once and passes its entries to the
 * subclass through the abstract onResponse callback. Each child's name value is split on commas,
 * and all parts are collected in child order into one list. On a read failure the error is
 * recorded in Crashlytics and onResponse is not called.
 */
package pdf.com.itext.utils;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public abstract class FirebaseUtil {

    Context context;

    public FirebaseUtil(Context context) {
        this.context = context;
    }

    public void getListFromJSONKey(String key) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // A new list on each call, so separate calls never share results.
        final List<String> resultList = new ArrayList<>();
        final DatabaseReference keyRef = databaseReference.child(key);
        keyRef.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // requireNonNull makes a child without a name throw instead of being skipped.
                    String baustelle = Objects.requireNonNull(snapshot.child("name").getValue()).toString();
                    String[] array = baustelle.split(",");
                    resultList.addAll(Arrays.asList(array));
                }

                // Hand the list to onResponse and remove the event listener
                onResponse(resultList);
                keyRef.removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(databaseError.getMessage()));
            }

        });

    }

    /**
     * Called once per successful read, with an empty list when the node has no children.
     */
    public abstract void onResponse(List<String> list);

}
