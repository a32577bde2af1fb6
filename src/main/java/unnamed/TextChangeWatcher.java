/*
 * Forwards each text change to a TextListener as the full current text, while the before and after
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class TextChangeWatcher implements TextWatcher {
    private final EditText editText;
    private final TextListener listener;

    public TextChangeWatcher(final EditText editText, final TextListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    public final void afterTextChanged(final Editable editable) {
    }

    public final void beforeTextChanged(final CharSequence sequence, final int start, final int end,
                                        final int after) {
    }

    public final void onTextChanged(final CharSequence sequence, final int start, final int before,
                                    final int count) {
        // sequence holds the whole new text, not just the changed span, so typing c after ab
        // passes "abc".
        this.listener.onTextChanged(sequence.toString());
    }
}
