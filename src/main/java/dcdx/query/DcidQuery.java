/*
 * Reads the DCID rows whose JB is '2' and whose VIEW_NEXT is neither null nor empty, ordered
 * numerically by DCID_VAL. DcidRowReader turns each row into a DcdxDcidDto.
 */
package dcdx.query;

import java.util.ArrayList;
import java.util.List;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import dcdx.model.DcdxDcidDto;

public class DcidQuery {
    private AppDatabase database = AppDatabase.getInstance();
    String sql = "SELECT DCID,DC_CN_DESCRIBE,DCID_VAL,DCID_LEVEL,VIEW_NEXT FROM TB_PDA_DCDX_DCID WHERE JB = '2' AND VIEW_NEXT IS NOT NULL AND VIEW_NEXT !='' ORDER BY CAST (DCID_VAL AS NUMBER)";
    public List<DcdxDcidDto> queryDcids() {
        List<DcdxDcidDto> list = new ArrayList<>();
        // The mapper's return value is ignored; the rows arrive through the list that the reader
        // appends to.
        database.queryMapped(sql, null, new DcidRowReader(this, list));
        return list;
    }
}
