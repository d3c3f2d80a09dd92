package com.jalroria.android.mireNorLibrary.dbManager.dto;

/**
 * One level of the table id: the characters [start, end) of TABLE_ID that hold that level's
 * code. DcdxTableDao.getLevelRanges builds them from the level rules; TableValueDto.incrementCode
 * reads them.
 */
public class LevelRange {

    int level;
    int start;
    int end;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
