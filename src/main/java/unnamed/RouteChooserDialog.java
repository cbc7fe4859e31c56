package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valtaren.model.sync.GpsClubData;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

/**
 * Lists routes by name under the given message; picking one closes the dialog and passes the
 * position in the given list to the listener.
 */
public class RouteChooserDialog {
    public final AlertDialog dialog;

    public RouteChooserDialog(Context context, ArrayList<GpsClubData> routes,
                              final AdapterView.OnItemClickListener listener, String message) {
        ArrayList<String> names = new ArrayList<>(routes.size());
        for (GpsClubData route : routes) {
            names.add(route.getRouteName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.simple_list_item, names));
        dialog = new AlertDialog.Builder(context)
                .setTitle(message)
                .setView(listView)
                .setNegativeButton("Cancel", null)
                .create();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            listener.onItemClick(parent, view, position, id);
        });
    }

    public void show() {
        dialog.show();
    }
}
