package com.jalroria.geocompass.mapuinew.dcdx;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.TreeSet;

/**
 * Stand-in for the map plugin's DcdxMapActivity (another app, started by the host's skip service
 * when a survey entry's VIEW_NEXT is BUILD_MAP): it shows no map, only the extras it received,
 * one "key: value" line each (the survey id comes as "dcid").
 */
public class DcdxMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("地图插件");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        TextView view = new TextView(this);
        view.setId(android.R.id.message);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        setContentView(view);
    }
}
