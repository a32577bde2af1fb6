package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ListBookClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    private ListLoadBooksTask task;

    ListBookClickListener(ListLoadBooksTask listloadbookstask)
    {
        task = listloadbookstask;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    	// The item id l is used as the book id.
    	task.activity.openBook(l);
    }
}
