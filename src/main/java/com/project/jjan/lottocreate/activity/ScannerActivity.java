package com.project.jjan.lottocreate.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR capture screen that MainActivity.runScannerActivity hands to IntentIntegrator; its
 * result comes back to MainActivity.onActivityResult.
 */
public class ScannerActivity extends CaptureActivity {
}
