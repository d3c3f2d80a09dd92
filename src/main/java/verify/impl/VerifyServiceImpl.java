/*
 * Implements VerifyService over DcdxTableDao, mostly by passing calls straight through.
 * deleteRecord clears related data after the main delete. canEnter gates entry on a prerequisite
 * table's level and status. submitRecord generates a code, inserts a new row and reports the
 * outcome as a string tag. buildVerifyIntent wraps the values for the batch-verify service.
 */
package verify.impl;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import de.DcdxTableDao;
import verify.VerifyService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VerifyServiceImpl implements VerifyService {
    DcdxTableDao dao;
    /**
     * Extra name under which buildVerifyIntent stores the values parcelable; the constructor fixes
     * it to "DCDX_KEY".
     */
    String extraKey;

    public VerifyServiceImpl() {
        this.extraKey = "DCDX_KEY";
        this.dao = new DcdxTableDao();
    }

    @Override
    public boolean deleteRecord(TableValueDto dto) {
        // The three clean-up calls always run; only the returned flag depends on deleted > 0.
        final long deleted = dao.deleteTbqkRecord(dto);
        dao.clearCjData(dto);
        dao.deleteYcwData(dto);
        dao.deleteBlockOpen(dto);
        return deleted > 0;
    }

    @Override
    public String queryByKey(String key) {
        return dao.getSignInfo(key);
    }

    @Override
    public void updateFields(String value, String dcdxxtm, String cbm, String fieldName) {
        dao.updateColumn(value, dcdxxtm, cbm, fieldName);
    }

    @Override
    public List<TableValueDto> queryList(ContentValues values) {
        return dao.getTableValuesByDctype(values);
    }

    @Override
    public ContentValues prepareValues(ContentValues values) {
        return dao.getTableTitle(values);
    }

    @Override
    public void updateState(String dcdxxtm, String cjbm, String fieldInfo) {
        dao.resetReportStatus(dcdxxtm, cjbm, fieldInfo);
    }

    @Override
    public boolean canEnter(TableValueDto dto) {
        boolean result = true;
        final String serial = dto.getSerial();
        // A serial that StringUtils.isEmpty accepts skips the check and allows entry.
        if (!StringUtils.isEmpty(serial)) {
            String code = dto.getDcdxCode();
            // The prerequisite row is looked up by serial and the DTO's code; a null result would
            // throw on the next line.
            TableValueDto tableValueDto = dao.findTableValue(serial, code);
            // Level "2" blocks only status "0", level "21" allows only status "2", and any other
            // level allows entry. For example, level "21" with status "1" gives false.
            if ("2".equals(tableValueDto.getTableLevel())) {
                if ("0".equals(tableValueDto.getTableStatus())) {
                    result = false;
                }
            } else if ("21".equals(tableValueDto.getTableLevel())) {
                if (!"2".equals(tableValueDto.getTableStatus())) result = false;
            }
        }
        return result;
    }

    @Override
    public String submitRecord(TableValueDto dto, ContentValues values) {
        String result = "0";
        final String code = dao.generateNextCode(dto);
        // When the code fails StringUtils.isNotEmpty, "0" is returned; addItem reports it as the data limit
        // being reached.
        if (StringUtils.isNotEmpty(code)) {
            // From here the default is "-1", so a failed insert can be told apart from an empty
            // code.
            result = "-1";
            final ContentValues contentValues = TableValueDto.toCheckValues(dto, values);
            // New rows start with TBZT and SBZT both "0".
            contentValues.put("TBZT", "0");
            contentValues.put("SBZT", "0");
            // For table type "2", the new DCDXXTM is the current one with the generated code
            // appended: "A01" plus "003" gives "A01003". A missing DCDXXTM yields "null003".
            if ("2".equals(dto.getTableType())) {
                String id = values.getAsString("DCDXXTM");
                contentValues.put("DCDXXTM", id + code);
            }
            if (dao.insertTbqk(contentValues)) {
                result = "1";
            }
        }
        return result;
    }

    @Override
    public Intent buildVerifyIntent(ContentValues values) {
        Bundle extras = new Bundle();
        extras.putString("VERIFYANDSKIP_KEY", "DCDX_BATCHVERIFY");
        extras.putParcelable(extraKey, values);
        // Only an action is set here; StartServiceTask adds the package before calling
        // startService.
        Intent intent = new Intent("com.jalroria.android.report.app.service");
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public boolean isAllCompleted(ContentValues values) {
        return  dao.isAllCompleted(values);
    }
}
