/*
 * Shows a floating button that opens survey entries delivered by DcidListPresenter, either
 * directly or through a pop-up menu. onAttach resolves a context and inflater for the plugin
 * package. onCreate builds the preferences, the settings checker and the presenter from that
 * context. onViewCreated and every onResume ask the presenter to load the list, which comes back
 * through loadDcIdDataView. With one entry, tapping the button shows a loading dialog and opens
 * that entry; with several, each tap shows or hides an animated menu whose rows each open their
 * own entry.
 */
package com.jalroria.android.dcdxplugin.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dorlara.listener.DcIdListener;
import app.loading.LoadingDialog;
import app.loading.LoadingDialogBuilder;

import prefs.AppPreferences;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.util.SettingsChecker;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.dcdxplugin.R;

import dcdx.model.DcdxDcidDto;
import dcdx.operate.DcidListPresenter;

import java.util.List;

public class InterSurveyFragment extends Fragment implements View.OnClickListener,DcIdListener {

    public static final String TAG = InterSurveyFragment.class.getSimpleName();

    /**
     * True while the menu is hidden, so the next button tap shows it; each tap with two or more
     * entries flips it.
     */
    private boolean IS_SHOW_MENU = true;
    private ImageView touch_menu_fab;
    private LinearLayout dc_id_item_layout;
    /**
     * Created in onCreate with this fragment as its listener, so loaded lists arrive through
     * loadDcIdDataView.
     */
    private DcidListPresenter interSurveyPresenter;
    /**
     * Holds the last list given to loadDcIdDataView, which may be null or empty; onClick uses its
     * size to choose between the menu and a direct open.
     */
    private List<DcdxDcidDto> dcIdDtoList;
    private SettingsChecker monitorResourceUtil;
    private SharedPreferences sharedPreferences;
    /**
     * The activity itself when running in the plugin's process, otherwise a package context for
     * the plugin; inflation, preferences, toasts and animations all use it.
     */
    private Context pluginContext;
    private LayoutInflater pluginInflater;
    /**
     * Built on the first showCustomLoadingDialog call and reused afterwards.
     */
    private LoadingDialog customLoadingDialog;

    /**
     * Inflates one row from the plugin layout showing the position i + 1 and the description, so
     * index 2 reads "3". The row is added with weight 1, so the rows divide the menu's free space
     * equally.
     */
    private void addMenuLayout(final DcdxDcidDto dcidDto, int i) {
        View view = pluginInflater.inflate(R.layout.menu_item_layout, null);
        TextView text_id = view.findViewById(R.id.order_id_txt);
        TextView dc_name = view.findViewById(R.id.dc_name_txt);
        final LinearLayout menu_item_layout = view.findViewById(R.id.menu_item_linear_layout);
        text_id.setText(String.valueOf(i + 1));
        dc_name.setText(dcidDto.getDcDescribe());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.0);
        // The listener captures this row's entry, so each row opens its own entry regardless of
        // later list changes.
        menu_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewClickUtil.isFastClick(v)){
                    chooseOpenActivity(dcidDto);
                }
            }
        });
        dc_id_item_layout.addView(view, params);
    }

    /**
     * 判断调用不同的社区
     */
    final void chooseOpenActivity(DcdxDcidDto dcidDto) {
        // Routes by viewNext. DCDX packs the title and DCID into a ContentValues under MESSAGE,
        // and BUILD_MAP passes the DCID alone as dcid. Any other value leaves the target class
        // empty and adds no payload.
        String ymjk = "";
        String packageName = sharedPreferences.getString("KEY_CURRENT_PACKAGENAME", "com.jalroria.android.dcdxplugin");
        String currentTime = String.valueOf(System.currentTimeMillis());
        // The timestamp is committed synchronously before the service starts and is also sent as
        // KEY_SEND_TIME, so the stored value and the extra match.
        sharedPreferences.edit().putString("KEY_SEND_TIME", currentTime).commit();
        // The action ends with the stored package name, or the plugin package when none is stored;
        // setPackage below limits delivery to that same package.
        Intent intent = new Intent("action.skip.skipService." + packageName);

        switch (dcidDto.getViewNext()) {
            case "DCDX":
                ymjk = "com.jalroria.android.dcdxplugin.view.activity.DcdxMainActivity";
                ContentValues values = new ContentValues();
                values.put("TITLE", dcidDto.getDcDescribe());
                values.put("DCID",dcidDto.getDcid());
                intent.putExtra("MESSAGE", values);
                break;
            case "BUILD_MAP":
                ymjk = "com.jalroria.geocompass.mapuinew.dcdx.DcdxMapActivity";
                intent.putExtra("dcid", dcidDto.getDcid());
        }
        intent.putExtra("KEY_SKIPTO_CLASSPACKAGENAME", ymjk);
        intent.putExtra("KEY_SEND_TIME",currentTime);
        // Sends an empty string when SkinManager.context is null.
        intent.putExtra(AppPreferences.HOST_PACKAGE_NAME_KEY, SkinManager.context == null ? "" : SkinManager.context.getPackageName());
        intent.setPackage(packageName);
        // Starts the service from the hosting activity, so this must run while the fragment is
        // attached.
        getActivity().startService(intent);
    }

    public static Fragment newInstance() {
        return new InterSurveyFragment();
    }


    /**
     * Dismisses only a dialog that is showing while the activity is not finishing; before any
     * dialog has been built, nothing happens.
     */
    public void dismissCustomLoadingDialog() {
        if (customLoadingDialog != null && customLoadingDialog.isShowing() && !getActivity().isFinishing()) {
            customLoadingDialog.dismiss();
        }
    }

    /**
     * A null or empty list only replaces the stored field, leaving the old rows and the button's
     * visibility unchanged. Otherwise the rows are cleared and rebuilt in list order, and the
     * button is made visible.
     */
    @Override
    public void loadDcIdDataView(List<DcdxDcidDto> dcIdDtoList) {
        this.dcIdDtoList = dcIdDtoList;
        if (dcIdDtoList != null && dcIdDtoList.size()>=1) {
            dc_id_item_layout.removeAllViews();
            touch_menu_fab.setVisibility(View.VISIBLE);
            for (DcdxDcidDto dcidDto:dcIdDtoList){
                addMenuLayout(dcidDto,dcIdDtoList.indexOf(dcidDto));
            }
        }

    }

    /**
     * Runs before onCreate, which needs pluginContext set here. If the plugin package cannot be
     * found, the exception is printed and pluginContext and pluginInflater stay null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            if (MainProcessChecker.isCurrentProcess(getActivity(), "com.jalroria.android.dcdxplugin")) {
                pluginContext = getActivity();
            } else {
                pluginContext = getActivity().createPackageContext("com.jalroria.android.dcdxplugin", 0);
            }
            pluginInflater = (LayoutInflater) pluginContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Preferences are initialised with the plugin context here so that onCreate can read
            // them.
            AppPreferences.init(pluginContext);
            SkinManager.getInstance().init(getActivity());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.touch_menu_fab:
                if (!ViewClickUtil.isFastClick(v)){
                    // Checked first: while IS_LOAD_MAP is true, only a toast is shown. Otherwise
                    // checkSettings must pass before anything opens.
                    if (sharedPreferences.getBoolean("IS_LOAD_MAP",false)){
                        ToastUtil.showToast(pluginContext,"地图不匹配，请更新地图");
                    }else if (monitorResourceUtil.checkSettings()) {
                        // Two or more entries toggle the menu, exactly one opens directly, and a
                        // null or empty list does nothing.
                        if (dcIdDtoList != null && dcIdDtoList.size() > 1) {
                            if (IS_SHOW_MENU) {
                                dc_id_item_layout.setVisibility(View.VISIBLE);
                                Animation menu_show_anim = AnimationUtils.loadAnimation(pluginContext, R.anim.rotation_show);
                                dc_id_item_layout.startAnimation(menu_show_anim);
                                IS_SHOW_MENU = false;
                            } else {
                                Animation menu_hide_anim = AnimationUtils.loadAnimation(pluginContext, R.anim.rotation_hide);
                                dc_id_item_layout.startAnimation(menu_hide_anim);
                                dc_id_item_layout.setVisibility(View.GONE);
                                IS_SHOW_MENU = true;
                            }
                        }

                        // A failure to show the loading dialog is swallowed so the entry still
                        // opens; the dialog is cleared in onResume or when the fragment becomes
                        // visible.
                        if (dcIdDtoList != null && dcIdDtoList.size() == 1) {
                            try {
                                showCustomLoadingDialog(getActivity(), pluginContext, "loading_gif", 0, 0);
                            } catch (Exception e) {
                            }
                            Log.i("loadingnotdismiss", "chooseOpenActivity");
                            chooseOpenActivity(dcIdDtoList.get(0));
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Depends on pluginContext from onAttach; the presenter must exist before onViewCreated calls
     * loadDcidList.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = AppPreferences.getAppPreferences(pluginContext);
        monitorResourceUtil = new SettingsChecker(sharedPreferences, pluginContext);

        interSurveyPresenter = new DcidListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses pluginInflater instead of the supplied inflater, so the layout resolves against the
        // plugin context. With a null root, the layout attributes of the XML root are not applied.
        return pluginInflater.inflate(R.layout.suevey_into_layout, null);
    }


    /**
     * Each resume clears a dialog left from opening an entry and reloads the list, so loading
     * happens both on view creation and on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        dismissCustomLoadingDialog();
        interSurveyPresenter.loadDcidList();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SkinManager.getInstance().refreshSkin(view);
        dc_id_item_layout = view.findViewById(R.id.menu_linear_layout);
        touch_menu_fab = view.findViewById(R.id.touch_menu_fab);

        touch_menu_fab.setOnClickListener(this);
        interSurveyPresenter.loadDcidList();
    }
    /**
     * Clears a leftover loading dialog when the fragment becomes visible while already resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()){
            dismissCustomLoadingDialog();
        }
    }

    /**
     * The first call fixes the dialog's contexts, gif name and size; later calls show that same
     * dialog and ignore their own arguments.
     */
    public void showCustomLoadingDialog(Context context,Context loadingContext,String loadingGif,int dialogWidth,int dialogHeight) {
        if (customLoadingDialog == null) {
            customLoadingDialog = new LoadingDialogBuilder(context,loadingContext,loadingGif,dialogWidth,dialogHeight).build();
        }
        customLoadingDialog.show();
    }
}
