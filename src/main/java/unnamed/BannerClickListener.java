/*
 * Handles taps on banner items according to the item's type, matched ignoring case. An email item
 * opens a mail chooser addressed to value with subject as the subject line, a url item opens a
 * link or a market page, and a book item opens the book screen for the id held in value. Any other
 * type does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lannovio.store.BookActivity;
import com.lannovio.store.model.Book;

import java.util.List;

final class BannerClickListener implements AdapterView.OnItemClickListener {
    private BannerLoadTask loader;
    private List items;

    BannerClickListener(BannerLoadTask loader, List list) {
        this.loader = loader;
        this.items = list;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position,
                                  final long id) {
        // Positions from the looping cover flow can run far past the list size, so they are
        // reduced modulo it; e.g. position 7 with 3 items picks item 1.
        StoreItem storeItem = (StoreItem) ((BannerImageAdapter) this.loader.adapter.getWrappedAdapter()).getItems().get(position % this.items.size());
        if ("email".equalsIgnoreCase(storeItem.type)) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("plain/text");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{storeItem.value});
            intent.putExtra("android.intent.extra.SUBJECT", storeItem.subject);
            (this.loader.activity).startActivity(Intent.createChooser(intent, "Send mail..."));
        } else if ("url".equalsIgnoreCase(storeItem.type)) {
            // A url item with no subject opens value directly, and a non-empty subject is treated
            // as a package name for the market page instead.
            if (storeItem.subject == null || "".equals(storeItem.subject)) {
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(storeItem.value));
                    (this.loader.activity).startActivity(intent2);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                loader.openMarket(storeItem.subject);
            }
        } else if ("book".equalsIgnoreCase(storeItem.type)) {
            Intent intent3 = new Intent(this.loader.activity, BookActivity.class);
            Bundle extras = new Bundle();
            Book item = new Book();
            // value must parse as a decimal id, and only the id is set on the Book handed to the
            // book screen.
            item.setId(Long.valueOf(storeItem.value));
            extras.putSerializable("book", item);
            intent3.putExtras(extras);
            (this.loader.activity).startActivity(intent3);
        }
    }
}
