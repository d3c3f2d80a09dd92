package app.zaldaro;

import static com.jalroria.android.dcdxplugin.host.Rows.column;
import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The record's TBZT/SBZT, recomputed from its TB_TBQK rows whenever the operate engine reloads it. */
@RunWith(RobolectricTestRunner.class)
public class DcdxStatusServiceTest {

    private final ContentValues record = values("DCDXXTM", "S001", "ZZJGDM", "S001", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "TST");

    /** Sets a case row's state, reloads the record as the operate engine does and reads the stored state. */
    private String after(String bh, String code, String tbzt, String sbzt, String verify) {
        AppDatabase.getInstance().update("TB_TBQK", values("TBZT", tbzt, "SBZT", sbzt, "VERIFY_TYPE", verify),
                "BH = ? AND DCDXXTM = ?", new String[]{bh, code});
        ContentValues reloaded = new DcdxStatusService().queryDcdx(record, true);
        String stored = column("SELECT TBZT || '/' || SBZT FROM TB_PDA_DCDX WHERE DCDXXTM = 'S001'").get(0);
        assertEquals(stored, reloaded.getAsString("TBZT") + "/" + reloaded.getAsString("SBZT"));
        return stored;
    }

    @Test
    public void tablesAndGroupsDecideTheRecordsState() {
        insert("TB_PDA_DCDX", "DCDXXTM", "S001", "ZZJGDM", "S001", "BGQ", "2024", "DCID", "DWDC", "DCTYPE", "TST", "TBZT", "9", "SBZT", "9");
        insert("TB_PDA_DCDX_REPORT", "BH", "S1", "DCTYPE", "TST", "TABLE_TYPE", "1");
        insert("TB_PDA_DCDX_REPORT", "BH", "S2", "DCTYPE", "TST", "TABLE_TYPE", "2", "TABLE_LEVEL", "1");
        insert("TB_PDA_DCDX_REPORT", "BH", "S3", "DCTYPE", "TST", "TABLE_TYPE", "2", "TABLE_LEVEL", "0");
        insert("TB_TBQK", "ZZJGDM", "S001", "BGQ", "2024", "BH", "S1", "DCDXXTM", "S001", "TBZT", "0", "SBZT", "0");
        insert("TB_TBQK", "ZZJGDM", "S001", "BGQ", "2024", "BH", "S2", "DCDXXTM", "S00101", "TBZT", "0", "SBZT", "0");
        insert("TB_TBQK", "ZZJGDM", "S001", "BGQ", "2024", "BH", "S2", "DCDXXTM", "S00102", "TBZT", "0", "SBZT", "0");

        assertEquals("0/0", after("S1", "S001", "0", "0", null));
        assertEquals("1/0", after("S1", "S001", "2", "1", null));
        assertEquals("1/0", after("S2", "S00101", "2", "1", null));
        // a case in state 3 is still in progress
        assertEquals("1/1", after("S2", "S00102", "3", "1", null));
        // every table and case done and approved; the empty level-0 group counts as done
        assertEquals("2/1", after("S2", "S00102", "2", "1", null));
        // a case still to be verified holds completion back
        assertEquals("1/1", after("S2", "S00102", "2", "1", "1"));
    }
}
