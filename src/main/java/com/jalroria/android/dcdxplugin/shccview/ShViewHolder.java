/*
 * Holds the child views of one shlist_item row, looked up once so bindItem can reuse them on every
 * rebind.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroria.android.dcdxplugin.R;

class ShViewHolder extends RecyclerView.ViewHolder {

  final ShListAdapter adapter;

  ImageView arrowIv;
  TextView nameTv;
  ImageView markIv;
  ImageView typeIv;
  TextView addressTv;
  TextView countTv;

  /**
   * Each view is found by its id in the inflated row; bindItem writes to nameTv, addressTv,
   * countTv and markIv.
   */
  public ShViewHolder(ShListAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    this.markIv = view.findViewById(R.id.mark_iv);
    this.typeIv = view.findViewById(R.id.type_iv);
    this.arrowIv = view.findViewById(R.id.arrow_iv);
    this.nameTv = view.findViewById(R.id.sh_name_tv);
    this.addressTv = view.findViewById(R.id.sh_address_tv);
    this.countTv = view.findViewById(R.id.sh_count_tv);
  }
}
