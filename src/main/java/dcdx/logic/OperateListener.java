/*
 * Receives dialog selection updates and the final result of an operate run or chain.
 */
package dcdx.logic;

import android.content.ContentValues;

import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;

public interface OperateListener {

    void updateValues(ContentValues values);

    void onResult(OperateRequest request, OperateResult result);
}
