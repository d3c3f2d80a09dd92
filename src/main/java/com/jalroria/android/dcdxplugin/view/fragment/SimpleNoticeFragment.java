/*
 * Builds the home bar of level-one survey entries and opens the chosen one through a service
 * intent limited to a stored package. onCreate resolves the plugin context and inflater.
 * onViewCreated loads the entries on a worker thread and then posts addView to the main thread.
 * Each row's click handler checks three preference flags and the entry's LOGO before showing a
 * loading dialog, writing a log entry and calling openActivity. onResume reloads both entry lists,
 * dismisses the dialog and reapplies the text size to the titles kept in textList.
 */
package com.jalroria.android.dcdxplugin.view.fragment;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.concurrent.MainPoster;
import app.concurrent.WorkerExecutor;
import app.dorlara.db.DcdxDao;
import app.loading.LoadingDialog;
import app.loading.LoadingDialogBuilder;
import app.storage.AppConfig;

import prefs.AppPreferences;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.LogWriter;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.dcdxplugin.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SimpleNoticeFragment extends Fragment {

    public static final String TAG = SimpleNoticeFragment.class.getSimpleName();

    /**
     * 用于存放首页每一项的数据
     */
    List<ContentValues> dcidAllValues;

    /**
     * Result of queryDcIdLogos, reloaded together with dcidAllValues on the worker thread and in
     * every onResume.
     */
    ContentValues dcidValues;

    /**
     * The activity itself in the plugin's process, otherwise a package context for the plugin; it
     * stays null if the lookup in onCreate throws.
     */
    Context pluginContext;

    /**
     * 用于存放首页每一项的TextView,方便本地字体大小调整
     */
    private List<TextView> textList = new ArrayList<>();

    /**
     * Built on the first showCustomLoadingDialog call and reused afterwards.
     */
    private LoadingDialog customLoadingDialog;
    private LayoutInflater layoutInflater;

    /**
     * 动态添加View到首页，包括每一项的图标和标题
     *
     * @param liniarLayout
     */
    final void addView(LinearLayout liniarLayout) {
        // Requires dcidAllValues to be loaded first. An empty list adds no rows and leaves
        // textList as it was; otherwise textList is cleared and refilled with one title per row,
        // in list order.
        if (dcidAllValues.size() > 0) {
            textList.clear();
            for (int i = 0, len = dcidAllValues.size(); i < len; i++) {
                View home_item_view = View.inflate(pluginContext, R.layout.dcdx_home_hsv_item, null);
                SkinManager.getInstance().refreshSkin(home_item_view);
                TextView btn_1 = home_item_view.findViewById(R.id.button_1_item);
                textList.add(btn_1);
                ImageView img_view = home_item_view.findViewById(R.id.img);

                // Only the last row hides its fgx view, so with three rows the first two keep it.
                if (i == dcidAllValues.size() - 1) {
                    home_item_view.findViewById(R.id.fgx).setVisibility(View.GONE);
                }

                final ContentValues contentValues = dcidAllValues.get(i);
                btn_1.setText(contentValues.getAsString("DC_CN_DESCRIBE"));
                // The icon is looked up by IMGNAME through the skin manager; when no drawable is
                // found, the layout's default image stays.
                Drawable drawable = SkinManager.getInstance().getDrawable(contentValues.getAsString("IMGNAME"));
                if (drawable != null) {
                    img_view.setImageDrawable(drawable);
                }
                // Full width and height with weight 1, so the rows share the bar equally.
                liniarLayout.addView(home_item_view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1f));

                home_item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes a repeat window of 1500 to isRepeatClick; taps inside it are
                        // ignored.
                        if (!ViewClickUtil.isRepeatClick(v, 1500)) {

                            // The flags are checked in order, and the first one that blocks shows
                            // its toast and stops. The first two default to true, so a missing key
                            // blocks opening, while IS_LOAD_MAP defaults to false.
                            SharedPreferences sharedPrefs = AppConfig.getAppPreferences(pluginContext);
                            if(sharedPrefs.getBoolean("keyPrefsIsNeedReet",true)){
                                ToastUtil.showToast(pluginContext, "当前用户未初始化或初始化异常，请重新初始化");
                            }else if(sharedPrefs.getBoolean("keyPrefsIsNeedUpdataZd",true)){
                                ToastUtil.showToast(pluginContext, "当前用户未更新制度或更新制度异常，请重新更新制度");
                            }else if(sharedPrefs.getBoolean("IS_LOAD_MAP",false)){
                                ToastUtil.showToast(pluginContext,"当前用户未更新地图或更新地图异常，请重新更新地图");
                            }else {
                                // LOGO is read again from the reloaded entry of this row's DCID.
                                String logo = contentValues.getAsString("LOGO");
                                // If several entries match, the last one wins; if none match, the
                                // row's captured LOGO is kept.
                                for (ContentValues entry : dcidAllValues) {
                                    if (StringUtils.equals(entry.getAsString("DCID"), contentValues.getAsString("DCID"))) {
                                        logo = entry.getAsString("LOGO");
                                    }
                                }

                                // A LOGO starting with "0" blocks opening and shows the remaining
                                // text instead: only the leading '0' is stripped, "0 A10" becomes
                                // " A10", then "A10" after trim. A LOGO of just "0" falls back to
                                // the fixed message.
                                if (logo != null && logo.startsWith("0")) {
                                    String logo_code = logo.replaceFirst("0", "");
                                    logo_code = logo_code.trim();
                                    if (logo_code.equals("")) {
                                        logo_code = "本小区为非单位核查小区，无需选择核查单位";
                                    }
                                    ToastUtil.showToast(pluginContext, logo_code);
                                } else {

                                    // A failure to show the dialog is swallowed so that logging
                                    // and opening still happen; the dialog is cleared on the next
                                    // onResume.
                                    try {
                                        showCustomLoadingDialog(getActivity(), pluginContext, "loading_gif", 100, 100);
                                    } catch (Exception e) {
                                    }

                                    //这里添加日志记录
                                    LogWriter.writeLogFromPrefs("首页进入dcdx", true, "", contentValues.getAsString("DCID"));
                                    openActivity(contentValues);
                                }

                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * 判断调用不同的社区
     */
    final void openActivity(ContentValues DcIdValues) {
        // Reads the target package from AppConfig preferences, defaulting to the plugin package,
        // and builds the action from it. The MESSAGE payload carries the title, the DCID and the
        // hosting activity's package name.
        SharedPreferences sharedPreferences = AppConfig.getAppPreferences(pluginContext);
        long currentTime = System.currentTimeMillis();
        String packageName = sharedPreferences.getString("KEY_CURRENT_PACKAGENAME", "com.jalroria.android.dcdxplugin");
        Intent intent = new Intent("action.skip.skipService." + packageName);

        ContentValues contentValues = new ContentValues();
        String ymjk = "";
        contentValues.put("TITLE", DcIdValues.getAsString("DC_CN_DESCRIBE"));
        contentValues.put("DCID", DcIdValues.getAsString("DCID"));
        contentValues.put(AppConfig.HOST_PACKAGE_NAME_KEY, getActivity().getPackageName());

        // DCDX, SHCC_SQ and any other value send the MESSAGE payload and differ only in the target
        // class; BUILD_MAP sends only the DCID as dcid. The default case opens the same class as
        // DCDX.
        switch (DcIdValues.getAsString("VIEW_NEXT")) {
            case "DCDX":
                ymjk = "com.jalroria.android.dcdxplugin.view.activity.DcdxMainActivity";
                intent.putExtra("MESSAGE", contentValues);
                break;
            case "BUILD_MAP":
                ymjk = "com.jalroria.geocompass.mapuinew.dcdx.DcdxMapActivity";
                intent.putExtra("dcid", DcIdValues.getAsString("DCID"));
                break;
            case "SHCC_SQ":
                ymjk = "com.jalroria.android.dcdxplugin.shccview.StreetActivity";
                intent.putExtra("MESSAGE", contentValues);
                break;
            default:
                ymjk = "com.jalroria.android.dcdxplugin.view.activity.DcdxMainActivity";
                intent.putExtra("MESSAGE", contentValues);
        }

        intent.putExtra("KEY_SEND_TIME", String.valueOf(currentTime));
        intent.putExtra("KEY_SKIPTO_CLASSPACKAGENAME", ymjk);
        // The same millisecond timestamp string goes into the extra and, committed synchronously,
        // into the preferences before the service starts.
        sharedPreferences.edit().putString("KEY_SEND_TIME", String.valueOf(currentTime)).commit();
        intent.setPackage(packageName);
        // Unlike the host package inside the payload, this extra comes from SkinManager.context
        // and is empty when that is null.
        intent.putExtra(AppConfig.HOST_PACKAGE_NAME_KEY, SkinManager.context == null ? "" : SkinManager.context.getPackageName());
        // Starts the service through pluginContext rather than through the activity.
        pluginContext.startService(intent);
    }

    /**
     * Dismisses whenever a dialog has been built, whether or not it is showing.
     */
    public void dismissCustomLoadingDialog() {
        if (customLoadingDialog != null) {
            customLoadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflater must be ready before onCreateView uses it. Any exception is printed and
        // leaves pluginContext or layoutInflater null.
        try {
            if (MainProcessChecker.isCurrentProcess(getActivity(), "com.jalroria.android.dcdxplugin")) {
                pluginContext = getActivity();
            } else {
                pluginContext = getActivity().createPackageContext("com.jalroria.android.dcdxplugin", 0);
            }
            layoutInflater = (LayoutInflater) pluginContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes the container only for layout parameters; the view is not attached, because the
        // fragment's host adds the returned view.
        View view = layoutInflater.inflate(R.layout.fragment_main_dcdx, container, false);

        //布局完成后记录SIMPLE_NOTICE加载完成
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SharedPreferences sharedPreferences = AppPreferences.getAppPreferences(pluginContext);
                sharedPreferences.edit().putBoolean("SIMPLE_NOTICE_FINISH", true).apply();
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Rows are not rebuilt here; only the lists behind them are replaced. Click handlers read
        // LOGO from the entry of their own row's DCID.
        dcidValues = DcdxDao.getInstance().queryDcIdLogos();
        dcidAllValues = DcdxDao.getInstance().queryLevelOneDcIds();

        // Clears a loading dialog left from opening an entry before the user sees the bar again.
        dismissCustomLoadingDialog();

        // Checks for a text-size change first, then applies the 21sp size to every title built so
        // far; rows added later by the posted addView wait for the next resume.
        TextSizeManager.getInstance().checkTextSizeChanged(getActivity());
        // 调整第一级标题
        for (TextView tv : textList) {
            TextSizeManager.getInstance().applyTextSize21sp(tv, getActivity().getApplicationContext());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SkinManager.getInstance().init(getActivity());
        SkinManager.getInstance().refreshSkin(view);
        final LinearLayout liniarLayout = view.findViewById(R.id.navigation_bars);
        // The bar is cleared before loading, so a recreated view does not keep rows from an
        // earlier build.
        liniarLayout.removeAllViews();

        // The database queries run on a worker thread, and addView is posted back to the main
        // thread because it creates and attaches views.
        new WorkerExecutor().execute(new Runnable() {
            @Override
            public void run() {
                dcidValues = DcdxDao.getInstance().queryDcIdLogos();
                dcidAllValues = DcdxDao.getInstance().queryLevelOneDcIds();
                new MainPoster().post(new Runnable() {
                    @Override
                    public void run() {
                        addView(liniarLayout);
                    }
                });
            }
        });
    }

    /**
     * The first call fixes the dialog's contexts, gif name and size; later calls show that same
     * dialog and ignore their own arguments.
     */
    public void showCustomLoadingDialog(Context context, Context loadingContext, String loadingGif, int dialogWidth, int dialogHeight) {
        if (customLoadingDialog == null) {
            customLoadingDialog = new LoadingDialogBuilder(context, loadingContext, loadingGif, dialogWidth, dialogHeight).build();
        }
        customLoadingDialog.show();
    }

}
