/*
 * Exercises two DcdxDao lookups against the test database. DcdxQuery.showPreview either passes the
 * matched record to doPreview or passes the type's preview config to getNoDcdx, and hasDcdxEdit
 * answers whether a field may be edited. The preview test relies on rows already in the database;
 * the edit test inserts its own TB_PDA_DCDX_EDIT rows.
 */
package app.dorlara.db;

import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;

import dcdx.DcdxCallback;
import dcdx.DcdxQuery;
import preview.DcdxPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The small queries of the single DcdxDao: the record preview of the import page, the editable fields. */
@RunWith(RobolectricTestRunner.class)
public class DcdxDaoTest {

    /**
     * Collects, in call order, what each preview reported, so one assertion checks all three
     * outcomes together.
     */
    private final List<String> calls = new ArrayList<>();

    private void preview(String... pairs) {
        PageLayoutDto page = new PageLayoutDto();
        page.setValues(values(pairs));
        DcdxQuery.showPreview(page, new DcdxCallback() {
            @Override
            public void doPreview(ContentValues content) {
                calls.add(content.getAsString("DCDXMC"));
            }

            @Override
            public void getNoDcdx(DcdxPreview preview) {
                calls.add("none " + String.join(",", preview.getFields()));
            }
        });
    }

    @Test
    public void previewFindsTheRecordByTheTypesKeysAndFields() {
        preview("DCTYPE", "CYDW", "ZZJGDM", "911101050003", "BGQ", "2024");
        // A code holding a single quote matches no record and raises no error, so getNoDcdx
        // receives the type's config, whose FIELDS are ZZJGDM,BGQ.
        preview("DCTYPE", "CYDW", "ZZJGDM", "O'NEIL", "BGQ", "2024");
        // a type without a preview row calls neither method
        preview("DCTYPE", "FRDW", "ZZJGDM", "911101050001");
        assertEquals("[朝阳示例物流分公司, none ZZJGDM,BGQ]", calls.toString());
    }

    @Test
    public void fieldIsEditableOnlyWithAnEditRowOfItsTypeAndKind() {
        DcdxDao dao = DcdxDao.getInstance();
        assertFalse(dao.hasDcdxEdit("FRDW", "1", "XSID1"));
        // Neither a row for another type (CYDW) nor the FRDW row with SJY 0 makes the field
        // editable, as the next assertion shows.
        insert("TB_PDA_DCDX_EDIT", "SJY", "2", "EDIT_TYPE", "1", "DCTYPE", "CYDW", "ZD", "XSID1");
        insert("TB_PDA_DCDX_EDIT", "SJY", "0", "EDIT_TYPE", "1", "DCTYPE", "FRDW", "ZD", "XSID1");
        assertFalse(dao.hasDcdxEdit("FRDW", "1", "XSID1"));
        // An ALL_TYPE row also applies to FRDW, but only for its own EDIT_TYPE: kind 1 becomes
        // editable while kind 2 stays not.
        insert("TB_PDA_DCDX_EDIT", "SJY", "3", "EDIT_TYPE", "1", "DCTYPE", "ALL_TYPE", "ZD", "XSID1");
        assertTrue(dao.hasDcdxEdit("FRDW", "1", "XSID1"));
        assertFalse(dao.hasDcdxEdit("FRDW", "2", "XSID1"));
    }
}
