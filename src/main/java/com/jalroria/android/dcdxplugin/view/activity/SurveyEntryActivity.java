/*
 * Shows the survey entry screen by inflating survey_entry_layout and placing a new
 * InterSurveyFragment into its main_layout container.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.fragment.InterSurveyFragment;

public class SurveyEntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_entry_layout);
        Fragment fragment = InterSurveyFragment.newInstance();
        // replace removes any fragment already in main_layout, and this runs on every onCreate,
        // including recreation.
        getFragmentManager().beginTransaction()
                .replace(R.id.main_layout,fragment)
                .commit();
    }
}
