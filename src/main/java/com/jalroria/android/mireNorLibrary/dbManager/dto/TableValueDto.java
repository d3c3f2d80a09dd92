/*
 * Holds one report table's row as plain string fields and moves it between three forms: an Android
 * Parcel, ContentValues keyed by database column names, and back into an object. The Parcel
 * constructor and writeToParcel must keep the same field order, and CREATOR hands parcel reading
 * to TableValueDtoCreator. toContentValues and toCheckValues build fresh maps from the getters,
 * while fromContentValues fills a new instance through the setters. incrementCode cuts the table
 * id into fixed character ranges and records the deepest non-zero one in segmentIndex and serial.
 */
package com.jalroria.android.mireNorLibrary.dbManager.dto;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TableValueDto implements Parcelable {

    /**
     * Android finds the Parcelable factory through this public static field; TableValueDtoCreator
     * calls the protected Parcel constructor, which it can reach because both classes share this
     * package.
     */
    public static final Parcelable.Creator<TableValueDto> CREATOR = new TableValueDtoCreator();
    /**
     * Digit string that incrementCode cuts into segments by LevelRange positions; it is replaced
     * by "000000" when a segment can't be parsed.
     */
    String tableId;
    String tableType;
    String tableLevel;
    String code;
    String reportId;
    String describe;

    String allFlag;

    String enable;
    String mainTable;
    String codeLength;
    String cognateField;
    String projectId;
    // 填报状态
    String tableStatus;
    // 上报状态
    String reportStatus;
    String dcdxCode;
    String organizationCode;
    String changePeriod;
    String dcType;
    String dcId;
    String cnDescribe;


    /**
     * One-based number of the segment chosen by incrementCode; it has no getter here and travels
     * only through the Parcel.
     */
    int segmentIndex;


    /**
     * Prefix built by incrementCode: the id up to the chosen segment with the rest replaced by
     * zeros, or empty when segment one is chosen.
     */
    String serial;
    String tbDcdxCode;
    String tableTitle;
    String verifyType;

    /**
     * Empty instance used by fromContentValues; every field starts null and segmentIndex starts at
     * 0.
     */
    public TableValueDto() {

    }

    public String getCnDescribe() {
        return cnDescribe;
    }


    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setCnDescribe(String cnDescribe) {
        this.cnDescribe = cnDescribe;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with segmentIndex second as an
     * int; reordering either side alone shifts every later value into the wrong field.
     */
    protected TableValueDto(Parcel in) {
        tableId = in.readString();
        segmentIndex = in.readInt();
        tableType = in.readString();
        tableLevel = in.readString();
        code = in.readString();
        reportId = in.readString();
        describe = in.readString();
        mainTable = in.readString();
        codeLength = in.readString();
        cognateField = in.readString();
        serial = in.readString();
        dcdxCode = in.readString();
        organizationCode = in.readString();
        changePeriod = in.readString();
        dcType = in.readString();
        dcId = in.readString();
        tableTitle = in.readString();
        projectId = in.readString();
        tableStatus = in.readString();
        reportStatus = in.readString();
        enable = in.readString();
        allFlag = in.readString();
        tbDcdxCode = in.readString();
        verifyType = in.readString();
        cnDescribe = in.readString();
    }


    /**
     * Builds a new map for the check record from the item's status and identity fields plus the
     * TJJG and TJJGJB values of rtn. rtn is only read and must not be null, and a key missing from
     * rtn is stored with a null value.
     */
    public static ContentValues toCheckValues(TableValueDto item, ContentValues rtn) {
        ContentValues values = new ContentValues();
        values.put("BH", item.getCode());
        values.put("TBZT", item.getTableStatus());
        values.put("SBZT", item.getReportStatus());
        values.put("DCDXXTM", item.getDcdxCode());
        values.put("ZZJGDM", item.getOrganizationCode());
        values.put("BGQ", item.getChangePeriod());
        values.put("VERIFY_TYPE", item.getVerifyType());
        values.put("TJJG", rtn.getAsString("TJJG"));
        values.put("TJJGJB", rtn.getAsString("TJJGJB"));
        return values;
    }

    /**
     * Maps the item to table columns for a write. The description goes into DESCRIBE, CN_DESCRIBE
     * and ZWQC alike, projectId is stored under DCDXXTM and dcdxCode under DCDXXTM_DCDX, and
     * enable, allFlag, tbDcdxCode, verifyType, cnDescribe, serial and segmentIndex are not
     * written.
     */
    public static ContentValues toContentValues(TableValueDto item, boolean changeReport) {
        ContentValues values = new ContentValues();
        values.put("TABLE_ID", item.getTableId());
        values.put("TABLE_TYPE", item.getTableType());
        values.put("TABLE_LEVEL", item.getTableLevel());
        values.put("DESCRIBE", item.getDescribe());
        values.put("CN_DESCRIBE", item.getDescribe());
        values.put("ZWQC", item.getDescribe());
        values.put("BH", item.getCode());
        values.put("REPORTID", item.getReportId());
        values.put("MAIN_TB", item.getMainTable());
        values.put("COGNATE_FIELD", item.getCognateField());
        values.put("CODE_LENGTH", item.getCodeLength());
        values.put("DCDXXTM", item.getProjectId());
        values.put("TBZT", item.getTableStatus());
        values.put("SBZT", item.getReportStatus());
        values.put("DCDXXTM_DCDX", item.getDcdxCode());
        values.put("ZZJGDM", item.getOrganizationCode());
        values.put("DCTYPE", item.getDcType());
        values.put("DCID", item.getDcId());
        values.put("BGQ", item.getChangePeriod());
        values.put("TITLET", item.getTableTitle());
        // CHANGE_REPORT is always present as a Boolean, so the column is written whether or not
        // the flag is set.
        if (changeReport) {
            values.put("CHANGE_REPORT", true);
        } else {
            values.put("CHANGE_REPORT", false);
        }
        return values;
    }

    /**
     * Builds an item from a row, with keys that differ from toContentValues: projectId comes from
     * XMID, dcdxCode from DCDXXTM, and the flags from ENABLE, ALLD and TBDCDXXTM. A missing key
     * leaves that field null, and serial and segmentIndex keep their defaults.
     */
    public static TableValueDto fromContentValues(ContentValues values) {
        TableValueDto item = new TableValueDto();
        item.setTableId(values.getAsString("TABLE_ID"));
        item.setTableType(values.getAsString("TABLE_TYPE"));
        item.setTableLevel(values.getAsString("TABLE_LEVEL"));
        item.setDescribe(values.getAsString("DESCRIBE"));
        item.setCnDescribe(values.getAsString("CN_DESCRIBE"));
        item.setCode(values.getAsString("BH"));
        item.setReportId(values.getAsString("REPORTID"));
        item.setMainTable(values.getAsString("MAIN_TB"));
        item.setCognateField(values.getAsString("COGNATE_FIELD"));
        item.setCodeLength(values.getAsString("CODE_LENGTH"));
        item.setProjectId(values.getAsString("XMID"));
        item.setTableStatus(values.getAsString("TBZT"));
        item.setReportStatus(values.getAsString("SBZT"));
        item.setEnable(values.getAsString("ENABLE"));
        item.setAllFlag(values.getAsString("ALLD"));
        item.setTbDcdxCode(values.getAsString("TBDCDXXTM"));
        item.setDcdxCode(values.getAsString("DCDXXTM"));
        item.setOrganizationCode(values.getAsString("ZZJGDM"));
        item.setDcType(values.getAsString("DCTYPE"));
        item.setDcId(values.getAsString("DCID"));
        item.setChangePeriod(values.getAsString("BGQ"));
        item.setTableTitle(values.getAsString("TITLET"));
        item.setVerifyType(values.getAsString("VERIFY_TYPE"));
        return item;
    }

    /**
     * Updates and returns the same item, setting segmentIndex and serial from the digits of its
     * table id. Zero segments are skipped, and the first non-zero segment after segment one wins.
     * For example, id "120300" with ranges 0-2, 2-4 and 4-6: the last pair is 00 and the middle is
     * 03, so segmentIndex becomes 2 and serial becomes "12" plus four zeros, "120000". An empty
     * list leaves the item unchanged.
     */
    public static TableValueDto incrementCode(TableValueDto tableValueDto, List<LevelRange> segmentList) {
        String tableId = tableValueDto.getTableId();
        // Walk the segments from the last one; the first non-zero segment sets the serial prefix
        for (int i = segmentList.size() - 1; i >= 0; i--) {
            LevelRange segment = segmentList.get(i);
            int start = segment.getStart();
            int end = segment.getEnd();
            try {
                long digits = Long.parseLong(tableId.substring(start, end));
                // Segment one ends the walk either way: it sets index 1 and an empty serial
                // whether or not its digits are zero.
                if (digits == 0l || i == 0) {
                    if (i == 0) {
                        tableValueDto.setSegmentIndex(i + 1);
                        tableValueDto.setSerial("");
                    }
                } else {
                    tableValueDto.setSegmentIndex(i + 1);
                    String zeros = "";
                    // Pads with as many zeros as there are characters from start to the end of the
                    // id, so serial always has the id's full length.
                    for (int j = 0; j < tableId.length() - start; j++) {
                        zeros += "0";
                    }
                    String serialZero = tableId.substring(0, start) + zeros;
                    tableValueDto.setSerial(serialZero);
                    break;
                }
            } catch (Exception e) {
                tableValueDto.setTableId("000000");
                tableValueDto.setSegmentIndex(1);
                tableValueDto.setSerial("");
            }
        }
        return tableValueDto;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public String getTableLevel() {
        return tableLevel;
    }

    public void setTableLevel(String tableLevel) {
        this.tableLevel = tableLevel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMainTable() {
        return mainTable;
    }

    public void setMainTable(String mainTable) {
        this.mainTable = mainTable;
    }

    public String getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(String codeLength) {
        this.codeLength = codeLength;
    }

    public String getCognateField() {
        return cognateField;
    }

    public void setCognateField(String cognateField) {
        this.cognateField = cognateField;
    }

    public String getDcdxCode() {
        return dcdxCode;
    }

    public void setDcdxCode(String dcdxCode) {
        this.dcdxCode = dcdxCode;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getChangePeriod() {
        return changePeriod;
    }

    public void setChangePeriod(String changePeriod) {
        this.changePeriod = changePeriod;
    }

    public String getDcType() {
        return dcType;
    }

    public void setDcType(String dcType) {
        this.dcType = dcType;
    }

    public String getDcId() {
        return dcId;
    }

    public void setDcId(String dcId) {
        this.dcId = dcId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTableStatus() {
        return tableStatus;
    }

    public void setTableStatus(String tableStatus) {
        this.tableStatus = tableStatus;
    }

    public String getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getAllFlag() {
        return allFlag;
    }

    public void setAllFlag(String all_d) {
        this.allFlag = all_d;
    }

    public String getTbDcdxCode() {
        return tbDcdxCode;
    }

    public void setTbDcdxCode(String tbDcdxCode) {
        this.tbDcdxCode = tbDcdxCode;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tableId);
        dest.writeInt(segmentIndex);
        dest.writeString(tableType);
        dest.writeString(tableLevel);
        dest.writeString(code);
        dest.writeString(reportId);
        dest.writeString(describe);
        dest.writeString(mainTable);
        dest.writeString(codeLength);
        dest.writeString(cognateField);
        dest.writeString(serial);
        dest.writeString(dcdxCode);
        dest.writeString(organizationCode);
        dest.writeString(changePeriod);
        dest.writeString(dcType);
        dest.writeString(dcId);
        dest.writeString(tableTitle);
        dest.writeString(projectId);
        dest.writeString(tableStatus);
        dest.writeString(reportStatus);
        dest.writeString(enable);
        dest.writeString(allFlag);
        dest.writeString(tbDcdxCode);
        dest.writeString(verifyType);
        dest.writeString(cnDescribe);
    }

    /**
     * The unit a group counts its items in. No column of the report list carries one, so this is
     * null and the dialog counts in its default unit.
     */
    public String getUnit() {
        return null;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
}
