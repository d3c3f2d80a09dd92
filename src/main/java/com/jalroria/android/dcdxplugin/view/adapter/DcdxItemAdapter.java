/*
 * Turns a list of page-layout rows into RecyclerView items whose look and behaviour come from
 * named groups of UI items on each row, such as TEXT, IMAGE, COVER_HALF, COVER_FULL, TB_MARK and
 * BTN. createItemHolder picks an item layout from the skin and text-size settings and scales the
 * text and state icon. bindView then runs a fixed chain of binders: the cover groups decide
 * whether the row is active, and later binders grey out inactive rows and give them other click
 * handlers. The presenter given to setListener is called for mark sub-items, row operations and
 * the loading flag. The long-press popup kept in itemPopup reaches that presenter through the
 * listener classes in this package.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.TextSizeConfig;
import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.commonlibrary.widget.ViewClickUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;
import com.jalroria.android.dcdxplugin.R;
import app.dorlara.mvp.DcdxListView;
import dcdx.operate.DcdxEditLogic;
import dcdx.presenter.DcdxPagePresenter;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 普查列表适配器
 */
public class DcdxItemAdapter extends RecyclerView.Adapter implements DcdxListView {

    /**
     * Static, so shared by every adapter instance; stays -1 until bindSelection finds the row
     * matching DcdxEditLogic.lastResult, and this adapter never resets it.
     */
    public static int selectedPosition = -1;

    /**
     * Rebuilt by LongPressListener on each long press, replacing the previous one; closed by
     * dismissPopups, PopupItemClickListener and PopupDismissListener.
     */
    PopupWindow itemPopup;

    /**
     * Not assigned by this adapter; dismissPopups closes it when it is showing.
     */
    PopupWindow tipPopup;

    /**
     * The caller's list is kept by reference, so getItemCount and every binder see later changes
     * to it; positions handed to listeners index into this list.
     */
    List<PageLayoutDto> items;

    private String tag;

    Context context;

    /**
     * Presenter used for sub-item queries, row operations and the loading flag; setListener must
     * run before any row with a non-CHECK mark id is bound or any long press happens.
     */
    DcdxPagePresenter listener;

    /**
     * 当前列表信息
     */
    private PageDto page;

    /**
     * Keeps the context for resources and themes, the page whose type switches on IMPORT
     * behaviour, and the row list; the presenter is supplied separately through setListener.
     */
    public DcdxItemAdapter(Context mContext, PageDto page, List<PageLayoutDto> mList) {
        this.items = mList;
        this.context = mContext;
        this.page = page;
    }

    /**
     * createItemHolder does not use viewType, so every row gets the same layout choice.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemHolder.
        bindView((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(DcdxPagePresenter listener) {
        this.listener = listener;
    }

    /**
     * Inflates one row and caches its child views on an ItemViewHolder, so bindView can style them
     * without further lookups.
     */
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View listItem;
        // The new-skin layout takes precedence over the reset text-size layout, which takes
        // precedence over the default. The choice is read from global settings when the holder is
        // created, so holders made before a setting changes keep the old layout.
        if (SkinManager.useNewSkin) {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.dcdx_item_rk, parent, false);
        } else if (TextSizeConfig.isTextSizeReset()) {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.dcdx_item_reset_textsize, parent, false);
        } else {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.dcdx_item, parent, false);
        }

        // Applies the current skin to the freshly inflated tree before its views are cached.
        SkinManager.getInstance().refreshSkin(listItem);

        ItemViewHolder holder = new ItemViewHolder(this, listItem);
        holder.rootLayout = (RelativeLayout) listItem.findViewById(R.id.main_view_layout);
        holder.contentLayout = (LinearLayout) listItem.findViewById(R.id.mark_layout);
        holder.bottomLayout = (LinearLayout) listItem.findViewById(R.id.text_layout);
        holder.actionLayout = (LinearLayout) listItem.findViewById(R.id.arrow_layout);
        holder.markIcon = (ImageView) listItem.findViewById(R.id.mark_view);
        holder.typeIcon = (ImageView) listItem.findViewById(R.id.type_view);
        holder.titleView = (TextView) listItem.findViewById(R.id.xsid1);
        holder.subtitleView = (TextView) listItem.findViewById(R.id.xsid2);
        holder.detailView = (TextView) listItem.findViewById(R.id.xsid3);

        // Unless text size is reset, the three text lines are made single-line and sized 21sp,
        // 18sp and 16sp from title down; in the reset case the inflated sizes are left alone.
        if (!TextSizeConfig.isTextSizeReset()) {
            TextSizeManager.getInstance().updateSingleLine(holder.titleView);
            TextSizeManager.getInstance().updateSingleLine(holder.subtitleView);
            TextSizeManager.getInstance().updateSingleLine(holder.detailView);

            TextSizeManager.getInstance().applyTextSize21sp(holder.titleView, this.context);
            TextSizeManager.getInstance().applyTextSize18sp(holder.subtitleView, this.context);
            TextSizeManager.getInstance().applyTextSize16sp(holder.detailView, this.context);
        }

        holder.stateIcon = (ImageView) listItem.findViewById(R.id.tbzt);

        // The state icon keeps its layout size unless the text-size type is "2", which loads the
        // middle dimensions, or "3", which loads the big ones. The modified params are set back so
        // the view lays out again.
        ViewGroup.LayoutParams layoutParams = holder.stateIcon.getLayoutParams();

        if ("2".equals(TextSizeManager.textSizeType)) {
            //中

            layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.dcdx_item_rk_state_icon_width_middle);
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dcdx_item_rk_state_icon_height_middle);

            holder.stateIcon.setLayoutParams(layoutParams);

        } else if ("3".equals(TextSizeManager.textSizeType)) {
            //大
            layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.dcdx_item_rk_state_icon_width_big);
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dcdx_item_rk_state_icon_height_big);

            holder.stateIcon.setLayoutParams(layoutParams);
        }

        holder.arrowIcon = (ImageView) listItem.findViewById(R.id.arrow_view);
        holder.coverHalfIcon = (ImageView) listItem.findViewById(R.id.cover_half_view);
        holder.coverFullIcon = (ImageView) listItem.findViewById(R.id.cover_full_view);
        holder.selectView = listItem.findViewById(R.id.select_view);

        return holder;
    }

    /**
     * RefreshHandler uses Handler's no-argument constructor, so it is bound to the looper of the
     * thread that creates the adapter. DelayedMessageThread posts to it from a background thread,
     * so setLoading runs on that looper.
     */
    Handler refreshHandler = new RefreshHandler(this);
    long lastClickTime = 0L, lastLongClickTime = 0L;

    /**
     * Binds one row in a fixed order: covers decide activity, then icons, click handlers, text,
     * state icon, long-press popup and selection. bindCovers runs last, so TYPE_COVER and
     * SHADE_HALF can override cover visibility and the row click listener set earlier.
     */
    public void bindView(final ItemViewHolder holder, int position) {
        // A missing group yields null, and each binder treats null the same as an empty list.
        PageLayoutDto item = items.get(position);
        Map<String, List<UiItemDto>> groups = item.getGroups();

        //快速双击
        ViewClickUtil.isFastClick(holder.rootLayout);


        // declared starts false, so both cover binders below run with active true. canceled ends
        // true when COVER_HALF has entries, and declared when COVER_FULL has. Either one makes row
        // clicks and text inactive, while only declared also turns off mark icon handling.
        boolean declared = false;
        boolean canceled = false;
        // IMPORT pages skip cover binding and show the action arrow, so both flags stay false and
        // the row is always active; other pages hide the arrow.
        if (StringUtils.equals("IMPORT", page.getPageType())) {
            holder.actionLayout.setVisibility(View.VISIBLE);
        } else {
            //绑定封面显示状态
            canceled = bindCoverHalf(!declared, holder, groups.get("COVER_HALF"));
            declared = bindCoverFull(!declared, holder, groups.get("COVER_FULL"));
            holder.actionLayout.setVisibility(View.GONE);
        }
        //绑定标记
        bindMarkVisibility(holder, groups.get("IMAGE"));
        // bindMarkVisibility runs before bindMarkView, which may reload markIcon's image for CHECK
        // rows, so the image set here can be replaced.
        bindTypeMark(holder, groups.get("TYPE_MARK"));

        //绑定列表点击事件
        bindClickListeners(holder, position, !(declared || canceled));
        //绑定点击标记入处理事件
        bindMarkView(holder, position, !declared, groups);
        //绑定文本信息
        bindTextColumns(holder, position, groups.get("TEXT"), !(declared || canceled));

        //绑定箭头显示状态
        bindTbMark(holder, groups.get("TB_MARK"), !(declared || canceled));
        //长按显示操作弹窗
        bindLongPress(holder, groups.get("BTN"), position);
        //绑定选中按钮
        bindSelection(holder, position);
        //绑定封面的显示
        bindCovers(holder, groups);
    }


    /**
     * Applies TYPE_COVER to the full cover and SHADE_HALF to the half cover, each from its first
     * entry, with the dcdx_dczt_wtb image as fallback. A missing group leaves that cover as
     * bindCoverHalf or bindCoverFull set it.
     */
    private void bindCovers(ItemViewHolder holder, Map<String, List<UiItemDto>> groups) {
        List<UiItemDto> dtos = groups.get("TYPE_COVER");
        if (dtos != null && dtos.size() > 0) {
            String image = dtos.get(0).getImage();
            // With a non-zero default, loadImage reports false only for an empty image name, so an
            // unknown name still shows the fallback drawable.
            boolean has = loadImage(holder.coverFullIcon, image, "dcdx_dczt_wtb", R.drawable.dcdx_dczt_wtb);
            if (has) {
                holder.coverFullIcon.setVisibility(View.VISIBLE);
            } else {
                holder.coverFullIcon.setVisibility(View.GONE);
            }
        }

        dtos = groups.get("SHADE_HALF");
        if (dtos != null && dtos.size() > 0) {
            String image = dtos.get(0).getImage();
            boolean has = loadImage(holder.coverHalfIcon, image, "dcdx_dczt_wtb", R.drawable.dcdx_dczt_wtb);
            // Whenever SHADE_HALF has entries, this replaces the row click listener from
            // bindClickListeners with a no-op, so a shaded row ignores taps even when otherwise
            // active.
            holder.rootLayout.setOnClickListener(new EmptyCoverClickListener(this));
            if (has) {
                holder.coverHalfIcon.setVisibility(View.VISIBLE);
            } else {
                holder.coverHalfIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 动态加载引用皮肤内的图片
     *
     * @param defaultSkinName 如果找不到图片要使用默认图片，需要设置此参数保证换肤时图片不丢失
     * @param defaultResId 找不到图片时使用的默认图片，为0时视为无图片
     * @return 是否有图片可显示
     */
    private boolean loadImage(ImageView imageView, String fileName, String defaultSkinName, int defaultResId) {
        // Resolution order is the skin's drawable by name, then an app drawable of the same name,
        // then defaultResId. Only that last path registers defaultSkinName as the skin src
        // attribute, so a later skin change re-applies it. Example: name "x" found in neither
        // place, defaultResId 0 and defaultSkinName empty sets nothing, returns false and leaves
        // the view's old image.
        boolean visible = true;

        if (StringUtils.isNotEmpty(fileName)) {
            Drawable drawable = SkinManager.getInstance().getDrawable(fileName);
            if (drawable == null) {
                //皮肤内不存在该资源则去使用内部资源
                int displayResId = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
                if (displayResId > 0) {
                    imageView.setImageResource(displayResId);
                } else {
                    if (defaultResId != 0) {
                        imageView.setImageResource(defaultResId);
                    } else {
                        visible = false;
                    }

                    if(StringUtils.isNotEmpty(defaultSkinName)){
                        SkinManager.getInstance().applySkinAttr(imageView, "src", defaultSkinName);
                    }
                }

            } else {
                imageView.setImageDrawable(drawable);
            }
        } else {
            // An empty or null name shows nothing and leaves the view's current image untouched.
            visible = false;
        }
        return visible;
    }

    /**
     * Returns whether the group has any entry, whether or not its image could be shown; bindView
     * uses this result, not visibility, to deactivate the row. An inactive call, or a group with
     * no entry, hides the half cover.
     */
    private boolean bindCoverHalf(boolean active, ItemViewHolder holder, List<UiItemDto> ds) {
        boolean has = false;

        if (active) {
            boolean visible = false;
            //选项内有值
            if (ds != null && ds.size() > 0) {
                has = true;
                String image = ds.get(0).getImage();
                // No fallback is passed, so an image name that cannot be resolved hides the cover
                // instead of showing a default.
                visible = loadImage(holder.coverHalfIcon, image, "", 0);
            }
            if (visible) {
                holder.coverHalfIcon.setVisibility(View.VISIBLE);
            } else {
                holder.coverHalfIcon.setVisibility(View.GONE);
            }

        } else {
            //无封面图不显示
            holder.coverHalfIcon.setVisibility(View.GONE);
        }
        return has;
    }

    /**
     * Same rules as bindCoverHalf, applied to coverFullIcon and COVER_FULL.
     */
    private boolean bindCoverFull(boolean active, ItemViewHolder holder, List<UiItemDto> ds) {
        boolean has = false;
        if (active) {
            boolean visible = false;
            if (ds != null && ds.size() > 0) {
                has = true;
                String image = ds.get(0).getImage();
                visible = loadImage(holder.coverFullIcon, image, "", 0);
            }

            if (visible) {
                holder.coverFullIcon.setVisibility(View.VISIBLE);
            } else {
                holder.coverFullIcon.setVisibility(View.GONE);
            }
        } else {
            //无封面图不显示
            holder.coverFullIcon.setVisibility(View.GONE);
        }
        // This result becomes declared in bindView, which, unlike canceled, also turns off mark
        // icon handling.
        return has;
    }

    /**
     * Active rows get black text, inactive ones the grey disabled colour. With a TEXT group, the
     * first three entries name, through describe, the keys whose item.getText values fill title,
     * subtitle and detail; an empty key or empty value leaves that line blank. Without the group
     * the xsid1 to xsid3 fields are shown.
     */
    private void bindTextColumns(ItemViewHolder holder, int position, List<UiItemDto> colDto, boolean active) {
        PageLayoutDto item = items.get(position);
        if (active) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black_color));
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.black_color));
            holder.detailView.setTextColor(context.getResources().getColor(R.color.black_color));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_color_gray_uneable_simple));
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.text_color_gray_uneable_simple));
            holder.detailView.setTextColor(context.getResources().getColor(R.color.text_color_gray_uneable_simple));
        }

        if (colDto != null && colDto.size() > 0) {
            // Clears all three lines first, so a recycled holder shows nothing stale when a key
            // resolves to empty.
            holder.titleView.setText("");
            holder.subtitleView.setText("");
            holder.detailView.setText("");
            if (colDto.get(0) != null) {
                String selectedTitle = colDto.get(0).getDescribe();
                if (StringUtils.isNotEmpty(selectedTitle) && StringUtils.isNotEmpty(item.getText(selectedTitle))) {
                    holder.titleView.setText(item.getText(selectedTitle));
                }
            }

            if (colDto.get(1) != null) {
                String selectedTitle = colDto.get(1).getDescribe();
                if (StringUtils.isNotEmpty(selectedTitle) && StringUtils.isNotEmpty(item.getText(selectedTitle))) {
                    holder.subtitleView.setText(item.getText(selectedTitle));
                }
            }

            if (colDto.get(2) != null) {
                String selectedTitle = colDto.get(2).getDescribe();
                if (StringUtils.isNotEmpty(selectedTitle) && StringUtils.isNotEmpty(item.getText(selectedTitle))) {
                    holder.detailView.setText(item.getText(selectedTitle));
                }
            }

        } else {
            //选项为空,显示默认字段
            holder.titleView.setText(item.getXsid1());
            holder.subtitleView.setText(item.getXsid2());
            holder.detailView.setText(item.getXsid3());
        }
    }

    /**
     * Both branches set both listeners, so a recycled holder never keeps an earlier row's
     * handlers. Active rows get handlers bound to this row's DTO and position; inactive rows get
     * placeholder ones.
     */
    private void bindClickListeners(ItemViewHolder holder, int position, boolean active) {
        if (active) {
            PageLayoutDto pageDto = items.get(position);//获取当前列表数据
            holder.rootLayout.setOnClickListener(new DebouncedItemClickListener(this, holder, pageDto, position));
            holder.actionLayout.setOnClickListener(new ValueClickListener(this, pageDto, position));
        } else {
            holder.rootLayout.setOnClickListener(new PlaceholderClickListener(this));
            holder.actionLayout.setOnClickListener(new IdleClickListener(this));
        }
    }

    /**
     * MARK_NOT_EDITABLE enables or disables the icon first, regardless of activity. Active rows
     * then branch on the mark id: CHECK toggles, any other non-empty id opens a sub-item popup
     * when the presenter returns items, and an empty id forwards taps to the row. Inactive rows
     * get a no-op listener.
     */
    private void bindMarkView(ItemViewHolder holder, int position, boolean active, Map<String, List<UiItemDto>> groups) {
        if (groups.get("MARK_NOT_EDITABLE") != null && groups.get("MARK_NOT_EDITABLE").size() > 0) {
            holder.markIcon.setEnabled(false);
        } else {
            holder.markIcon.setEnabled(true);
        }
        if (active) {
            PageLayoutDto item = items.get(position);
            if ("CHECK".equals(item.getMarkId())) {
                String checkValue = item.getMarkVal();
                List<UiItemDto> goImage = groups.get("IMAGE");
                String image = "";

                if (goImage != null && goImage.size() > 0) {
                    image = goImage.get(0).getImage();
                }

                // For a non-empty IMAGE name, the wtb fallback applies first and ysc replaces it
                // when the mark value is "1". Both calls load the same name, so they differ only
                // when that name cannot be resolved. An empty name leaves the image from
                // bindMarkVisibility.
                loadImage(holder.markIcon, image, "dcdx_dczt_wtb", R.drawable.dcdx_dczt_wtb);


                if ("1".equals(checkValue)) {
                    loadImage(holder.markIcon, image, "dcdx_dczt_ysc", R.drawable.dcdx_dczt_ysc);
                }

                holder.markIcon.setOnClickListener(new MarkToggleClickListener(this, checkValue, item, position));
            } else if (StringUtils.isNotEmpty(item.getMarkId())) {

                // Forces the icon visible even when bindMarkVisibility hid it for lack of an IMAGE
                // entry.
                holder.markIcon.setVisibility(View.VISIBLE);

                // Queries the presenter on every bind of such a row.
                List<UiItemDto> subItems = listener.queryItems(item);

                if (subItems != null && subItems.size() > 0) {
                    TypedValue outValue = new TypedValue();
                    // Resolves the theme's selectableItemBackground to give the tappable icon
                    // touch feedback; the no-data branch clears it again, so recycled holders lose
                    // it.
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    holder.markIcon.setBackgroundResource(outValue.resourceId);
                    holder.markIcon.setOnClickListener(new PopupListClickListener(this, subItems, item, position));

                    // On IMPORT pages, a row whose ISRESEDED text is 1 keeps the feedback
                    // background but loses the popup listener.
                    if (StringUtils.isNotBlank(item.getText("ISRESEDED")) && Integer.parseInt(item.getText("ISRESEDED")) == 1 && page.getPageType().equals("IMPORT")) {
                        holder.markIcon.setOnClickListener(null);
                    }
                } else {
                    holder.markIcon.setBackground(null);//无数据项, 不作处理
                    holder.markIcon.setOnClickListener(null);
                }
            } else {
                //checkType为空
                holder.markIcon.setBackground(null);
                // With an empty mark id, an icon tap runs whatever click listener the row
                // currently has, through RowClickListener.
                holder.markIcon.setOnClickListener(new RowClickListener(this, holder));
            }
        } else {
            // A no-op listener still makes the icon clickable, so its taps are consumed rather
            // than reaching the row.
            holder.markIcon.setOnClickListener(new EmptyMarkClickListener(this));

        }
    }

    /**
     * With the default fallback, any non-empty IMAGE name makes the icon visible. INVISIBLE rather
     * than GONE keeps the icon's space in the row.
     */
    private void bindMarkVisibility(ItemViewHolder holder, List<UiItemDto> ds) {
        if (ds != null && ds.size() > 0) {
            String image = ds.get(0).getImage();

            boolean has = loadImage(holder.markIcon, image, "dcdx_dczt_default", R.drawable.dcdx_dczt_default);
            if (has) {
                holder.markIcon.setVisibility(View.VISIBLE);
            } else {
                holder.markIcon.setVisibility(View.INVISIBLE);
            }

        } else {
            //默认效果为隐藏
            holder.markIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same pattern as the mark icon but without a fallback, so a name that cannot be resolved also
     * hides the type icon.
     */
    private void bindTypeMark(ItemViewHolder holder, List<UiItemDto> ds) {
        if (ds != null && ds.size() > 0) {
            String image = ds.get(0).getImage();
            boolean has = loadImage(holder.typeIcon, image, "", 0);

            if (has) {
                holder.typeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.typeIcon.setVisibility(View.INVISIBLE);
            }

        } else {
            //默认效果为隐藏
            holder.typeIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses TB_MARK's first entry, or the dcdx_dczt_wtb image by name when the group is missing or
     * empty; the icon's visibility is not changed here.
     */
    private void bindTbMark(ItemViewHolder holder, List<UiItemDto> ds, boolean active) {
        if (ds != null && ds.size() > 0) {
            UiItemDto groupItem = ds.get(0);
            String image = groupItem.getImage();

            loadImage(holder.stateIcon, image, "dcdx_dczt_wtb", R.drawable.dcdx_dczt_wtb);

        } else {
            loadImage(holder.stateIcon, "dcdx_dczt_wtb", "dcdx_dczt_wtb", R.drawable.dcdx_dczt_wtb);
        }
    }

    /**
     * One location array per bind is shared by both listeners: TouchPositionListener writes the
     * latest touch point and LongPressListener reads it to place the popup. The touch listener
     * returns false, so taps and long presses still reach the row.
     */
    private void bindLongPress(final ItemViewHolder holder, List<UiItemDto> ds, final int position) {
        final int[] location = new int[]{0, 0};

        holder.rootLayout.setOnLongClickListener(new LongPressListener(this, ds, position, location));
        holder.rootLayout.setOnTouchListener(new TouchPositionListener(this, location));
    }


    /**
     * Closes whichever popups are showing; any Exception from dismiss is caught and printed, not
     * propagated.
     */
    public void dismissPopups() {
        try {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
            }

            if (itemPopup != null && itemPopup.isShowing()) {
                itemPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the selection marker for flagged rows. When the row's code equals the last edit
     * result's code, it stores the position and clears lastResult, so only the first matching bind
     * records it.
     */
    private void bindSelection(ItemViewHolder holder, int position) {
        PageLayoutDto item = items.get(position);

        if (item.isFlagged()) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        /*记录上次操作的条目位置以便返回时定位*/
        if (DcdxEditLogic.lastResult != null && StringUtils.isNotBlank(DcdxEditLogic.lastResult.getDcdxCode())) {
            if (DcdxEditLogic.lastResult.getDcdxCode().equals(item.getDcdxCode())) {
                DcdxEditLogic.lastResult = null;
                selectedPosition = position;
            }
        }
    }
}
