/*
 * Cursor mapper that turns each cursor row into a DcdxDcidDto, looking up its five columns by
 * name, and appends it to the list supplied by DcidQuery. rawQuery only delegates to readRows.
 */
package dcdx.query;

import android.database.Cursor;

import com.jalroria.android.commonlibrary.db.CursorMapper;

import dcdx.model.DcdxDcidDto;

import java.util.List;

class DcidRowReader implements CursorMapper {
    final DcidQuery owner;
    final List rows;

    DcidRowReader(DcidQuery owner, List rows) {
        this.owner = owner;
        this.rows = rows;
    }

    public List<DcdxDcidDto> readRows(Cursor cursor) {
        // Reads from the cursor's current position to the end, and the rows are added to the
        // existing list rather than replacing it.
        while (cursor.moveToNext()) {
            DcdxDcidDto dcdxDcidDto = new DcdxDcidDto();
            dcdxDcidDto.setDcid(cursor.getString(cursor.getColumnIndex("DCID")));
            dcdxDcidDto.setDcDescribe(cursor.getString(cursor.getColumnIndex("DC_CN_DESCRIBE")));
            dcdxDcidDto.setDcidVal(cursor.getString(cursor.getColumnIndex("DCID_VAL")));
            dcdxDcidDto.setDcidLevel(cursor.getString(cursor.getColumnIndex("DCID_LEVEL")));
            dcdxDcidDto.setViewNext(cursor.getString(cursor.getColumnIndex("VIEW_NEXT")));
            rows.add(dcdxDcidDto);
        }
        // Returns the same list object it was constructed with, now holding the new rows.
        return rows;
    }

    @Override
    public Object rawQuery(Cursor cursor) {
        return readRows(cursor);
    }
}
