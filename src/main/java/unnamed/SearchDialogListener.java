package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lannovio.store.MainActivity;

import java.net.URLEncoder;

public final class SearchDialogListener implements DialogInterface.OnClickListener {
    private MainActivity activity;
    private EditText firstField;
    private EditText secondField;

    public SearchDialogListener(MainActivity a, EditText f, EditText s) {
        this.activity = a;
        this.firstField = f;
        this.secondField = s;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String firstValue = this.firstField.getText().toString();
        String secondValue = this.secondField.getText().toString();

        // Both fields are URL-encoded before being passed on, so "a b" becomes "a+b". Empty fields
        // stay empty.
        firstValue = URLEncoder.encode(firstValue);
        secondValue = URLEncoder.encode(secondValue);

        this.activity.runWithProgress(firstValue, secondValue);
    }
}
