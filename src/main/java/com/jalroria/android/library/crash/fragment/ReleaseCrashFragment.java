/*
 * Shows the crash screen for release builds. After the layout is inflated, onViewCreated finds an
 * image view and a text view and fills them from AppConfig's icon and title. A null icon or title
 * leaves whatever the layout already shows.
 */
package com.jalroria.android.library.crash.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import crash.CrashIds;
import crash.CrashLayouts;

import app.crash.AppConfig;

public class ReleaseCrashFragment extends Fragment {

    private ImageView crashImage;
    private TextView exceptionText;

    public static ReleaseCrashFragment newInstance() {
        return new ReleaseCrashFragment();
    }

    /**
     * Only the icon and title are used; no report details appear on this screen.
     */
    private void populateCrashData() {
        AppConfig config = AppConfig.getInstance();
        Bitmap icon = config.getIcon();
        String title = config.getTitle();

        if (icon != null) {
            crashImage.setImageBitmap(icon);
        }
        if (title != null) {
            exceptionText.setText(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                CrashLayouts.fragment_release_crash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        crashImage = (ImageView) view
                .findViewById(CrashIds.crash_image);
        exceptionText = (TextView) view
                .findViewById(CrashIds.execption_content);
        // Called after both views are assigned, because it writes into them.
        populateCrashData();
    }
}
