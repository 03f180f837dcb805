/*
 * Carries one sale or business entry as seventeen text fields: a from/to date range, business and
 * bv values, project type, plan, tax figures, customer and member details and two dates. The full
 * constructor takes the values in field declaration order. The empty constructor plus setters fill
 * them piecemeal, and getters return them unchanged.
 */
package com.soldanix.administrator.winner;

public class GetBizSummaryData2 {
    /**
     * Both range ends are plain strings; no date format or ordering between them is enforced.
     */
    String formdate,todate;
    String bussiness;
    String bv;
    String projecttype;
    String Plan;
    String Taxable;
    String Taxamount;
    String InvestmentAmount;
    String CVBV;
    String SaleType;
    /**
     * Date and ActualDate are separate text fields; nothing here keeps them consistent.
     */
    String Date;
    String CustomerID;
    String CustomerName;
    String MemberType;
    String BizType;
    String ActualDate;

    public GetBizSummaryData2() {
    }

    /**
     * Seventeen String parameters are taken by position, so callers must follow this exact order,
     * and a swap still compiles.
     */
    public GetBizSummaryData2(String formdate, String todate, String bussiness, String bv, String projecttype, String plan, String taxable, String taxamount,
                              String investmentAmount, String CVBV, String saleType, String date, String customerID, String customerName, String memberType, String bizType,
                              String actualDate) {
        this.formdate = formdate;
        this.todate = todate;
        this.bussiness = bussiness;
        this.bv = bv;
        this.projecttype = projecttype;
        this.Plan = plan;
        this.Taxable = taxable;
        this.Taxamount = taxamount;
        this.InvestmentAmount = investmentAmount;
        // The parameter has the same name as the field, so this. is required; without it the
        // parameter would be assigned to itself and the field would stay null.
        this.CVBV = CVBV;
        this.SaleType = saleType;
        this.Date = date;
        this.CustomerID = customerID;
        this.CustomerName = customerName;
        this.MemberType = memberType;
        this.BizType = bizType;
        this.ActualDate = actualDate;
    }

    /**
     * Getters return stored references unchanged, null for anything never set.
     */
    public String getActualDate() {
        return ActualDate;
    }

    public String getBizType() {
        return BizType;
    }

    public String getBussiness() {
        return bussiness;
    }

    public String getBv() {
        return bv;
    }

    public String getCVBV() {
        return CVBV;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getDate() {
        return Date;
    }

    public String getFormdate() {
        return formdate;
    }

    public String getInvestmentAmount() {
        return InvestmentAmount;
    }

    public String getMemberType() {
        return MemberType;
    }

    public String getPlan() {
        return Plan;
    }

    public String getProjecttype() {
        return projecttype;
    }

    public String getSaleType() {
        return SaleType;
    }

    public String getTaxable() {
        return Taxable;
    }

    public String getTaxamount() {
        return Taxamount;
    }

    public String getTodate() {
        return todate;
    }

    /**
     * Setters overwrite a single field with no checks.
     */
    public void setActualDate(String actualDate) {
        ActualDate = actualDate;
    }

    public void setBizType(String bizType) {
        BizType = bizType;
    }

    public void setBussiness(String bussiness) {
        this.bussiness = bussiness;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public void setCVBV(String CVBV) {
        this.CVBV = CVBV;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setFormdate(String formdate) {
        this.formdate = formdate;
    }

    public void setInvestmentAmount(String investmentAmount) {
        InvestmentAmount = investmentAmount;
    }

    public void setMemberType(String memberType) {
        MemberType = memberType;
    }

    public void setPlan(String plan) {
        Plan = plan;
    }

    public void setProjecttype(String projecttype) {
        this.projecttype = projecttype;
    }

    public void setSaleType(String saleType) {
        SaleType = saleType;
    }

    public void setTaxable(String taxable) {
        Taxable = taxable;
    }

    public void setTaxamount(String taxamount) {
        Taxamount = taxamount;
    }

    /**
     * Accepts null and leaves the other fields as they were.
     */
    public void setTodate(String todate) {
        this.todate = todate;
    }
}
