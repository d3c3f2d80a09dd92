/*
 * Receives the result of a document lookup: matching row values, or no match.
 */
package dcdx;

import android.content.ContentValues;

import preview.DcdxPreview;

public interface DcdxCallback {
	
public void  doPreview(ContentValues content);

public void getNoDcdx(DcdxPreview preview);
	
}
