/*
 * Holds one member record of eight text fields: introducer id and name, member id and name,
 * mobile, current level, that level's incentive percent and address. The full constructor stores
 * them in declaration order. Getters and setters pass the strings through unchanged, so the
 * percent stays text and is never parsed.
 */
package com.soldanix.administrator.winner;

public class GetBizSummaryData4 {
    String IntroID;
    String IntroName;
    String MemberID;
    String MemberName;
    String Mobile;
    String CurrentLevel;
    String CurrentLevelIncentivePercent;
    String Address;

    public GetBizSummaryData4() {
    }

    /**
     * Parameter names differ from the fields only in case, so plain assignments reach the fields
     * without this.
     */
    public GetBizSummaryData4(String introID, String introName, String memberID, String memberName, String mobile, String currentLevel,String currentLevelIncentivePercent,String address) {
        IntroID = introID;
        IntroName = introName;
        MemberID = memberID;
        MemberName = memberName;
        Mobile = mobile;
        CurrentLevel = currentLevel;
        CurrentLevelIncentivePercent = currentLevelIncentivePercent;
        Address = address;
    }

    public String getAddress() {
        return Address;
    }

    public String getCurrentLevel() {
        return CurrentLevel;
    }

    public String getCurrentLevelIncentivePercent() {
        return CurrentLevelIncentivePercent;
    }

    public String getIntroID() {
        return IntroID;
    }

    public String getIntroName() {
        return IntroName;
    }

    public String getMemberID() {
        return MemberID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public String getMobile() {
        return Mobile;
    }

    /**
     * Setters accept any string or null with no checks.
     */
    public void setAddress(String address) {
        Address = address;
    }

    public void setCurrentLevel(String currentLevel) {
        CurrentLevel = currentLevel;
    }

    public void setCurrentLevelIncentivePercent(String currentLevelIncentivePercent) {
        CurrentLevelIncentivePercent = currentLevelIncentivePercent;
    }

    public void setIntroID(String introID) {
        IntroID = introID;
    }

    public void setIntroName(String introName) {
        IntroName = introName;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
