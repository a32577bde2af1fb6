package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ListBookClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    private ListLoadBooksTask task;

    ListBookClickListener(ListLoadBooksTask task)
    {
        this.task = task;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
    	// The item id is used as the book id.
    	task.activity.openBook(id);
    }
}
