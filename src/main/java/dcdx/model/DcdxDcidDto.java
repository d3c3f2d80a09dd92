/*
 * Plain holder for one DCID row that DcidRowReader fills from the query's five columns. Only dcid,
 * dcDescribe and viewNext have getters; dcidVal and dcidLevel can be set but are read back only
 * through toString.
 */
package dcdx.model;

public class DcdxDcidDto {
    String dcid;
    String dcDescribe;
    String dcidVal;
    String dcidLevel;
    String viewNext;

    public String getDcid() {
        return dcid;
    }

    public void setDcid(String dcid) {
        this.dcid = dcid;
    }

    public String getDcDescribe() {
        return dcDescribe;
    }

    public void setDcDescribe(String dcDescribe) {
        this.dcDescribe = dcDescribe;
    }

    public String getViewNext() {
        return viewNext;
    }

    public void setDcidVal(String dcidVal) {
        this.dcidVal = dcidVal;
    }

    public void setDcidLevel(String dcidLevel) {
        this.dcidLevel = dcidLevel;
    }

    public void setViewNext(String viewNext) {
        this.viewNext = viewNext;
    }

    @Override
    public String toString() {
        // Each field is labelled with its column name from the DCID query and quoted, so a null
        // field prints as 'null' inside the quotes.
        return "DCDX_DCID_DTO{" +
                "DCID='" + dcid + '\'' +
                ", DC_CN_DESCRIBE='" + dcDescribe + '\'' +
                ", DCID_VAL='" + dcidVal + '\'' +
                ", DCID_LEVEL='" + dcidLevel + '\'' +
                ", VIEW_NEXT='" + viewNext + '\'' +
                '}';
    }
}
