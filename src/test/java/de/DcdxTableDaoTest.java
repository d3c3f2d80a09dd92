/*
 * Checks DcdxTableDao against the seeded FRDW data. report() lists the reports of record
 * 911101050002 through getTableValuesByDctype and picks one by code. generateNextCode is then
 * checked for a report group and for single tables as TB_TBQK rows are added.
 */
package de;

import static com.jalroria.android.dcdxplugin.host.Rows.insert;
import static com.jalroria.android.dcdxplugin.host.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The report list of a record and the next case code of a report group. */
@RunWith(RobolectricTestRunner.class)
public class DcdxTableDaoTest {

    private final DcdxTableDao dao = new DcdxTableDao();

    private TableValueDto report(String bh) {
        List<String> bhs = new ArrayList<>();
        // The record is passed with its code under DCDXXTM_DCDX. When no report has the code bh,
        // the AssertionError lists the codes that were found.
        for (TableValueDto dto : dao.getTableValuesByDctype(values("DCDXXTM_DCDX", "911101050002", "ZZJGDM", "911101050002", "DCID", "DWDC", "DCTYPE", "FRDW"))) {
            bhs.add(dto.getCode());
            if (bh.equals(dto.getCode())) {
                return dto;
            }
        }
        throw new AssertionError(bhs.toString());
    }

    @Test
    public void nextCaseCodeFollowsTheHighestUntilTheWidthIsUsedUp() {
        TableValueDto group = report("103");
        assertEquals("2", group.getTableType());
        assertEquals("010000", report("101").getTableId());
        assertEquals("01", dao.generateNextCode(group));

        insert("TB_TBQK", "ZZJGDM", "911101050002", "BGQ", "2024", "BH", "103", "DCDXXTM", "91110105000207");
        // Group items take the record code followed by a number: with 91110105000207 stored, the
        // highest number is 07 and the next is 08. Once 99 is stored, the two-digit width is used
        // up and null is returned.
        assertEquals("08", dao.generateNextCode(group));
        insert("TB_TBQK", "ZZJGDM", "911101050002", "BGQ", "2024", "BH", "103", "DCDXXTM", "91110105000299");
        assertNull(dao.generateNextCode(group));


        // a single table counts its CODE column
        insert("TB_TBQK", "ZZJGDM", "911101050002", "BGQ", "2024", "BH", "102", "CODE", "05");
        // A single table's next number follows the highest value in its CODE column: 05 gives 06.
        assertEquals("06", dao.generateNextCode(report("102")));
        TableValueDto table = report("101");
        insert("TB_TBQK", "ZZJGDM", "911101050002", "BGQ", "2024", "BH", "101", "CODE", "0012");
        // The code length is set on the DTO only. With a width of 4, 0012 is followed by 0013,
        // padded with zeros.
        table.setCodeLength("4");
        assertEquals("0013", dao.generateNextCode(table));
    }
}
