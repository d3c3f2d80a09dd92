/*
 * Wraps an inflated action-bar layout. It looks up each child view once and lets callers show,
 * label and wire individual controls. The constructor finds the children, hides them all through
 * resetViews, then refreshes the skin and text sizes, so a new bar starts empty. The public
 * boolean flags record which controls a caller turned on, and setChildrenVisibility reads them so
 * showSearchButton can bring back just those controls. The search layout's button leads through
 * SearchButtonListener to showSearchButton, which swaps the search field layout for the search
 * icon.
 */
package com.jalroria.android.commonlibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.commonlibrary.util.TextSizeManager;

public class CustomActionBar {
    /**
     * These flags are set by setTitle, setTextButton and setZcListener, and resetViews clears
     * them. setChildrenVisibility acts only on views whose flag is true.
     */
    public boolean returnButtonVisible = false;
    public boolean directoryButtonVisible = false;
    public boolean titleVisible = false;
    public boolean searchVisible = false;
    public boolean spinnerVisible = false;
    public boolean searchLayoutVisible = false;
    public boolean zcButtonVisible = false;
    public boolean shbbcVisible = false;
    public boolean screenButtonVisible = false;
    public boolean plshVisible = false;
    public boolean moreVisible = false;
    public boolean textButtonVisible = false;
    public boolean customVisible = false;
    private Context context;
    private View view;
    private RelativeLayout mainLayout;
    private ImageView returnButton;
    private ImageView directoryButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private Spinner spinner;
    private LinearLayout customLayout;
    private ImageView searchIcon;
    private ImageView zcButton;
    private ImageView screenButton;
    private ImageView shbbcButton;
    private ImageView plshButton;
    private ImageView moreButton;
    private Button textButton;
    private EditText searchInput;
    private Button searchButton;

    /**
     * With a null view, initViews does nothing and every view field stays null. The setters
     * dereference those fields directly, so they need a bar built from a real view.
     */
    public CustomActionBar(Context context, View view) {
        this.context = context;
        this.view = view;
        initViews(view);
    }

    /**
     * Applies one visibility to the flagged controls and leaves unflagged ones as they are. The
     * return, directory, search-icon and search-layout views are never touched here.
     */
    private void setChildrenVisibility(int visibility) {
        if (titleVisible) {
            titleView.setVisibility(visibility);
        }
        if (spinnerVisible) {
            spinner.setVisibility(visibility);
        }
        if (zcButtonVisible) {
            zcButton.setVisibility(visibility);
        }
        if (screenButtonVisible) {
            screenButton.setVisibility(visibility);
        }
        if (shbbcVisible) {
            shbbcButton.setVisibility(visibility);
        }
        if (plshVisible) {
            plshButton.setVisibility(visibility);
        }
        if (moreVisible) {
            moreButton.setVisibility(visibility);
        }
        if (textButtonVisible) {
            textButton.setVisibility(visibility);
        }
        if (customVisible) {
            customLayout.setVisibility(visibility);
        }
    }

    /**
     * Every view is looked up before resetViews runs, because resetView skips null fields and
     * would otherwise leave the layout's defaults showing.
     */
    private void initViews(View view) {
        if (view != null) {
            mainLayout = (RelativeLayout) view.findViewById(R.id.custom_actionbar_mainlayout);
            returnButton = (ImageView) view.findViewById(R.id.actionbar_return);
            directoryButton = (ImageView) view.findViewById(R.id.actionbar_directory);
            titleView = (TextView) view.findViewById(R.id.actionbar_title);

            searchLayout = (LinearLayout) view.findViewById(R.id.actionbar_search_layout);
            searchInput = (EditText) view.findViewById(R.id.actionbar_search_layout_input);
            // Text sizes are applied through the application context. applySkin later sets the
            // same 25sp and 18sp sizes on these two views again.
            TextSizeManager.getInstance().applyTextSize25sp(searchInput, context.getApplicationContext());
            searchButton = (Button) view.findViewById(R.id.actionbar_search_layout_button);
            TextSizeManager.getInstance().applyTextSize18sp(searchButton, context.getApplicationContext());
            // This button's listener calls showSearchButton on this bar, which hides the search
            // layout that contains the click.
            searchButton.setOnClickListener(new SearchButtonListener(this));

            searchLayout = (LinearLayout) view.findViewById(R.id.actionbar_search_layout);
            spinner = (Spinner) view.findViewById(R.id.actionbar_spinner);
            customLayout = (LinearLayout) view.findViewById(R.id.actionbar_custom_layout);
            screenButton = (ImageView) view.findViewById(R.id.actionbar_button_screen);
            searchIcon = (ImageView) view.findViewById(R.id.actionbar_button_search);
            zcButton = (ImageView) view.findViewById(R.id.actionbar_button_zc);
            shbbcButton = (ImageView) view.findViewById(R.id.actionbar_button_shbbc);
            plshButton = (ImageView) view.findViewById(R.id.actionbar_button_plsh);
            moreButton = (ImageView) view.findViewById(R.id.actionbar_button_more);
            textButton = (Button) view.findViewById(R.id.actionbar_button_text);
            resetViews();
            SkinManager.getInstance().refreshSkin(view);
            applySkin();
        }
    }

    /**
     * Null-tolerant helper, so setFunctionVisibility does nothing for a view the layout did not
     * provide.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Hides the view and clears state that depends on its type: a spinner loses its adapter, an
     * edit text its text, and any other view its click listener. Spinners and edit texts keep
     * their listeners.
     */
    private void resetView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
            if (view instanceof Spinner) {
                Spinner spinnerView = (Spinner) view;
                spinnerView.setAdapter(null);
            } else if (view instanceof EditText) {
                ((EditText) view).setText("");
            } else {
                view.setOnClickListener(null);
            }
        }
    }

    /**
     * Hides the thirteen listed controls and clears all thirteen flags. The search input and
     * search button are not in the list, so the button keeps its SearchButtonListener and the
     * input keeps its text.
     */
    private void resetViews() {
        resetView(returnButton);
        resetView(directoryButton);
        resetView(titleView);
        resetView(searchLayout);
        resetView(spinner);
        resetView(customLayout);
        resetView(searchIcon);
        resetView(zcButton);
        resetView(screenButton);
        resetView(shbbcButton);
        resetView(plshButton);
        resetView(moreButton);
        resetView(textButton);
        returnButtonVisible = false;
        directoryButtonVisible = false;
        titleVisible = false;
        searchVisible = false;
        spinnerVisible = false;
        searchLayoutVisible = false;
        zcButtonVisible = false;
        shbbcVisible = false;
        screenButtonVisible = false;
        plshVisible = false;
        moreVisible = false;
        textButtonVisible = false;
        customVisible = false;
    }

    /**
     * Lets a caller reuse the bar. The controls come back hidden and unflagged, and the setters
     * must enable them again.
     */
    public void reset() {
        resetViews();
    }

    /**
     * Loads skinId as a drawable, then tags zcButton so its src skin attribute points at str, and
     * applies that attribute now. It then shows the button and sets the listener through
     * setZcListener. Example: str "ic_a" gives the tag "skin#src:ic_a".
     */
    public void setZcIcon(int skinId, String str, View.OnClickListener onClickListener) {
        Drawable drawable = context.getResources().getDrawable(skinId);
        if (drawable != null) {
            zcButton.setImageDrawable(drawable);
            zcButton.setTag(R.id.skin_tag, "skin#src:" + str);
            SkinManager.getInstance().applySkinAttr(zcButton, "src", str);
        }
        setZcListener(onClickListener);
    }

    /**
     * Shows the return button without setting returnButtonVisible. A null listener leaves whatever
     * listener the button already has.
     */
    public void setReturnListener(View.OnClickListener onClickListener) {
        this.returnButton.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            this.returnButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * The title flag is set so that a later showSearchButton shows the title again.
     */
    public void setTitle(String str) {
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(str);
        titleVisible = true;
    }

    /**
     * Maps a function key to its view or views and sets their visibility without changing any
     * flag, so a later showSearchButton can undo what this set for flagged controls. Unknown keys
     * are ignored. A null key throws NullPointerException from the string switch.
     * "function_search" affects both the search layout and the icon, and the screen button has no
     * key.
     */
    public void setFunctionVisibility(String str, int visibility) {
        switch (str) {
            case "function_return":
                setViewVisibility(returnButton, visibility);
                break;
            case "function_directory":
                setViewVisibility(directoryButton, visibility);
                break;
            case "function_title":
                setViewVisibility(titleView, visibility);
                break;
            case "function_spinner":
                setViewVisibility(spinner, visibility);
                break;
            case "function_search":
                setViewVisibility(searchLayout, visibility);
                setViewVisibility(searchIcon, visibility);
                break;
            case "function_zc":
                setViewVisibility(zcButton, visibility);
                break;
            case "function_plsh":
                setViewVisibility(plshButton, visibility);
                break;
            case "function_more":
                setViewVisibility(moreButton, visibility);
                break;
            case "function_text":
                setViewVisibility(textButton, visibility);
                break;
            case "function_shbbc":
                setViewVisibility(shbbcButton, visibility);
                break;
            case "function_custom":
                setViewVisibility(customLayout, visibility);
                break;
            default:
                break;
        }
    }

    /**
     * Shows and flags the text button and applies 21sp on every call. A null listener keeps the
     * current one.
     */
    public void setTextButton(String str, View.OnClickListener onClickListener) {
        this.textButton.setVisibility(View.VISIBLE);
        textButtonVisible = true;
        TextSizeManager.getInstance().applyTextSize21sp(textButton, context.getApplicationContext());
        textButton.setText(str);
        if (onClickListener != null) {
            textButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Collapses search back to its icon, then shows every flagged control again. Example: after
     * setTitle and setZcListener, only the title and zc button reappear next to the icon.
     */
    public void showSearchButton() {
        searchIcon.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        setChildrenVisibility(View.VISIBLE);
    }

    /**
     * Sets fixed text sizes on four views: 25sp for the title and search input, 18sp for the
     * search button, and 21sp for the text button. The constructor calls this after the skin
     * refresh.
     */
    public void applySkin() {
        TextSizeManager.getInstance().applyTextSize25sp(titleView, context.getApplicationContext());
        TextSizeManager.getInstance().applyTextSize25sp(searchInput, context.getApplicationContext());
        TextSizeManager.getInstance().applyTextSize18sp(searchButton, context.getApplicationContext());
        TextSizeManager.getInstance().applyTextSize21sp(textButton, context.getApplicationContext());
    }

    /**
     * Shows and flags the zc button, so showSearchButton restores it. A null listener keeps the
     * existing one.
     */
    public void setZcListener(View.OnClickListener onClickListener) {
        this.zcButton.setVisibility(View.VISIBLE);
        zcButtonVisible = true;
        if (onClickListener != null) {
            this.zcButton.setOnClickListener(onClickListener);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }
}
