/*
 * Presenter for the building search screen that queues every database action on a WorkerExecutor.
 * Each public method wraps its input in a task. The mark, unmark and delete tasks run runCustomSql
 * with WIN, UWIN or DEL, then post a refresh through uiExecutor that calls
 * searchActivity.runSearch again. Searches post their rows to showResults. searchActivity and
 * uiExecutor are package-visible because the tasks reach them through their presenter field.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;
import android.content.Context;

import app.concurrent.MainPoster;
import app.concurrent.WorkerExecutor;
import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter {

    MainPoster uiExecutor=new MainPoster();
    private WorkerExecutor backgroundExecutor =
            new WorkerExecutor();
    SearchActivity searchActivity;


    private Context context;
    public SearchPresenter(SearchActivity searchActivity,
                           Context context){
        this.searchActivity=searchActivity;
        this.context=context;
    }




    /**
     * Runs each statement stored for sqlType. Each ? in CZSQL is bound in order to a value from
     * data, taken from the comma-separated ZDM names. Example: ZDM "JZWID,BTYPE" with JZWID=12 and
     * BTYPE=1 binds "... ? ... ?" to '12' and '1'.
     */
    void runCustomSql(String sqlType,final ContentValues data){
        String sql="SELECT ZDM,CZSQL FROM TB_PDA_MAP_CUSTOM_MADE_VIEW"
        +" WHERE SQLTYPE = ?";
        List<ContentValues> sqlformList=AppDatabase.getInstance().queryList(sql,new String[]{sqlType});
        for(ContentValues sqlData: sqlformList){
            String czsql = sqlData.getAsString("CZSQL");
            // The split does no trimming, so a ZDM of "JZWID, BTYPE" looks up " BTYPE" and does
            // not find BTYPE.
            String[] zdms = sqlData.getAsString("ZDM").split(",");
            List<String> args = new ArrayList<>();
            for(String zdm:zdms){
                // String.valueOf turns an absent column into the text "null", so each statement
                // still gets one argument per listed name.
                args.add(String.valueOf(data.getAsString(zdm)));

            }
            LoggerRegistry.info("操作sql",czsql);
            AppDatabase.getInstance().execSqlWithArgs(czsql,args.toArray());
        }
    }
    public void searchBuildings(int type,String keyword){
        backgroundExecutor.execute(new SearchQueryTask(this,type,keyword));
    }
    public void markSelected(final ContentValues data){
        backgroundExecutor.execute(new MarkSelectedTask(this,data));
    }

    public void unmarkSelected(final ContentValues data){
        backgroundExecutor.execute(new UnmarkSelectedTask(this,data));
    }


    public void checkPermission(final ContentValues data){
        backgroundExecutor.execute(new PermissionQueryTask(this,data));
    }


    /**
     * Name, id and type are read here, before queueing, and passed separately; the full row goes
     * along for the DEL statements.
     */
    public void deleteBuilding(final ContentValues data){
        final String BLDNAME = data.getAsString("JZWMC");
        final String BLDID = data.getAsString("JZWID");
        final String BTYPE = data.getAsString("BTYPE");
        backgroundExecutor.execute(new DeleteBuildingTask(this,BLDNAME,BLDID,BTYPE,data));

    }

}
