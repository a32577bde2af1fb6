package unnamed;

import android.widget.Button;

import com.lannovio.R;

final class DownloadButtonRunnable implements Runnable {
    final PaymentThread thread;

    DownloadButtonRunnable(PaymentThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        // Paid now, so a later button refresh offers download rather than purchase.
        thread.activity.purchased = true;
        Button downloadButton = (Button) thread.activity.findViewById(R.id.btn_download);
        downloadButton.setText(R.string.download);
        // After payment, the same button becomes the download button with a new listener.
        downloadButton.setOnClickListener(new DownloadClickListener(this, downloadButton));
    }
}
