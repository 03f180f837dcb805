/*
 * Holds ten strings given to the constructor and returns each one unchanged through its own
 * getter; nothing is parsed or checked, so the totals stay text and a null argument comes back as
 * null.
 */
package com.soldanix.administrator.winner;

public class GetBizSummaryData5 {

    /**
     * Fields have package access and are not final, so code in this package can read or replace
     * them directly even though the class offers no setters.
     */
    String MemberID;
    String MemberName;
    String IncentiveLevel;
    String Mobile;
    String Introducer;
    String IntroducerName;
    String SponserId;
    String LEVEL;
    String TotalBizTotal;
    String TotalSalesTotal;

    /**
     * Arguments are taken by position in this order; since all ten are strings, two of them passed
     * in swapped order still compile.
     */
    public GetBizSummaryData5(String memberID, String memberName, String incentiveLevel, String mobile, String introducer, String introducerName,
                              String sponserId, String LEVEL, String totalBizTotal, String totalSalesTotal) {
        this.MemberID = memberID;
        this.MemberName = memberName;
        this.IncentiveLevel = incentiveLevel;
        this.Mobile = mobile;
        this.Introducer = introducer;
        this.IntroducerName = introducerName;
        this.SponserId = sponserId;
        this.LEVEL = LEVEL;
        this.TotalBizTotal = totalBizTotal;
        this.TotalSalesTotal = totalSalesTotal;
    }

    public String getMemberID() {
        return MemberID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public String getIncentiveLevel() {
        return IncentiveLevel;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getIntroducer() {
        return Introducer;
    }

    public String getIntroducerName() {
        return IntroducerName;
    }

    public String getSponserId() {
        return SponserId;
    }

    public String getLEVEL() {
        return LEVEL;
    }

    public String getTotalBizTotal() {
        return TotalBizTotal;
    }

    public String getTotalSalesTotal() {
        return TotalSalesTotal;
    }
}
