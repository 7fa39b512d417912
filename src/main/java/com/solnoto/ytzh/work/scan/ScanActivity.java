/*
 * Scanner screen that FumudaiScanResultActivity opens; it adds nothing to CaptureActivity.
 */
package com.solnoto.ytzh.work.scan;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
