/*
 * Holds one business-summary record as fifteen text fields. They are filled either all at once by
 * the full constructor or one by one through setters after the empty constructor, and read back
 * through getters. No field is parsed, checked or derived from another, so amounts, percentages,
 * month and year stay whatever strings the caller supplied, null included.
 */
package com.soldanix.administrator.winner;

public class GetBizSummaryData1 {
    /**
     * Fields are package-private, so classes in this package can read or write them directly,
     * bypassing the accessors.
     */
    String AgentId;
    String AgentLevel;
    String AgentLevelPer;
    String ClosingMonth;
    String ClosingYear;
    String NetPaybleAmount;
    String NetPaybleAmountFP;
    String PaybleAmount;
    String PaybleAmountFP;
    String PersonalSale;
    String PreBalPayableFP;
    String StatementID;
    String TeamSale;
    String TotalIncentiveAmountFP;
    String TotalSaleValueFP;

    /**
     * Leaves every field null until setters fill it.
     */
    public GetBizSummaryData1() {
    }

    /**
     * Parameter order differs from field order. closingMonth and closingYear come second and
     * third, netPaybleAmountFP precedes paybleAmount, and netPaybleAmount follows paybleAmountFP.
     * All fifteen are Strings passed by position, so a swapped argument compiles and lands
     * silently in the wrong field.
     */
    public GetBizSummaryData1(String agentId,String closingMonth,String closingYear, String agentLevel,String agentLevelPer,String personalSale,String netPaybleAmountFP, String paybleAmount,String paybleAmountFP,String netPaybleAmount,String preBalPayableFP,String statementID,String teamSale,String totalIncentiveAmountFP,String totalSaleValueFP) {
        this.AgentId = agentId;
        this.ClosingMonth = closingMonth;
        this.ClosingYear = closingYear;
        this.AgentLevel = agentLevel;
        this.AgentLevelPer = agentLevelPer;
        this.PersonalSale = personalSale;
        this.NetPaybleAmountFP = netPaybleAmountFP;
        this.PaybleAmount = paybleAmount;
        this.PaybleAmountFP = paybleAmountFP;
        this.NetPaybleAmount = netPaybleAmount;
        this.PreBalPayableFP = preBalPayableFP;
        this.StatementID = statementID;
        this.TeamSale = teamSale;
        this.TotalIncentiveAmountFP = totalIncentiveAmountFP;
        this.TotalSaleValueFP = totalSaleValueFP;
    }

    /**
     * Each getter returns the stored reference as it is, null when neither the constructor nor a
     * setter supplied it.
     */
    public String getAgentId() {
        return AgentId;
    }

    public String getAgentLevel() {
        return AgentLevel;
    }

    public String getAgentLevelPer() {
        return AgentLevelPer;
    }

    public String getClosingMonth() {
        return ClosingMonth;
    }

    public String getClosingYear() {
        return ClosingYear;
    }

    public String getNetPaybleAmount() {
        return NetPaybleAmount;
    }

    public String getNetPaybleAmountFP() {
        return NetPaybleAmountFP;
    }

    public String getPaybleAmount() {
        return PaybleAmount;
    }

    public String getPaybleAmountFP() {
        return PaybleAmountFP;
    }

    public String getPersonalSale() {
        return PersonalSale;
    }

    public String getPreBalPayableFP() {
        return PreBalPayableFP;
    }

    public String getStatementID() {
        return StatementID;
    }

    public String getTeamSale() {
        return TeamSale;
    }

    public String getTotalIncentiveAmountFP() {
        return TotalIncentiveAmountFP;
    }

    public String getTotalSaleValueFP() {
        return TotalSaleValueFP;
    }

    /**
     * Each setter replaces one field with no validation and leaves the other fourteen untouched,
     * so a partly filled record is possible.
     */
    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    public void setAgentLevel(String agentLevel) {
        AgentLevel = agentLevel;
    }

    public void setAgentLevelPer(String agentLevelPer) {
        AgentLevelPer = agentLevelPer;
    }

    public void setClosingMonth(String closingMonth) {
        ClosingMonth = closingMonth;
    }

    public void setClosingYear(String closingYear) {
        ClosingYear = closingYear;
    }

    public void setNetPaybleAmount(String netPaybleAmount) {
        NetPaybleAmount = netPaybleAmount;
    }

    public void setNetPaybleAmountFP(String netPaybleAmountFP) {
        NetPaybleAmountFP = netPaybleAmountFP;
    }

    public void setPaybleAmount(String paybleAmount) {
        PaybleAmount = paybleAmount;
    }

    public void setPaybleAmountFP(String paybleAmountFP) {
        PaybleAmountFP = paybleAmountFP;
    }

    public void setPersonalSale(String personalSale) {
        PersonalSale = personalSale;
    }

    public void setPreBalPayableFP(String preBalPayableFP) {
        PreBalPayableFP = preBalPayableFP;
    }

    public void setStatementID(String statementID) {
        StatementID = statementID;
    }

    public void setTeamSale(String teamSale) {
        TeamSale = teamSale;
    }

    public void setTotalIncentiveAmountFP(String totalIncentiveAmountFP) {
        TotalIncentiveAmountFP = totalIncentiveAmountFP;
    }

    /**
     * Like every setter here, this accepts null or an empty string unchanged.
     */
    public void setTotalSaleValueFP(String totalSaleValueFP) {
        TotalSaleValueFP = totalSaleValueFP;
    }
}
