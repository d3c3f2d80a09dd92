package com.jalroria.android.dcdxplugin.shccview;

    /**
     * Passes id back through owner.presenter to the activity's handleResult.
     */
    class SearchResultPostTask implements Runnable {
        final LoadSampleTypeTask owner;
        final String id;

        SearchResultPostTask(LoadSampleTypeTask owner, String id) {
            this.owner = owner;
            this.id = id;
        }

        public void run() {
            this.owner.presenter.streetActivity.appendTitle(this.id);
        }
    }
