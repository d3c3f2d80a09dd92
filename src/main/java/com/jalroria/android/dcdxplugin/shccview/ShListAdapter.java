/*
 * Shows building rows in a RecyclerView and routes their gestures to one ShItemActionListener.
 * Each bind sets a row's text, text sizes and icon, then attaches fresh click, long-click and
 * touch listeners that hold that row's values. The touch listener writes the shared touchPosition,
 * and the long-click listener reads it to place its menu.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.util.TextSizeManager;
import com.jalroria.android.dcdxplugin.R;

import java.util.Collection;
import java.util.List;

public class ShListAdapter extends RecyclerView.Adapter {
  private Context context;
  private LayoutInflater inflater;
  private List<ContentValues> items;

  /**
   * Read by the item listeners at the time of each event; while it is null, taps and long presses
   * do nothing.
   */
  ShItemActionListener listener;

  /**
   * One array shared by all rows: the last touch, as x and a y offset from the touched row's
   * bottom, overwritten on each touch.
   */
  int[] touchPosition = { 0, 0 };

  public ShListAdapter(Context context, List<ContentValues> items) {
    this.context = context;
    // Keeps the caller's list itself; addItems and clear change it in place.
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public long getItemId(int position) {
    // The position doubles as the id.
    return position;
  }

  public ShViewHolder createShViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.shlist_item, parent, false);
    // Applies the current skin once, when a row view is created.
    SkinManager.getInstance().refreshSkin(view);
    return new ShViewHolder(this, view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindItem((ShViewHolder) viewHolder, position);
  }
	/*
	* 为列表项绑定数据
	* holder：viewHolder实例对象
	* position：为条目的位置信息
	*/
  public void bindItem(ShViewHolder holder, final int position) {
    final ContentValues values = this.items.get(position);
    String jzwmc = values.getAsString("JZWMC");
    String jzwdz = values.getAsString("JZWDZ");
    String btype = values.getAsString("BTYPE");
    String count = values.getAsString("UNITCOUNT");
    holder.nameTv.setText(jzwmc);
    holder.addressTv.setText(jzwdz);
    holder.countTv.setText(count);
    TextSizeManager.getInstance().updateSingleLine(holder.nameTv);
    TextSizeManager.getInstance().updateSingleLine(holder.addressTv);
    TextSizeManager.getInstance().updateSingleLine(holder.countTv);

    TextSizeManager.getInstance().applyTextSize21sp(holder.nameTv, context);
    TextSizeManager.getInstance().applyTextSize18sp(holder.addressTv, context);
    TextSizeManager.getInstance().applyTextSize16sp(holder.countTv, context);
    String icon;
    // A null BTYPE becomes "" because a switch on a null String throws a NullPointerException; the
    // "" also reaches the long-click listener.
    if (btype == null) {
      btype = "";
    }

    // Only "2" uses the jpsh_jq icon; "0", "1" and any other value use jpsh_jzw.
    switch (btype) {
    case "0":
      icon = "jpsh_jzw";
      break;
    case "1":
      icon = "jpsh_jzw";
      break;
    case "2":
      icon = "jpsh_jq";
      break;
    default:
      icon = "jpsh_jzw";
    }

    Drawable drawable = SkinManager.getInstance().getDrawable(icon);
    // If the skin has no such drawable, the image view keeps whatever it showed, which on a
    // recycled row is the previous row's icon.
    if (drawable != null) {
      holder.markIv.setImageDrawable(drawable);
    }
    // New listeners are set on each bind, so a recycled view carries the current row's values and
    // not those of the row it showed before.
    holder.itemView.setOnClickListener(new ShItemClickListener(this, values));
    holder.itemView.setOnLongClickListener(new ShItemLongClickListener(this, btype, values));
    holder.itemView.setOnTouchListener(new ShItemTouchListener(this));
  }

  public void addItems(Collection<? extends ContentValues> collection) {
    this.items.addAll(collection);
    // Redraws every row, since no range is given.
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Delegates to createShViewHolder, which inflates shlist_item and skins it.
    return createShViewHolder(parent, viewType);
  }

  public void clear() {
    this.items.clear();
    // Empties the caller's list as well, since the adapter holds that same list.
    notifyDataSetChanged();
  }

  public void setOnItemActionListener(ShItemActionListener listener) {
    this.listener = listener;
  }
}
