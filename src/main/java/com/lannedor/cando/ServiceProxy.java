/*
 * An Android activity that picks a service handler by the "action" extra of its launching intent
 * and runs it. It always returns RESULT_OK with a "status-code" extra. onCreate first checks
 * readiness, then the action, then whether the handler is available. A run whose outcome code is 0
 * leaves the activity open. The later onActivityResult call then hands the returned data to the
 * same handler through pendingAction and translates its ServiceResult.
 */
package com.lannedor.cando;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannedor.cando.service.ICanDoService;
import com.lannedor.cando.service.ServiceManager;
import com.lannedor.cando.service.ServiceResult;

public class ServiceProxy extends Activity {

    /**
     * Set in onCreate and read again in onActivityResult; if it is still null there, the activity
     * finishes with status 8.
     */
    private ICanDoService pendingAction = null;

    /**
     * The activity result is always RESULT_OK, so callers must read the "status-code" extra to
     * tell success from failure.
     */
    private void finishWithStatus(int statusCode) {
        Intent resultData = new Intent();
        resultData.putExtra("status-code", statusCode);
        setResult(RESULT_OK, resultData);
        finish();
    }

    private void finishWithOutcome(ServiceResult outcome) {
        // Reuses the handler's own intent when it has one, so its extras reach the caller
        // alongside the status code.
        Intent resultData = outcome.getData() != null ? outcome.getData() : new Intent();
        // Maps the handler's codes to the returned codes; for example 4 becomes 3 and 8 becomes 1.
        // Code 1 and any unlisted value fall through to 8.
        switch (outcome.getStatusCode()) {
            case 0:
                resultData.putExtra("status-code", 0);
                break;
            case 2:
                resultData.putExtra("status-code", 6);
                break;
            case 3:
                resultData.putExtra("status-code", 7);
                break;
            case 4:
                resultData.putExtra("status-code", 3);
                break;
            case 5:
                resultData.putExtra("status-code", 4);
                break;
            case 6:
                resultData.putExtra("status-code", 5);
                break;
            case 7:
                resultData.putExtra("status-code", 2);
                break;
            case 8:
                resultData.putExtra("status-code", 1);
                break;
            default:
                resultData.putExtra("status-code", 8);
                break;
        }
        setResult(RESULT_OK, resultData);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pendingAction != null) {
            ServiceResult outcome = pendingAction.handleResult(this, requestCode, resultCode, data);
            finishWithOutcome(outcome);
        } else {
            finishWithStatus(8);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CanDo.getInstance().init();
        // Status -2 means not ready, -1 means the handler is unavailable, and 8 covers a missing
        // action extra or an unknown key.
        if (!CanDo.getInstance().isReady(this)) {
            finishWithStatus(-2);
            return;
        }
        if (!getIntent().hasExtra("action")) {
            finishWithStatus(8);
            return;
        }
        String key = getIntent().getStringExtra("action");
        this.pendingAction = ServiceManager.getInstance().findServiceHandler(key);
        if (this.pendingAction == null) {
            finishWithStatus(8);
        } else if (!this.pendingAction.isServiceAvailableInCando(this)) {
            finishWithStatus(-1);
        } else {
            ServiceResult outcome = this.pendingAction.run(this, getIntent());
            // A zero code does not finish here; the activity waits for onActivityResult to produce
            // the final status.
            if (outcome.getStatusCode() != 0) {
                finishWithOutcome(outcome);
            }
        }
    }
}
