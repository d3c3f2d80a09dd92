/*
 * Callbacks through which the list adapter hands a tapped or long-pressed row, with the touch
 * offset for menus, to its host.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.view.View;

interface ShItemActionListener {
  void onItemClicked(ContentValues values);

  void showTypeMenu(View v, ContentValues values, int[] offset);

  void showMarkMenu(View v,  ContentValues values, int[] offset);
}
