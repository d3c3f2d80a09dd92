/*
 * Shows the zero-padded building code in the activity's code field; LoadBuildingCodeTask posts it
 * through taskRunner after setting streetId.
 */
package com.jalroria.android.dcdxplugin.shccview;

        class SetBuildingCodeTask implements Runnable {
            final LoadBuildingCodeTask parent;
            final String code;

            SetBuildingCodeTask(LoadBuildingCodeTask parent, String code) {
                this.parent = parent;
                this.code = code;
            }

            public void run() {
                this.parent.activity.codeEdit.setText(this.code);
            }
        }
