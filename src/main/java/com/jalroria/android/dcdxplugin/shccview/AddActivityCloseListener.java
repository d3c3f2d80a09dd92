/*
 * Click handler that finishes the AddActivity it was given; used as the action bar's return
 * listener.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.view.View;

class AddActivityCloseListener implements View.OnClickListener{
  final AddActivity activity;

  AddActivityCloseListener(AddActivity activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
