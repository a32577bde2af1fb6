/*
 * Opens the tapped book in MyBookGridActivity, passing the adapter's row id to openBook rather
 * than the position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lannovio.store.MyBookGridActivity;

public final class MyBookGridItemClickListener implements AdapterView.OnItemClickListener {
    private MyBookGridActivity activity;

    public MyBookGridItemClickListener(MyBookGridActivity a) {
        this.activity = a;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        this.activity.openBook(id);
    }
}
