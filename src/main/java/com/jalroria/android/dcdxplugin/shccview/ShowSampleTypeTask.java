/*
 * Runnable that carries a title suffix for LoadSampleTypeTask; when run, it appends the suffix to
 * the street activity's title, reaching the activity by way of the owner's presenter.
 */
package com.jalroria.android.dcdxplugin.shccview;

    /**
     * Passes suffix back through owner.presenter to the activity's appendTitle.
     */
    class ShowSampleTypeTask implements Runnable {
        final LoadSampleTypeTask owner;
        final String suffix;

        ShowSampleTypeTask(LoadSampleTypeTask owner, String suffix) {
            this.owner = owner;
            this.suffix = suffix;
        }

        public void run() {
            this.owner.presenter.streetActivity.appendTitle(this.suffix);
        }
    }
