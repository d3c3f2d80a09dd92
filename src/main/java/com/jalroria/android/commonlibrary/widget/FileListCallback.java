/*
 * Callback that receives a FileListDialog together with the Bundles describing its loaded files.
 */
package com.jalroria.android.commonlibrary.widget;

import android.os.Bundle;

import java.util.List;

public interface FileListCallback {

	public void onFilesLoaded(FileListDialog dialog, List<Bundle> files);
}
