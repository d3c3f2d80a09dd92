package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalroria.android.dcdxplugin.R;

/**
 * Stand-in for the barcode scanner's CaptureActivity (the zxing Android app, a device): the text
 * typed here is returned as the scan result, as the add/edit dialog expects it (result code
 * R.id.return_scan_result, extra "Result").
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(this);
        text.setId(android.R.id.edit);
        Button scan = new Button(this);
        scan.setId(android.R.id.button1);
        scan.setText("扫描");
        layout.addView(text);
        layout.addView(scan);
        setContentView(layout);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(R.id.return_scan_result, new Intent().putExtra("Result", text.getText().toString()));
                finish();
            }
        });
    }
}
