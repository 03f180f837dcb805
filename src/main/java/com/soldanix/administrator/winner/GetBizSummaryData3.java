/*
 * Holds one business-summary row of seven text fields: a date range, business and bv values,
 * project type, and the project's district and tehsil. Values are stored as given by the full
 * constructor or setters and returned unchanged by getters, with no parsing or checks.
 */
package com.soldanix.administrator.winner;

public class GetBizSummaryData3 {
    String formdate,todate;
    String bussiness;
    String bv;
    String projecttype;
    String projectdistrict;
    String projecttehsil;

    /**
     * Leaves all seven fields null for setters to fill.
     */
    public GetBizSummaryData3() {

    }

    /**
     * Arguments are stored by position in declaration order, with projectdistrict and
     * projecttehsil last.
     */
    public GetBizSummaryData3(String formdate, String todate, String bussiness, String bv, String projecttype, String projectdistrict,String projecttehsil) {
        this.formdate = formdate;
        this.todate = todate;
        this.bussiness = bussiness;
        this.bv = bv;
        this.projecttype = projecttype;
        this.projectdistrict = projectdistrict;
        this.projecttehsil = projecttehsil;
    }

    public String getBussiness() {
        return bussiness;
    }

    public String getBv() {
        return bv;
    }

    public String getFormdate() {
        return formdate;
    }

    public String getProjectdistrict() {
        return projectdistrict;
    }

    public String getProjecttehsil() {
        return projecttehsil;
    }

    public String getProjecttype() {
        return projecttype;
    }

    public String getTodate() {
        return todate;
    }

    public void setBussiness(String bussiness) {
        this.bussiness = bussiness;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public void setFormdate(String formdate) {
        this.formdate = formdate;
    }

    public void setProjectdistrict(String projectdistrict) {
        this.projectdistrict = projectdistrict;
    }

    public void setProjecttehsil(String projecttehsil) {
        this.projecttehsil = projecttehsil;
    }

    public void setProjecttype(String projecttype) {
        this.projecttype = projecttype;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }
}
