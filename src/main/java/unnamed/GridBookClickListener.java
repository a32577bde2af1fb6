package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class GridBookClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    private GridLoadBooksTask task;

    GridBookClickListener(GridLoadBooksTask task)
    {
        this.task = task;
    }

    /**
     * The item id l is used as the book id.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    	task.activity.openBook(l);
    }
}
