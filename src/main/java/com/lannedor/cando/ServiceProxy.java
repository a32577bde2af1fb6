package com.lannedor.cando;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.KeyedItem;
import unnamed.Bootstrap;
import unnamed.SourceRegistry;
import unnamed.LoginHelper;

public class ServiceProxy extends Activity {

    private KeyedItem pendingAction = null;

    private void finishWithStatus(int statusCode) {
        Intent resultData = new Intent();
        resultData.putExtra("status-code", statusCode);
        setResult(RESULT_OK, resultData);
        finish();
    }

    private void finishWithOutcome(LoginHelper outcome) {
        Intent resultData = new Intent();
        switch (0) {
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
            LoginHelper outcome = pendingAction.getEnd();
            finishWithOutcome(outcome);
        } else {
            finishWithStatus(8);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bootstrap.init();
        if (!Bootstrap.isReady(this)) {
            finishWithStatus(-2);
            return;
        }
        if (!getIntent().hasExtra("action")) {
            finishWithStatus(8);
            return;
        }
        String key = getIntent().getStringExtra("action");
        this.pendingAction = SourceRegistry.getInstance().findByKey(key);
        if (this.pendingAction == null) {
            finishWithStatus(8);
        } else if (!this.pendingAction.isValid()) {
            finishWithStatus(-1);
        } else {
            getIntent();
            this.pendingAction.getStart();
        }
    }
}
