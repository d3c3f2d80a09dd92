/*
 * Creates the concrete dialog and fills the fields the base class reads in onCreate, onCreateView
 * and onViewCreated, so it must be used before show. The inflater comes from the given context's
 * layout inflater service. setContext is a separate call, and the value it sets is the one the
 * signature view receives.
 */
package com.jalroria.android.mireNorLibrary.view.dialog;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import mirenor.callback.MireNorCallback;

import java.util.List;

@SuppressLint({"ValidFragment"})
public class MireNorDialog extends BaseMireNorDialog {
    public static BaseMireNorDialog newInstance(Context context,
                                                   List<TableValueDto> tableData, ContentValues dataValues, MireNorCallback callback) {
        BaseMireNorDialog dialog = new MireNorDialog();
        dialog.context = context;
        dialog.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog.tableValues = tableData;
        dialog.callback = callback;
        dialog.dataValues = dataValues;
        return dialog;
    }

}
