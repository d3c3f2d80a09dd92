/*
 * Shows a dialog listing the report tables of one record, with the record's status icon and title
 * at the top and an optional signature area. A factory sets the context, inflater, entry list,
 * callback and record values before the dialog is shown. onViewCreated then builds a
 * MireNorPresenter around this dialog and asks it for the sign key, the record values and the
 * list. Results come back through the TableListView and SignDataHandler methods. The click
 * listener classes in this package read its fields directly, and onDismiss reports the last action
 * to the callback.
 */
package com.jalroria.android.mireNorLibrary.view.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.commonlibrary.widget.CustomActionBar;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;
import com.jalroria.android.mireNorLibrary.view.sign.ExtCustomSignViewEnter;
import com.jalroria.android.mireNorLibrary.view.sign.SignDataHandler;

import app.resources.Dimens;
import com.jalroria.android.dcdxplugin.R;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import mirenor.view.TableListView;
import mirenor.callback.MireNorCallback;
import mirenor.presenter.MireNorPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ValidFragment"})
public abstract class BaseMireNorDialog extends DialogFragment implements SignDataHandler, TableListView {

  public static final String TAG = BaseMireNorDialog.class.getSimpleName();

  // Set by the factory; onCreateView inflates with this field rather than its own parameter, so it
  // must be non-null before the view is created.
  protected LayoutInflater inflater;

  // Entry list from the factory. startVerify only checks whether it is empty; the rows on screen
  // are built from the list passed to showList.
  protected List<TableValueDto> tableValues;

  // Receives row selections, batch-verify requests and, on dismiss, the last action; listeners
  // call it without a null check.
  protected MireNorCallback callback;

  // Created only in onViewCreated, so every path that uses it (reloadData, the listeners,
  // onResume) must run after the view exists.
  protected MireNorPresenter verifyHelper;

  // Record values shared with the presenter; DCTYPE, DCDXXTM and BGQ are read from it here.
  protected ContentValues dataValues;

  // When true, the batch button hands the presenter's values to the callback and skips the
  // permission check; defaults to false.
  protected boolean batchVerify = false;

  /**
   * 注册context
   */
  protected Context context;

  // Built in initProgressDialog during onViewCreated; showProgress and dismissProgress do nothing
  // while it is null.
  protected ProgressDialog progressDialog;

  // Sign settings parsed by parseSignData under the keys table, column, type, describe, before and
  // delChange; recreated empty in each onViewCreated.
  protected ContentValues paramValues;

  Button actionBarButton;

  protected ImageView iconView;

  protected TextView titleView;

  private TextView signDescribe;

  protected LinearLayout titleLayout;

  protected LinearLayout itemContainer;

  protected ExtCustomSignViewEnter signView;

  // Set through setContext, not the factory, and passed to the signature view; it stays null
  // unless setContext is called first.
  protected Context activity;

  // Becomes true only after a complete sign JSON is parsed and is never reset, so later
  // setupSignView calls reapply the same settings.
  protected boolean signInfoLoaded = false;

  /**
   * 设置ActionBar按钮事件
   */
  @SuppressWarnings("deprecation")
  private void initActionBar(View view) {
    // The back and text-button listeners keep a reference to this dialog and read its fields when
    // clicked.
    CustomActionBar actionbar = new CustomActionBar(getActivity(), view.findViewById(ViewIds.custom_actionbar_layout));
    actionBarButton = (Button) view.findViewById(ViewIds.actionbar_button_text);
    actionbar.setReturnListener(new BackClickListener(this));
    actionbar.setTitle("选择报表");
    actionbar.setTextButton("套表审核", new BatchVerifyClickListener(this));

  }

  // Called by the item listeners before they pass a row on; does nothing until initActionBar has
  // found the button.
  void refreshButton(boolean enable) {
    if (actionBarButton != null) {
      ViewClickUtil.isFastClick(actionBarButton);
    }
  }

  @SuppressWarnings("deprecation")
  private Drawable getStatusDrawable(String tbzd) {
    // Maps the record status to a packaged drawable: "0", null and empty give the un-entered
    // image, "2" and "4" the finished one, and any other value, such as "1", the unfinished one.
    // Keep it in step with getStatusDrawableName.
    if ("0".equals(tbzd)) {
      // 未录入
      return context.getResources().getDrawable(R.drawable.un_entering_drawable);
    } else if ("2".equals(tbzd)) {
      // 已经审核;
      return context.getResources().getDrawable(R.drawable.already_finish_drawable);
    } else if ("4".equals(tbzd)) {
      // 已经完成
      return context.getResources().getDrawable(R.drawable.already_finish_drawable);
    } else if (StringUtils.isEmpty(tbzd)) {
      // 如果没值则未录入
      return context.getResources().getDrawable(R.drawable.un_entering_drawable);
    } else {
      return context.getResources().getDrawable(R.drawable.un_finish_drawable);
    }
  }

  /**
   * 获取列表项的状态图
   */
  @SuppressWarnings("deprecation")
  private Drawable getItemDrawable(TableValueDto dto) {
    String tbzd = dto.getTableStatus();
    String allFlag = dto.getAllFlag();
    String verifyType = dto.getVerifyType();
    // Same mapping as getStatusDrawable except for status "2": verifyType "1" is checked before
    // allFlag "1", so status "2" with both flags "1" gives the unplsh image.
    if ("0".equals(tbzd)) {
      // 未录入
      return context.getResources().getDrawable(R.drawable.un_entering_drawable);
    } else if ("2".equals(tbzd)) {
      // 已经审核;
      if (StringUtils.equals("1", verifyType)) {
        return context.getResources().getDrawable(R.drawable.already_finish_drawable_unplsh);
      } else if (StringUtils.equals(allFlag, "1")) {
        return context.getResources().getDrawable(R.drawable.already_finish_drawable_alld);
      } else {
        return context.getResources().getDrawable(R.drawable.already_finish_drawable);
      }
    } else if ("4".equals(tbzd)) {
      // 已经完成
      return context.getResources().getDrawable(R.drawable.already_finish_drawable);
    } else if (StringUtils.isEmpty(tbzd)) {
      // 如果没值则未录入
      return context.getResources().getDrawable(R.drawable.un_entering_drawable);
    } else {
      return context.getResources().getDrawable(R.drawable.un_finish_drawable);
    }
  }

  @SuppressWarnings("deprecation")
  private String getStatusDrawableName(String tbzd) {
    // Returns the drawable names that getStatusDrawable uses, so SkinManager can look up a skinned
    // image under the same name.
    if ("0".equals(tbzd)) {
      // 未录入
      return "un_entering_drawable";
    } else if ("2".equals(tbzd)) {
      // 已经审核;
      return "already_finish_drawable";
    } else if ("4".equals(tbzd)) {
      // 已经完成
      return "already_finish_drawable";
    } else if (StringUtils.isEmpty(tbzd)) {
      // 如果没值则未录入
      return "un_entering_drawable";
    } else {
      return "un_finish_drawable";
    }
  }

  /**
   * 获取列表项的状态图名称
   */
  @SuppressWarnings("deprecation")
  private String getItemDrawableName(TableValueDto dto) {
    String tbzd = dto.getTableStatus();
    String verifyType = dto.getVerifyType();
    String allFlag = dto.getAllFlag();
    // Mirrors getItemDrawable branch for branch; the order of the verifyType and allFlag checks
    // must stay the same in both.
    if ("0".equals(tbzd)) {
      // 未录入
      return "un_entering_drawable";
    } else if ("2".equals(tbzd)) {
      // 已经审核;
      if (StringUtils.equals("1", verifyType)) {
        return "already_finish_drawable_unplsh";
      } else if (StringUtils.equals(allFlag, "1")) {
        return "already_finish_drawable_alld";
      } else {
        return "already_finish_drawable";
      }
    } else if ("4".equals(tbzd)) {
      // 已经完成
      return "already_finish_drawable";
    } else if (StringUtils.isEmpty(tbzd)) {
      // 如果没值则未录入
      return "un_entering_drawable";
    } else {
      return "un_finish_drawable";
    }
  }

  /**
   * 加载动作录入数据
   */
  private void reloadData() {

    // Hands the current record to the presenter; runs in onViewCreated and at the start of every
    // showList.
    verifyHelper.showValues(dataValues);

  }

  public void setDialogWidth(int width) {
    // The window fills both directions. getDialog() exists only once the dialog is created, so
    // call this from onStart or later.
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Override
  public void showValues(ContentValues values) {
    // 获取状态图设置
    Drawable tbzt = SkinManager.getInstance().getDrawable(getStatusDrawableName(values.getAsString("TBZT")));
    if (tbzt != null) {
      this.iconView.setVisibility(View.VISIBLE);
      this.iconView.setImageDrawable(tbzt);
    } else {
      this.iconView.setVisibility(View.VISIBLE);
      this.iconView.setImageDrawable(getStatusDrawable(values.getAsString("TBZT")));
    }
    // 显示标题
    if (StringUtils.isEmpty(values.getAsString("TITLE"))
        && StringUtils.isEmpty(values.getAsString("TITLET"))) {
      titleLayout.setVisibility(View.GONE);
    } else {
      if (StringUtils.isNotEmpty(values.getAsString("TITLE"))
          && StringUtils.isNotEmpty(values.getAsString("TITLET"))) {
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(values.getAsString("TITLE") + "--" + values.getAsString("TITLET"));
      } else if (StringUtils.isNotEmpty(values.getAsString("TITLET"))) {
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(values.getAsString("TITLET"));
      } else {
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(values.getAsString("TITLE"));
      }
    }
  }

  public void setContext(Context context) {
    this.activity = context;
  }

  // Text size type "2" gives the middle 28dp size and "3" the big one; any other type leaves the
  // layout's own size, and a null view is ignored.
  public void setIconSize(View view) {
    if (view != null) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      if ("2".equals(TextSizeManager.textSizeType)) {
        params.width = context.getResources().getDimensionPixelOffset(Dimens.common_space_28dp_middle);
        params.height = context.getResources().getDimensionPixelOffset(Dimens.common_space_28dp_middle);
        view.setLayoutParams(params);
      } else if ("3".equals(TextSizeManager.textSizeType)) {
        params.width = context.getResources().getDimensionPixelOffset(Dimens.common_space_28dp_big);
        params.height = context.getResources().getDimensionPixelOffset(Dimens.common_space_28dp_big);
        view.setLayoutParams(params);
      }
    }
  }

  // Only entries whose enable flag is blank or "1" get a row; the row goes into the xm_item_layout
  // of the given group view.
  public void addSubItems(TableValueDto dto, View parent) {
    LinearLayout itemLayout = (LinearLayout) parent.findViewById(ViewIds.xm_item_layout);
    if (StringUtils.isBlank(dto.getEnable()) || StringUtils.equals(dto.getEnable(), "1")) {
      View view = createSubItemView(dto);
      if (view != null) {
        itemLayout.setVisibility(View.VISIBLE);
      } else {
        itemLayout.setVisibility(View.GONE);
      }
      itemLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // inflate and return the layout
	  int resID;
	  // The new-skin flag picks which layout is inflated; the row layouts in createItemView,
	  // createSubItemView and createGroupView follow the same flag.
	  if(SkinManager.useNewSkin) {
		   resID = LayoutIds.widget_table_dialog_newskin;  
	  }else {
		   resID = LayoutIds.widget_table_dialog;  
	  }
	  return this.inflater.inflate(resID, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The context field is read here, so the factory must have set it before onCreate.
    super.onCreate(savedInstanceState);

    //初始化字体大小
    TextSizeManager.getInstance().init(context);

    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style);
  }

  @Override
  public void parseSignData(String jsonStr) {
    // Blank input is ignored and leaves the signature view untouched. getString throws
    // JSONException for any missing key, leaving signInfoLoaded as it was. setupSignView still
    // runs afterwards and only acts if a parse has ever succeeded. paramValues exists only after
    // onViewCreated.
    if (!StringUtils.isBlank(jsonStr)) {
      try {
        JSONObject json = new JSONObject(jsonStr);
        // 报表编码
        String tableCode = json.getString("TABLE");
        // 字段编码（录入编码）
        String zdbm = json.getString("COLUMN");
        // 1--代表图片 2--代表文字
        String type = json.getString("TYPE");
        // 图片或者文字描述
        String describe = json.getString("DESCRIBE");
        // 在删除前签字还是删除后签字 BEFORE--删除前 AFTER--删除后
        String before = json.getString("BEFORE");
        // 关联更新字段 DELCHANGE
        String delChange = json.getString("DELCHANGE");

        paramValues.put("table", tableCode);
        paramValues.put("column", zdbm);
        paramValues.put("type", type);
        paramValues.put("describe", describe);
        paramValues.put("before", before);
        paramValues.put("delChange", delChange);

        signInfoLoaded = true;
      } catch (JSONException e) {
        e.printStackTrace();
      }
      setupSignView();
    }
  }

  private void setupSignView() {
    if (signInfoLoaded) {
      // Example: before "BEFORE", DCDXXTM "X1", BGQ "Q1" and column "C9" give the key "BEFORE_X1"
      // and the image path "thtfsign/BEFORE_X1_Q1_C9.jpg". describe is rendered as HTML.
      String dcdxxtm = paramValues.getAsString("before") + "_" + dataValues.getAsString("DCDXXTM");
      String bgq = dataValues.getAsString("BGQ");
      String zdbm = paramValues.getAsString("column");
      String describe = paramValues.getAsString("describe");

      signView.setVisibility(View.VISIBLE);
      signDescribe.setVisibility(View.VISIBLE);
      signView.setDataHandler(BaseMireNorDialog.this);
      signView.setKeys(dcdxxtm, bgq);
      signView.setColumnName(zdbm);
      signView.setValue("thtfsign/" + dcdxxtm + "_" + bgq + "_" + zdbm + ".jpg");
      signDescribe.setText(Html.fromHtml(describe));

    }
  }

  // Only sign type "1" writes the returned path into the configured column; any other type writes
  // nothing.
  @Override
  public void onSignResult(String path) {
    String dcdxxtm = dataValues.getAsString("DCDXXTM");
    String table = paramValues.getAsString("table");
    String zdbm = paramValues.getAsString("column");
    if ("1".equals(paramValues.getAsString("type"))) {
      verifyHelper.updateAsyncWithExtra(path, dcdxxtm, table, zdbm);
    }
    if ("2".equals(paramValues.getAsString("type"))) {

    }
  }

  @Override
  public void onSignDelete() {
    String dcdxxtm = dataValues.getAsString("DCDXXTM");
    String table = paramValues.getAsString("table");
    String zdbm = paramValues.getAsString("column");
    String delChange = paramValues.getAsString("delChange");
    verifyHelper.updateAsyncWithExtra("", dcdxxtm, table, zdbm);
    verifyHelper.updateAsync(dcdxxtm, table, delChange);
  }

  @Override
  public void showList(List<TableValueDto> values) {
    // Rows are rebuilt from scratch on every call. Entries of table type "1" become plain rows
    // when enabled. All other entries are grouped by table id: the first one creates the group
    // header, and it becomes a sub-row only if its tbDcdxCode is non-empty and differs from its
    // projectId. Later entries with that id are always passed to addSubItems.
    itemContainer.removeAllViews();
    reloadData();
    Map<String, View> xm = new HashMap<String, View>();
    for (TableValueDto dto : values) {
      if ("1".equals(dto.getTableType())) {
        if (StringUtils.isBlank(dto.getEnable()) || StringUtils.equals(dto.getEnable(), "1")) {
          View view = createItemView(dto);
          itemContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
        }
      } else {
        // The map lives only for this call, so grouping never spans two lists.
        if (xm.get(dto.getTableId()) == null) {
          View view = createGroupView(dto);
          itemContainer.addView(view);
          xm.put(dto.getTableId(), view);
          if (StringUtils.isNotEmpty(dto.getTbDcdxCode())) {
            if (!dto.getTbDcdxCode().equals(dto.getProjectId())) {
              addSubItems(dto, view);
            }
          }
        } else {
          addSubItems(dto, xm.get(dto.getTableId()));
        }
      }
    }
    // Closes the batch-verify progress once the list has been redrawn.
    dismissProgress();
  }

  // Set to "ver" by the batch button, reported to the callback on dismiss, then reset to "".
  String lastAction = "";

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (callback != null) {
      callback.doCzNothing(lastAction);
    }
    lastAction = "";
    super.onDismiss(dialog);
  }

  @Override
  public void onResume() {
    // Each time the dialog resumes it rechecks whether signing is allowed, reapplies the sign
    // settings and asks for the list again.
    super.onResume();
    verifyHelper.checkSignable(dataValues);
    setupSignView();
    verifyHelper.refreshList();
  }

  @Override
  public void show(FragmentManager fragmentManager, String tag) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(this, tag);
    // commitAllowingStateLoss lets the dialog be added even after the host has saved its state, at
    // the cost of the add being lost if that state is restored.
    transaction.commitAllowingStateLoss();
    transaction.show(this);
  }

  @Override
  public void onStart() {

    super.onStart();
    // The dialog window exists by onStart, which setDialogWidth needs.
    setDialogWidth(context.getResources().getDimensionPixelOffset(
        Dimens.custom_dialog_width));
  }

  @SuppressWarnings({ "deprecation", "static-access" })
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Order matters: the presenter must exist before queryKey and reloadData, and itemContainer
    // and the progress dialog must be bound before refreshList, whose list ends in showList and
    // dismissProgress.
    super.onViewCreated(view, savedInstanceState);
	  SkinManager.getInstance().refreshSkin(view);
    paramValues = new ContentValues();
    verifyHelper = new MireNorPresenter(this, dataValues, getActivity().getFragmentManager(), context, getActivity());
    initActionBar(view);

    HorizontalScrollView legendlayout = (HorizontalScrollView) view.findViewById(ViewIds.table_enter_legend);
    HorizontalScrollView legendlayout_middle = (HorizontalScrollView) view.findViewById(ViewIds.table_enter_legend_middle);
    
    // On a phone, when pad detection is enabled, the legend is swapped for its middle-size
    // variant.
    if(SkinManager.judgePadOrPhoto&&!SkinManager.isPad) {
    	legendlayout.setVisibility(View.GONE);
    	legendlayout_middle.setVisibility(View.VISIBLE);
    }
    iconView = (ImageView) view.findViewById(ViewIds.table_dialog_icon);
    titleView = (TextView) view.findViewById(ViewIds.table_dialog_title);
    //初始化字体大小
    TextSizeManager.getInstance().applyTextSize21sp(titleView, context);

    titleLayout = (LinearLayout) view.findViewById(ViewIds.table_dialog_title_layout);
    signView = (ExtCustomSignViewEnter) view.findViewById(ViewIds.sign);
    signView.setActivity(this.activity);
    signDescribe = (TextView) view.findViewById(ViewIds.sign_describe);
    verifyHelper.queryKey(dataValues.getAsString("DCTYPE"));
    reloadData();
    itemContainer = (LinearLayout) view.findViewById(ViewIds.table_layout);
    initProgressDialog();
    verifyHelper.refreshList();
  }

  // Does nothing if the dialog is already showing; styling is applied after show.
  public void showProgress() {
    if (progressDialog != null && !progressDialog.isShowing()) {
      progressDialog.show();
      DialogStyler.styleProgressDialog(getActivity(), progressDialog);
    }
  }

  // Called by the batch button once the permission check succeeds. With no entries it closes any
  // progress and shows a short toast instead of starting.
  final void startVerify() {
    if (tableValues.size() > 0) {
      showProgress();
      //调用批量审核
      verifyHelper.startBatchVerify();
    } else {
      dismissProgress();
      ToastUtil.showToastWithDuration(getActivity(), "无套表审核数据", Toast.LENGTH_SHORT);
    }
  }

  public void initProgressDialog() {
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage("正在进行套表审核");
    progressDialog.setIndeterminate(false);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCanceledOnTouchOutside(false);
    // The dialog can't be closed by touching outside it; key presses go to BusyKeyListener.
    progressDialog.setOnKeyListener(new BusyKeyListener(this));
  }

  public void dismissProgress() {
    // Any exception from dismiss is printed and ignored, so showList still finishes.
    try {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  // Inflated with the application context and no parent; addSubItems supplies the layout params.
  public View createSubItemView(TableValueDto dto) {
    View view;
    if (SkinManager.useNewSkin) {
      view = LayoutInflater.from(context.getApplicationContext())
          .inflate(LayoutIds.widget_table_dialog_item_xm_item_newskin, null);
    } else {
      view = LayoutInflater.from(context.getApplicationContext()).inflate(LayoutIds.widget_table_dialog_item_xm_item, null);
    }
    SkinManager.getInstance().refreshSkin(view);
    setIconSize((ImageView) view.findViewById(ViewIds.table_enter_xm_input_icon));
    TextView nameView = (TextView) view.findViewById(ViewIds.bh_zwms);
    TextSizeManager.getInstance().applyTextSize21sp(nameView, context);
    ImageView statusIcon = (ImageView) view.findViewById(ViewIds.item_xn_item_icon);
    Drawable drawable = SkinManager.getInstance().getDrawable(getItemDrawableName(dto));
    if (drawable != null) {
      statusIcon.setVisibility(View.VISIBLE);
      statusIcon.setImageDrawable(drawable);
    } else {
      statusIcon.setVisibility(View.VISIBLE);
      statusIcon.setImageDrawable(getItemDrawable(dto));
    }
    // 编码末尾几位为序号，默认两位
    int serialLength = StringUtils.isNotBlank(dto.getCodeLength()) ? Integer.parseInt(dto.getCodeLength()) : 2;
    int serial = Integer.parseInt(dto.getTbDcdxCode().substring(dto.getTbDcdxCode().length() - serialLength,
        dto.getTbDcdxCode().length()));
    // The unit defaults to the fixed text here when the entry has none.
    String unit = "人";
    if (StringUtils.isNotBlank(dto.getUnit())) {
      unit = dto.getUnit();
    }
    String name = dto.getDescribe();
    // A name ending in the full-width bracketed suffix loses it, and the suffix is moved after the
    // unit; "X" plus that suffix becomes "X", then the serial, then the unit and suffix.
    if (name.endsWith("（户主）")) {
      name = name.replace("（户主）", "");
      unit = unit + "（户主）";
    }
    nameView.setText(name + "第" + serial + unit);
    // A click sends the sub-row back to the callback, and a long press asks the presenter to
    // confirm deletion.
    view.setOnClickListener(new ItemVerifyClickListener(this, dto));
    view.setOnLongClickListener(new ItemLongClickListener(this, dto));
    return view;
  }

  public View createItemView(TableValueDto dto) {
    View view;
    if (SkinManager.useNewSkin) {
      view = LayoutInflater.from(context.getApplicationContext())
          .inflate(LayoutIds.widget_table_dialog_item_pt_newskin, null);
    } else {
      view = LayoutInflater.from(context.getApplicationContext()).inflate(LayoutIds.widget_table_dialog_item_pt, null);
    }
    SkinManager.getInstance().refreshSkin(view);
    setIconSize((ImageView) view.findViewById(ViewIds.table_enter_pt_input_icon));
    ((TextView) view.findViewById(ViewIds.bh_zwms)).setText(dto.getDescribe());
    ImageView statusIcon = (ImageView) view.findViewById(ViewIds.item_xn_item_icon);
    Drawable drawable = SkinManager.getInstance().getDrawable(getItemDrawableName(dto));
    if (drawable != null) {
      statusIcon.setVisibility(View.VISIBLE);
      statusIcon.setImageDrawable(drawable);
    } else {
      statusIcon.setVisibility(View.VISIBLE);
      statusIcon.setImageDrawable(getItemDrawable(dto));
    }
    // A click on a plain row returns its values through the callback.
    view.setOnClickListener(new ItemClickListener(this, dto));
    return view;
  }

  @Override
  public void setSignable(boolean signable) {
    signView.setSignable(signable);
  }

  // The header shows the entry's CN description, and its add button asks the presenter for a new
  // sub-row; sub-rows are later added into its xm_item_layout.
  public View createGroupView(TableValueDto dto) {
    View view;
    if (SkinManager.useNewSkin) {
      view = LayoutInflater.from(context.getApplicationContext())
          .inflate(LayoutIds.widget_table_dialog_item_xm_newskin, null);
    } else {
      view = LayoutInflater.from(context.getApplicationContext()).inflate(LayoutIds.widget_table_dialog_item_xm, null);
    }
    TextView nameView = (TextView) view.findViewById(ViewIds.bh_zwms);
    nameView.setText(dto.getCnDescribe());
    TextSizeManager.getInstance().applyTextSize21sp(nameView, context);
    ImageView inputBtn = (ImageView) view.findViewById(ViewIds.input_new_btn);
    setIconSize(inputBtn);
    SkinManager.getInstance().refreshSkin(view);
    inputBtn.setOnClickListener(new SubmitClickListener(this, dto));
    return view;
  }

}
