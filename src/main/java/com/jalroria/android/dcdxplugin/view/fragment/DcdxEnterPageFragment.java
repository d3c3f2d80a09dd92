/*
 * Shows the entry page as a list of records. Records delivered by the presenter to
 * putDcdxsToPageView each get a status label and up to three detail texts, then join the adapter.
 * A tap passes preference checks, a notice map and cover groups before calling the callback's
 * doReport. The no-argument constructor's doReport lets the user pick table values, checks
 * permission and starts a service in another package. onCreate picks the plugin context,
 * onCreateView inflates one of three layouts, and onResume reloads the list and notices and can
 * reopen the report for the last tapped record.
 */
package com.jalroria.android.dcdxplugin.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.commonlibrary.db.TextSizeConfig;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import dcdx.model2.DcdxRecord;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;
import com.jalroria.android.dcdxlibrary.view.fragment.BaseDcdxFragmentForEnter;
import com.jalroria.android.dcdxlibrary.view.fragment.DcdxActivityCallBack;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.adapter.EnterItemAdapter;
import com.jalroria.android.dcdxplugin.view.widget.NestedListView;

import prefs.AppPreferences;
import dcdx.presenter.DcdxPagePresenter;
import galnenix.DcdxSearchRepositoryImpl;
import galnenix.DcdxRecordRepositoryImpl;
import app.dorlara.db.DcdxDao;
import dcdx.operate.DcdxBaseLogic;
import mirenor.dialog.ChildMireNorHelper;
import mirenor.callback.MireNorCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DcdxEnterPageFragment extends BaseDcdxFragmentForEnter {
	public final static String TAG = DcdxEnterPageFragment.class.getSimpleName();
	/**
	 * Created in initLayout and shared by the presenter, item clicks, removal and the reload in
	 * onResume.
	 */
	EnterItemAdapter adapter;
	private View top;
	private View bottom;
	private TextView info_text;
	/**
	 * Last record the user tapped; onResume uses it to reopen the report when the reopen flag is
	 * set in preferences.
	 */
	PageLayoutDto clickItem;
	/**
	 * Maps a DCID to notice text, rebuilt by getEnterNotice; a record with a notice shows that
	 * text on tap instead of reporting.
	 */
	HashMap<String, String> enterNotice = new HashMap<String, String>();

	/**
	 * These six rows are bound only in the classic layout branch of onCreateView and stay null
	 * otherwise, which makes updataShowLineTextSize return early.
	 */
	private LinearLayout topline_rl_layout = null;
	private LinearLayout topline_rl_middle_layout = null;
	private LinearLayout topline_rl_big_layout = null;
	private LinearLayout bottomline_rl_layout = null;
	private LinearLayout bottomline_rl_middle_layout = null;
	private LinearLayout bottomline_rl_big_layout = null;

	@SuppressLint("ValidFragment")
	public DcdxEnterPageFragment(PageDto pageDto, ContentValues intentValues, DcdxActivityCallBack dcdxActivityCallBack) {
		super(pageDto, intentValues, dcdxActivityCallBack);
	}

	/**
	 * Loads the entry page from DcdxDao and supplies a callback whose doReport drives the whole
	 * report launch.
	 */
	public DcdxEnterPageFragment() {
		setParams(DcdxDao.getInstance().queryEnterPage(), new ContentValues(), new DcdxActivityCallBack() {

					public List<SelectionGroupDto> getuiAssmblysFromActivity() {
						return new ArrayList<SelectionGroupDto>();
					}

					@Override
					public void doReport(final PageLayoutDto dcdxRecord) {
						// The activity is captured once and later used for its fragment manager
						// and preferences inside the nested callback.
						final Activity activity = getActivity();
						// The tapped layout is turned into ContentValues, which the helper uses as
						// input for its query and chooser.
						final ContentValues values = new DcdxRecord().valuesFrom(dcdxRecord);
						ChildMireNorHelper childMireNorHelper = new ChildMireNorHelper(getActivity(), pluginContext,
								activity.getFragmentManager());
						childMireNorHelper.queryAndShow(values, new MireNorCallback() {

							@Override
							public void returnTableValues(ContentValues values) {
							
								// Checks permission in "check" mode for the record's DCTYPE; on
								// failure only a dialog with the message and a close button
								// appears, and no service is started.
								QxResult qxResult = PAD_PZ_QX_Util.checkPermission(values, "check", values.getAsString("DCTYPE"));
								if(!qxResult.isSuccess()) {
									DialogStyler.showConfirmDialogWithText(pluginContext, "提示", qxResult.getMessage(), "关闭", new AsyncDialogTask() {
										
										@Override
										public void execute() {
										}
									});
								} else {
								//动态获取报表包名
								try {
									// Reads the host package name (defaulting to the plugin's own)
									// only to build a context for a toast; the local pluginContext
									// shadows the field here, and any failure is printed while the
									// launch continues.
									SharedPreferences preferences = AppPreferences.getAppPreferences(pluginContext);
									String reportBBPackageName = preferences.getString(AppPreferences.HOST_PACKAGE_NAME_KEY, "com.jalroria.android.dcdxplugin");
									Context pluginContext = getActivity().createPackageContext(reportBBPackageName, 0);
									ToastUtil.showToast(pluginContext, "进入报表");
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								// Sent as the INTENT_KEY extra with IS_PREVIEW set to false.
								ContentValues isPreview = new ContentValues();
								isPreview.put("IS_PREVIEW", false);
								//进入报表
								SharedPreferences preferences = AppPreferences.getAppPreferences(activity);
								// The same millisecond timestamp goes into the intent and into
								// preferences under KEY_SEND_TIME; commit writes it synchronously,
								// so the stored value is in place before startService runs.
								String sendTime = String.valueOf(System.currentTimeMillis());
								String chaPackageName = preferences.getString("KEY_CURRENT_PACKAGENAME", "com.jalroria.android.dcdxplugin");
								// The action is built from the current package name, e.g. package
								// "a.b" gives "action.skip.skipService.a.b", and setPackage below
								// limits delivery to that package.
								Intent intent = new Intent("action.skip.skipService." + chaPackageName);
								//表内容  table_values
								intent.putExtra("KEY_DCDX", values);
								intent.putExtra("INTENT_KEY", isPreview);
								intent.putExtra("KEY_SEND_TIME", sendTime);
								intent.putExtra("KEY_SKIPTO_CLASSPACKAGENAME","com.jalroria.android.reportplugin.rightView.questionShowView.ui.reportnew.ReportActivityNew");
								// Passes an empty host package name when SkinManager has no
								// context yet.
								intent.putExtra(AppPreferences.HOST_PACKAGE_NAME_KEY, SkinManager.context == null ? "" : SkinManager.context.getPackageName());
								preferences.edit().putString("KEY_SEND_TIME", sendTime).commit();
								intent.setPackage(chaPackageName);
								// The record is touched in the DAO before the service starts.
								DcdxDao.getInstance().touchDcdx(dcdxRecord);
								getActivity().startService(intent);// 启动服务
								}
							}

							@Override
							public void doVerify(ContentValues arg0, List<ContentValues> arg1) {

							}

							@Override
							public void getWrong() {

							}

							@Override
							public void doCzNothing(String msg) {
								// Ignores msg; when a presenter exists the list is emptied and
								// loaded again from the start.
								if (dcdxPagePresenter != null) {
									adapter.clear();
									dcdxPagePresenter.loadInitial();
								}
							}
						});
					
					}
				});
	
	}
	
	@Override
	protected DcdxPagePresenter initListPresent() {
		// Builds the page logic with both repositories, this fragment as its view and the adapter
		// field as it stands at this call; returns null when there is no page.
		DcdxSearchRepositoryImpl btnRepo = new DcdxSearchRepositoryImpl();
		DcdxRecordRepositoryImpl galneNix = new DcdxRecordRepositoryImpl();
		DcdxBaseLogic p = null;
		if (pageDto != null) {
			p = new DcdxBaseLogic(pageDto, null, DcdxEnterPageFragment.this, adapter, pluginContext, btnRepo, galneNix, intentValues);
		}
	
		return p;
	}

	@Override
	public String getCustomTag() {
		return TAG;
	}

	@Override
	public List<SelectionGroupDto> getUiAssemblysFromPageView() {
		return new ArrayList<SelectionGroupDto>();
	}



	@Override
	public void showMessege(String msg) {
		// Blank or null messages produce no toast.
		if (StringUtils.isNotBlank(msg)) {
			ToastUtil.showToast(pluginContext, msg);
		}
	}

	@Override
	public void doResetList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void putDcdxsToPageView(List<PageLayoutDto> dcdxRecords, boolean isNeedAdd, int pageType) {
	
		// dcdxRecords must be non-null. A non-empty batch shows the top and bottom lines and hides
		// the no-data text; an empty one hides the lines and leaves the no-data text as it was.
		if(dcdxRecords.size()>0){
			updataShowLineTextSize(true);
			top.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.VISIBLE);
			info_text.setVisibility(View.GONE);
		}else{
			updataShowLineTextSize(false);
			top.setVisibility(View.GONE);
			bottom.setVisibility(View.GONE);
		}
		// Only when isNeedAdd is true are records decorated and appended; otherwise the adapter is
		// left unchanged.
		if (isNeedAdd) {
			for (PageLayoutDto record : dcdxRecords) {
				record.setLabel(getMainState(record));//获得入口页面主体表格状态
				// Every record is expected to carry a TEXT group. Up to its first three items fill
				// XSID1 to XSID3, e.g. two items set XSID1 and XSID2 and leave XSID3 unset.
				List<UiItemDto> xstext = record.getGroups().get("TEXT");//获得入口页面的详细状态（多行显示）
				if(xstext.size()>0){
					record.putValue("XSID1", record.getText(xstext.get(0).getDescribe()));
				}
				if(xstext.size()>1){
					record.putValue("XSID2", record.getText(xstext.get(1).getDescribe()));
				}
				if(xstext.size()>2){
					record.putValue("XSID3", record.getText(xstext.get(2).getDescribe()));
				}
				adapter.add(record);
			}
		} 
	}

	public void insertDcdx(DcdxRecord dcdxRecord, int pageType) {
	}

	public void getDcdxPosition(DcdxRecord dcdxRecord) {

	}

	@Override
	public void removeDcdx(boolean isAll, int index) {
		if (adapter != null) {
			if (isAll) {
				adapter.clear();
			} else {
				adapter.remove(adapter.getItem(index));
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置是否折叠
	 */
	@Override
	public void doOpenOrClosePageCover(boolean isClose) {
	}

	@Override
	public void doResetPage() {

	}

	/**
	 * Binds the base class views and the line and no-data views, creates the adapter on the plugin
	 * context, and installs the tap handling.
	 */
	@Override
	protected void initLayout(View view) {
		spinner_view = (LinearLayout) view.findViewById(R.id.spinner_view);
		radio_view = (LinearLayout) view.findViewById(R.id.radio_view);
		add_vidw = (LinearLayout) view.findViewById(R.id.add_view);
		search_view = (LinearLayout) view.findViewById(R.id.search_view);
		top = view.findViewById(R.id.topline_rl);
		bottom = view.findViewById(R.id.bottomline_rl);
		info_text = (TextView) view.findViewById(R.id.no_data_tv);
		list_view = (NestedListView) view.findViewById(R.id.list_view);
		adapter = new EnterItemAdapter(pluginContext);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// A second tap within 1500 ms of the previous one is ignored.
				if (ViewClickUtil.isRepeatClick(list_view, 1500L)) {
          return;
				}
				// Three preference flags are checked in order, and the first one set shows its
				// toast and stops. The first two default to true, so with neither key stored the
				// first toast appears; IS_LOAD_MAP defaults to false.
				SharedPreferences preferences = AppPreferences.getAppPreferences(pluginContext);
				if (preferences.getBoolean("keyPrefsIsNeedReet", true)) {
					ToastUtil.showToast(pluginContext, "当前用户未初始化或初始化异常，请重新初始化");
				} else if (preferences.getBoolean("keyPrefsIsNeedUpdataZd", true)) {
					ToastUtil.showToast(pluginContext, "当前用户未更新制度或更新制度异常，请重新更新制度");
				} else if (preferences.getBoolean("IS_LOAD_MAP", false)) {
					ToastUtil.showToast(pluginContext, "当前用户未更新地图或更新地图异常，请重新更新地图");
				} else {
					LoggerRegistry.info("viewUtil", "the view position is " + position);
					clickItem = adapter.getItem(position);
					// A non-empty notice for the record's DCID is shown as a toast and no report
					// starts.
					String notice = enterNotice.get(clickItem.getDcdxId());
					boolean isNeedReport = true;
					if (StringUtils.isNotEmpty(notice)) {
						ToastUtil.showToast(pluginContext, notice);
					} else {
						// Any non-empty COVER_HALF, COVER_FULL or SHADE_HALF group suppresses the
						// report; a missing group counts as empty.
						List<UiItemDto> halfs = clickItem.getGroups().get("COVER_HALF");
						List<UiItemDto> fulls = clickItem.getGroups().get("COVER_FULL");
						List<UiItemDto> shadelist = clickItem.getGroups().get("SHADE_HALF");
						if(shadelist!=null&&shadelist.size()>0){
							isNeedReport = false;
						}
						if (halfs != null && halfs.size() > 0) {
							isNeedReport = false;
						}
						if (fulls != null && fulls.size() > 0) {
							isNeedReport = false;
						}
						if (isNeedReport) {
							dcdxActivityCallBack.doReport(clickItem);
						}
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the map from rows with JB '1'. Only logos starting with "0" are kept, with that
	 * leading "0" removed, e.g. "0abc" becomes "abc". A logo of just "0" stores an empty string,
	 * which the tap handler treats as no notice.
	 */
	private void getEnterNotice() {
		enterNotice.clear();
		AppDatabase appDatabase = AppDatabase.getInstance();
		List<ContentValues> list = appDatabase.queryList("SELECT DCID,LOGO FROM TB_PDA_DCDX_DCID WHERE JB = '1'", null);
		if (list != null && list.size() > 0) {
			for (ContentValues value : list) {
				String logo = value.getAsString("LOGO");
				String id = value.getAsString("DCID");
				if (logo != null && logo.startsWith("0")) {
					enterNotice.put(id, logo.replaceFirst("0", ""));
				}
			}
		}
	}

	@Override
	public void onResume() {
		// Rechecks the text size, then, while a page exists, hides the lines and shows the no-data
		// text until putDcdxsToPageView reveals the lines for a non-empty batch.
		super.onResume();
		TextSizeManager.getInstance().checkTextSizeChanged(pluginContext);
		if (pageDto != null) {
			top.setVisibility(View.GONE);
			bottom.setVisibility(View.GONE);
			info_text.setVisibility(View.VISIBLE);
			if (dcdxPagePresenter != null) {
				adapter.clear();
				dcdxPagePresenter.loadInitial();
			}
			getEnterNotice();
			SharedPreferences mPreferences = AppPreferences.getAppPreferences(pluginContext);
			// When the flag is set and a record was tapped, that record is looked up by code among
			// three DCTYPEs and reported again. The flag is cleared whenever clickItem exists,
			// even if no row matched, and stays set while clickItem is null.
			boolean isFromReportToReopenMireNor = mPreferences.getBoolean("isFromReportToReopenMireNor", false);
			if(isFromReportToReopenMireNor&&clickItem!=null){
				String sqlString = "SELECT * FROM TB_PDA_DCDX WHERE DCDXXTM = '" + sqlText(clickItem.getDcdxCode()) + "' AND DCTYPE IN ('SHYTB','SHFYTB','SHGTH')";
				ContentValues dcdxValues = AppDatabase.getInstance().queryFirstRow(sqlString, null);
				if(dcdxValues != null && dcdxValues.size()>0){
					PageLayoutDto dcdxRecord = new PageLayoutDto();
					dcdxRecord.setValues(dcdxValues);
					dcdxActivityCallBack.doReport(dcdxRecord);
				}
					mPreferences.edit().putBoolean("isFromReportToReopenMireNor", false).apply();
			}
		}
	}

	/**
	 * Doubles single quotes so a value fits inside a quoted SQL literal, e.g. a'b becomes a''b;
	 * null becomes the text "null".
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Finds the ENTER_STATE row whose column filters fit this record and returns its DESCRIBE, or
	 * null when no row matches. Comma-separated columns match a listed value, e.g. type A matches
	 * "A", "A,B", "B,A" and "B,A,C". Because AND binds tighter than OR, each "= 'ALL_...' AND not
	 * like '%!...'" pair forms a single alternative.
	 */
	private String getMainState(DcdxRecord dcdxRecord) {
		String tbzt = sqlText(dcdxRecord.getTbzt());
		String sbzt = sqlText(dcdxRecord.getSbzt());
		String isReseded = sqlText(dcdxRecord.getText("ISRESEDED"));
		String dcdxId = sqlText(dcdxRecord.getDcdxId());
		String dcdxType = sqlText(dcdxRecord.getDcdxType());
		String isNew = sqlText(dcdxRecord.getText("ISNEW"));
		String isEnable = sqlText(dcdxRecord.getText("IS_ENABLE"));
		String markId = sqlText(dcdxRecord.getMarkId());
		String markVal = sqlText(dcdxRecord.getMarkVal());
		// an empty or NULL column matches every record
		String sql = "select DESCRIBE from TB_PDA_DCDX_UI_ITEM where TYPE = 'ENTER_STATE' and "
				+ "(TBZT = '' or TBZT ISNULL or TBZT like '%"+tbzt+"%') and "
				+ "(SBZT = '' or SBZT ISNULL or SBZT like '%"+sbzt+"%') and "
				+ "(IS_REMOVE = '' or IS_REMOVE ISNULL or IS_REMOVE like '%"+isReseded+"%') and "
				+ "(DCID = '' OR DCID ISNULL OR DCID like '"+dcdxId + "%' OR DCID = '" + dcdxId+ "' OR DCID = '" 
							+ "ALL_DCID" +"' AND DCID not like '%!"+dcdxId+"%') and "
				+ "(DCTYPE = '' OR DCTYPE ISNULL OR DCTYPE like '" + dcdxType+ ",%' OR DCTYPE like '%," + dcdxType+ "' OR DCTYPE like '%," + dcdxType +",%' OR DCTYPE = '" + dcdxType
								+ "' OR DCTYPE = 'ALL_TYPE' AND DCTYPE not like '%!" + dcdxType + "%')"
				+"AND (IS_NEW = '' OR IS_NEW ISNULL OR IS_NEW = '"+ isNew +"') "
				+"AND (IS_REMOVE = '' OR IS_REMOVE ISNULL OR IS_REMOVE = '"+ isReseded +"') "
				+"AND (IS_ENABLE = '' OR IS_ENABLE ISNULL OR IS_ENABLE = '"+ isEnable +"') "
				+"AND (MARK_ID = '' OR MARK_ID ISNULL OR MARK_ID like '" + markId+ ",%' OR MARK_ID like '%," + markId+ "' OR MARK_ID like '%," + markId +",%' OR MARK_ID = '" + markId
				+ "'  AND MARK_ID not like '%!" + markId + "%')"
				+"AND (MARK_VAL = '' OR MARK_VAL ISNULL OR MARK_VAL like '" + markVal+ ",%' OR MARK_VAL like '%," + markVal+ "' OR MARK_VAL like '%," + markVal +",%' OR MARK_VAL = '" + markVal
				+ "'  AND MARK_VAL not like '%!" + markVal + "%')";
		// With no matching row an empty ContentValues stands in, so the label becomes null.
		ContentValues values = AppDatabase.getInstance().queryFirstRow(sql, null);
		
		if(values == null){
			values = new ContentValues();
		}
		return values.getAsString("DESCRIBE");
	}

	/**
	 * The entry page builds no spinner, search, add button or radio views, so these factories all
	 * return null.
	 */
	@Override
	protected View getSpinner(SelectionGroupDto uiAssembly) {
		return null;
	}

	@Override
	protected View getSearch(SelectionGroupDto search) {
		return null;
	}

	@Override
	protected View getAddBtn(SelectionGroupDto addBtn) {
		return null;
	}

	@Override
	protected View getRadio(SelectionGroupDto ui_rgp) {
		return null;
	}

	@Override
	public void doVerResetItem(PageLayoutDto dcdxRecord) {

	}

	@Override
	public void doResetItem(String dcdxId, String groupId, boolean isResetGroups, boolean isRemoveSubDcdx) {

	}

	@Override
	public void doClosePopWindow() {

	}
	  
	 /**
		 * 切换字体时需要动态设置布局的方法
		 */
		private void updataShowLineTextSize(boolean isShow) {
			// With the new skin, or when the classic rows were never bound, nothing changes.
			if(SkinManager.useNewSkin)
				return;

			if (topline_rl_layout == null 
					|| topline_rl_middle_layout == null 
					|| topline_rl_big_layout == null
					|| bottomline_rl_layout == null
					|| bottomline_rl_middle_layout == null
					|| bottomline_rl_big_layout == null) {
				return;
			}


			// All six rows are hidden first, then one pair is shown for isShow: textSizeType "2"
			// shows the middle pair, "3" the big pair, and any other value, null included, the
			// normal pair.
			topline_rl_layout.setVisibility(View.GONE);
			topline_rl_middle_layout.setVisibility(View.GONE);
			topline_rl_big_layout.setVisibility(View.GONE);

			bottomline_rl_layout.setVisibility(View.GONE);
			bottomline_rl_middle_layout.setVisibility(View.GONE);
			bottomline_rl_big_layout.setVisibility(View.GONE);

			if (isShow) {
				if("2".equals(TextSizeManager.textSizeType)){
					topline_rl_middle_layout.setVisibility(View.VISIBLE);
					bottomline_rl_middle_layout.setVisibility(View.VISIBLE);
				} else if("3".equals(TextSizeManager.textSizeType)){
					topline_rl_big_layout.setVisibility(View.VISIBLE);
					bottomline_rl_big_layout.setVisibility(View.VISIBLE);
				} else {
					topline_rl_layout.setVisibility(View.VISIBLE);
					bottomline_rl_layout.setVisibility(View.VISIBLE);
				}
			}
		}


	    /**
	     * In the plugin's own process the activity serves as the context; otherwise a context for
	     * the plugin package is created so its resources resolve. On failure the error is printed
	     * and pluginContext and pluginInflater keep their previous values.
	     */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        try {
	            if (MainProcessChecker.isCurrentProcess(getActivity(), "com.jalroria.android.dcdxplugin")) {
	                pluginContext = getActivity();
	            } else {
	                pluginContext = getActivity().createPackageContext("com.jalroria.android.dcdxplugin", 0);
	            }
	            pluginInflater = (LayoutInflater) pluginContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	// Layouts are inflated through the plugin context rather than the given inflater. The
	    	// new skin uses the rk layout, a text size reset uses the reset layout, and otherwise
	    	// the classic layout is used, with its six line rows bound and all hidden. The skin is
	    	// then applied to whichever layout was chosen.
	    	SkinManager.getInstance().init(getActivity());
	        TextSizeManager.getInstance().init(pluginContext);
	        View layout = null;
	        if(SkinManager.useNewSkin){
	        	layout = LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_page_enter_rk,null);
	        }else{
	        	if (TextSizeConfig.isTextSizeReset()) {
	                layout = LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_page_enter_reset_textsize, null);
	            } else {
	            	layout = LayoutInflater.from(pluginContext).inflate(R.layout.fragment_dcdx_page_enter,null);

	            	topline_rl_layout = (LinearLayout) layout.findViewById(R.id.topline_rl_layout);
	    			topline_rl_middle_layout = (LinearLayout) layout.findViewById(R.id.topline_rl_middle_layout);
	    			topline_rl_big_layout = (LinearLayout) layout.findViewById(R.id.topline_rl_big_layout);

	    			bottomline_rl_layout = (LinearLayout) layout.findViewById(R.id.bottomline_rl_layout);
	    			bottomline_rl_middle_layout = (LinearLayout) layout.findViewById(R.id.bottomline_rl_middle_layout);
	    			bottomline_rl_big_layout = (LinearLayout) layout.findViewById(R.id.bottomline_rl_big_layout);
	    			
	    			updataShowLineTextSize(false);
	            }
	        }
	        SkinManager.getInstance().refreshSkin(layout);
	        return layout;
	    }

}
