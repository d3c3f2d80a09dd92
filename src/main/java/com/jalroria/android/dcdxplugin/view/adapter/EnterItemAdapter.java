/*
 * Builds list rows for PageLayoutDto entries; each row shows a time from CQSJ, two text lines from
 * xsid1 and xsid2, and a fill status with an icon. getView inflates one of three row layouts
 * according to skin and text-size settings, then caches an EnterItemHolder in the view's tag. It
 * decides whether the row looks clickable from the COVER_HALF and COVER_FULL groups, and that flag
 * drives the black or gray colors set by the three update helpers. updateStateView maps the status
 * codes to a text and an icon, or takes the icon from the IMAGE group when that group has entries.
 * Icon size and text sizes follow TextSizeManager.
 */
package com.jalroria.android.dcdxplugin.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.TextSizeConfig;
import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;
import com.jalroria.android.dcdxplugin.R;

import app.dorlara.mvp.DcdxListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EnterItemAdapter extends ArrayAdapter<PageLayoutDto> implements DcdxListView {
    /**
     * Used for resources, colors and drawable lookups by name.
     */
    private Context context;
    /**
     * Built once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater inflater;

    public EnterItemAdapter(Context context)
    {
        super(context, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Status codes: ISRESEDED "1" means deleted; otherwise tbzt empty or "0" means not filled, "1"
     * means not reviewed, "2" with sbzt "0" means reviewed, and "2" with sbzt "1" means reported.
     * A label that is not blank replaces the text in either branch.
     */
    private void updateStateView(TextView statusTextView, ImageView statusImg, PageLayoutDto item, boolean canClick)
    {
        String tbbz = item.getTbzt();
        String ysbbz = item.getSbzt();
        String isReseded = item.getText("ISRESEDED");
        String label = item.getLabel();

        if (canClick) {
            statusTextView.setTextColor(this.context.getResources().getColor(R.color.text_color_black));
        }else{
            statusTextView.setTextColor(this.context.getResources().getColor(R.color.text_color_gray_uneable_simple));
        }

        List<UiItemDto> imageList = item.getGroups().get("IMAGE");

        // Without IMAGE entries, the icon and its skin attribute follow the status. For other
        // codes, such as tbzt "3" or tbzt "2" with sbzt empty, neither text nor icon is set, so a
        // recycled row keeps what it showed before.
        if ((imageList == null) || (imageList.size() <= 0)) {
            // Deletion is checked first, so it wins over any tbzt value.
            if (org.apache.commons.lang3.StringUtils.equals("1", isReseded)) {
                statusTextView.setText("已删除");
                statusImg.setImageResource(R.drawable.enter_state_delete);
                SkinManager.getInstance().applySkinAttr(statusImg, "src", "enter_state_delete");
            }else{
                if (!(org.apache.commons.lang3.StringUtils.isEmpty(tbbz) || "0".equals(tbbz))) {
                    if ("1".equals(tbbz)) {
                        statusTextView.setText("未审核");
                        statusImg.setImageResource(R.drawable.enter_state_unchecked);
                        SkinManager.getInstance().applySkinAttr(statusImg, "src", "enter_state_unchecked");
                    }else{
                        // The double negation reduces to tbzt "2" and sbzt "0".
                        if (!(!"2".equals(tbbz) || !"0".equals(ysbbz))) {
                            statusTextView.setText("已审核");
                            statusImg.setImageResource(R.drawable.enter_state_checked);
                            SkinManager.getInstance().applySkinAttr(statusImg, "src", "enter_state_checked");
                        }else{
                            if ("2".equals(tbbz) && "1".equals(ysbbz)) {
                                statusTextView.setText("已上报");
                                statusImg.setImageResource(R.drawable.enter_state_finished);
                                SkinManager.getInstance().applySkinAttr(statusImg, "src", "enter_state_finished");
                            }
                        }
                    }
                } else {
                    statusTextView.setText("未填报");
                    statusImg.setImageResource(R.drawable.enter_state_unstuff);
                    SkinManager.getInstance().applySkinAttr(statusImg, "src", "enter_state_unstuff");
                }
            }

            // When label passes StringUtils.isNotBlank it replaces the status text chosen above, but the icon is
            // kept.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(label)) {
                statusTextView.setText(label);
            }

        } else {
            // The first IMAGE entry names the icon; when no drawable of that name exists, the
            // unfilled icon is used and its skin attribute applied. The boolean result is not
            // used.
            setDrawableByName(statusImg, imageList.get(0).getImage(), "enter_state_unstuff", R.drawable.enter_state_unstuff);

            // The icon is not changed per status in this branch. The text precedence is label,
            // then deletion, then the codes, and it leaves the text untouched when no case
            // matches.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(label)) {
                statusTextView.setText(label);
            } else if (org.apache.commons.lang3.StringUtils.equals("1", isReseded)) {
                statusTextView.setText("已删除");
            } else if (org.apache.commons.lang3.StringUtils.isEmpty(tbbz) || "0".equals(tbbz)) {
                //tbbz为0应该是未填报
                statusTextView.setText("未填报");
            } else if ("1".equals(tbbz)) {
                statusTextView.setText("未审核");
            } else if ("2".equals(tbbz) && "1".equals(ysbbz)) {
                statusTextView.setText("已上报");
            } else if ("2".equals(tbbz) && "0".equals(ysbbz)) {
                statusTextView.setText("已审核");
            }
        }
    }

    /**
     * Sets the colors first, then the two texts; null values from the dto go straight to setText.
     */
    private void updateTitleAndSubtitle(TextView xsid1TV, TextView xsid2TV, PageLayoutDto item, boolean canClick)
    {
        if (canClick) {
            xsid1TV.setTextColor(this.context.getResources().getColor(R.color.text_color_black));
            xsid2TV.setTextColor(this.context.getResources().getColor(R.color.text_color_black));
        }else{
            xsid1TV.setTextColor(this.context.getResources().getColor(R.color.text_color_gray_uneable_simple));
            xsid2TV.setTextColor(this.context.getResources().getColor(R.color.text_color_gray_uneable_simple));
        }

        xsid1TV.setText(item.getXsid1());
        xsid2TV.setText(item.getXsid2());
    }

    private void updateTimeText(TextView timeTV, PageLayoutDto item, boolean canClick)
    {
        String timeText = "";
        String time = item.getText("CQSJ");

        if (!org.apache.commons.lang3.StringUtils.isEmpty(time)) {
            // CQSJ is read as epoch milliseconds, so a non-numeric value throws
            // NumberFormatException.
            Date date = new Date(Long.valueOf(time).longValue());
            // Only hour and minute are kept, in the device's default time zone; for example, 0
            // shows 08:00 at UTC+8. An empty CQSJ sets empty text, which clears a recycled row.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            timeText = sdf.format(date);
        }
        if (canClick) {
            timeTV.setTextColor(this.context.getResources().getColor(R.color.text_color_black));
        }else{
            timeTV.setTextColor(this.context.getResources().getColor(R.color.text_color_gray_uneable_simple));
        }
        timeTV.setText(timeText);
    }

    /**
     * Lookup order: a skin drawable by name, then a drawable resource of that name in the context
     * package, then defValue. Returns false when name fails StringUtils.isNotEmpty, or when nothing is found and
     * defValue is 0. The skin attribute is applied only on the fallback path.
     */
    private boolean setDrawableByName(ImageView iconImageView, String name, String skinName, int defValue)
    {
        boolean retValue = true;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(name)) {
            Drawable drawable = SkinManager.getInstance().getDrawable(name);
            if (drawable == null) {
                // getIdentifier returns 0 when no drawable of that name exists in this package,
                // which sends the lookup to the fallback.
                int resId = this.context.getResources().getIdentifier(name, "drawable", this.context.getPackageName());
                if (resId > 0) {
                    iconImageView.setImageResource(resId);
                }else{
                    if (defValue != 0) {
                        iconImageView.setImageResource(defValue);
                    }else{
                        retValue = false;
                    }

                    // Applied even when defValue is 0 and no image was set.
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(skinName)) {
                        SkinManager.getInstance().applySkinAttr(iconImageView, "src", skinName);
                    }
                }

            }else{
                iconImageView.setImageDrawable(drawable);
            }

        } else {
            retValue = false;
        }

        return retValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        //recycle current
        EnterItemHolder holder;

        // The new skin takes precedence over the text-size reset. The layout is chosen only when a
        // view is inflated, so a recycled view keeps the layout it was built with.
        if (convertView == null) {
            if (SkinManager.useNewSkin) {
                convertView = this.inflater.inflate(R.layout.dcdx_enter_item_rk, parent, false);
            }else if (TextSizeConfig.isTextSizeReset()) {
                convertView = this.inflater.inflate(R.layout.dcdx_enter_item_reset_textsize, parent, false);
            }else{
                convertView = this.inflater.inflate(R.layout.dcdx_enter_item, parent, false);
            }
            holder = new EnterItemHolder(this,convertView);
            convertView.setTag(holder);
        }else{
            holder = (EnterItemHolder)convertView.getTag();
        }

        // Refreshed on every bind, recycled views included, before the status icon sets its own
        // skin attribute.
        SkinManager.getInstance().refreshSkin(convertView);
        PageLayoutDto item = this.getItem(position);

        // getGroups must return a non-null map; a missing group gives null, which is handled the
        // same as an empty list.
        List halfList = item.getGroups().get("COVER_HALF");
        List fullList = item.getGroups().get("COVER_FULL");

        // True only when COVER_FULL and COVER_HALF are both missing or empty; for example, one
        // COVER_HALF entry gives false and gray text.
        boolean canClick = !((fullList != null) && (fullList.size() > 0)) && ((halfList == null) || (halfList.size() <= 0));
        updateTimeText(holder.timeText, item, canClick);
        updateStateView(holder.statusText, holder.icon, item, canClick);

        ViewGroup.LayoutParams imageParams = holder.icon.getLayoutParams();
        // Only types "2" and "3" resize the icon to a square; for other types the current layout
        // params are left as they are.
        if ("2".equals(TextSizeManager.textSizeType)) {
            imageParams.width = context.getResources().getDimensionPixelOffset(R.dimen.common_space_28dp_middle);
            imageParams.height = context.getResources().getDimensionPixelOffset(R.dimen.common_space_28dp_middle);
            holder.icon.setLayoutParams(imageParams);
        }else if ("3".equals(TextSizeManager.textSizeType)) {
            imageParams.width = context.getResources().getDimensionPixelOffset(R.dimen.common_space_28dp_big);
            imageParams.height = context.getResources().getDimensionPixelOffset(R.dimen.common_space_28dp_big);
            holder.icon.setLayoutParams(imageParams);
        }


        updateTitleAndSubtitle(holder.xsid1Text, holder.xsid2Text, item, canClick);

        // Skipped when the text-size reset is on.
        if (!TextSizeConfig.isTextSizeReset()) {
            TextSizeManager.getInstance().updateSingleLine(holder.xsid1Text);
            TextSizeManager.getInstance().updateSingleLine(holder.xsid2Text);
        }

        // Applied on each bind with the application context: 21sp for the time and first line,
        // 16sp for the status, 18sp for the second line.
        TextSizeManager.getInstance().applyTextSize21sp(holder.timeText, this.context.getApplicationContext());
        TextSizeManager.getInstance().applyTextSize16sp(holder.statusText, this.context.getApplicationContext());
        TextSizeManager.getInstance().applyTextSize21sp(holder.xsid1Text, this.context.getApplicationContext());
        TextSizeManager.getInstance().applyTextSize18sp(holder.xsid2Text, this.context.getApplicationContext());

        return convertView;

    }

}
