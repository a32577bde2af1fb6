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
     * The item id is used as the book id.
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
    	task.activity.openBook(id);
    }
}
