// Stand-in for the company's server data (see WinnerServer): the members, their purchases and
// payouts, clubs, branches, places, stores and documents of stubs/seed.json, and every answer
// computed from them.
package winnerstub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinnerData {
    private final List<JSONObject> members = new ArrayList<>();
    private JSONObject seed;

    void load(JSONObject seed) throws JSONException {
        this.seed = seed;
        members.clear();
        JSONArray m = seed.getJSONArray("members");
        for (int i = 0; i < m.length(); i++) {
            members.add(m.getJSONObject(i));
        }
    }

    public JSONObject member(String id) {
        for (JSONObject m : members) {
            if (m.optString("MemberID").equals(id == null ? null : id.trim())) {
                return m;
            }
        }
        return null;
    }

    private List<JSONObject> recruits(String id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : members) {
            if (m.optString("IntroducerID").equals(id)) {
                out.add(m);
            }
        }
        return out;
    }

    private List<JSONObject> list(String key) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    /** Sum of one purchase field over the member and everyone below him. */
    private double team(String id, String field) throws JSONException {
        double sum = 0;
        for (JSONObject p : list("purchases")) {
            if (p.optString("MemberID").equals(id)) {
                sum += p.getDouble(field);
            }
        }
        for (JSONObject r : recruits(id)) {
            sum += team(r.optString("MemberID"), field);
        }
        return sum;
    }

    private String branchName(String code) throws JSONException {
        for (JSONObject b : list("branches")) {
            if (b.optString("BranchCode").equals(code)) {
                return b.optString("BranchName");
            }
        }
        return "";
    }

    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }

    public JSONArray dashBoard(String id) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject m = member(id);
        if (m == null) {
            return out;
        }
        String introducer = m.optString("IntroducerID");
        JSONObject intro = member(introducer);
        JSONObject o = new JSONObject();
        o.put("State", m.optString("State"));
        o.put("District", m.optString("District"));
        o.put("PinCode", m.optString("PinCode"));
        o.put("Gender", m.optString("Gender"));
        o.put("MemberID", m.optString("MemberID"));
        o.put("MemberName", m.optString("MemberName"));
        o.put("FathersName", m.optString("FathersName"));
        o.put("CurrentLevel", m.optString("CurrentLevel"));
        o.put("JoiningDate", m.optString("JoiningDate"));
        o.put("Address", m.optString("Address"));
        o.put("Mobile", m.optString("Mobile"));
        o.put("SocietyMemberID", m.optString("SocietyMemberID"));
        o.put("PanNo", m.optString("PanNo"));
        o.put("BranchName", branchName(m.optString("BranchCode")));
        o.put("TotalBusinessTeam", number(team(id, "CVBV")));
        o.put("TotalSaleValueTeam", number(team(id, "Investment")));
        o.put("Pwd", m.optString("Pwd"));
        o.put("Column1", m.optString("Photo"));
        o.put("Column2", m.optString("Idproof"));
        o.put("Column3", m.optString("AddressProof"));
        o.put("Column4", m.optString("EmailID"));
        o.put("msg", "");
        o.put("IntroducerID", intro == null ? "" : introducer);
        o.put("IntroducerName", intro == null ? "" : intro.optString("MemberName"));
        o.put("NomineeName", m.optString("NomineeName"));
        o.put("NomineeRelation", m.optString("NomineeRelation"));
        o.put("BankName", m.optString("BankName"));
        o.put("BankAccNo", m.optString("BankAccNo"));
        o.put("IFSCCode", m.optString("IFSCCode"));
        return out.put(o);
    }

    /**
     * Club figures from the member's legs (each direct recruit's team business): the largest leg
     * is the main one, the rest the weaker side.
     */
    private JSONObject club(String id) throws JSONException {
        JSONObject m = member(id);
        if (m == null) {
            return null;
        }
        double main = 0, total = 0;
        for (JSONObject r : recruits(id)) {
            double leg = team(r.optString("MemberID"), "CVBV");
            main = Math.max(main, leg);
            total += leg;
        }
        double other = total - main;
        List<JSONObject> clubs = list("clubs");
        int current = -1;
        for (int i = 0; i < clubs.size(); i++) {
            double target = clubs.get(i).getDouble("TargetValue");
            if (total >= target && other >= 0.3 * target) {
                current = i;
            }
        }
        JSONObject next = clubs.get(Math.min(current + 1, clubs.size() - 1));
        double target = next.getDouble("TargetValue");
        double weak = 0.3 * target;
        JSONObject o = new JSONObject();
        o.put("MemberID", m.optString("MemberID"));
        o.put("MemberName", m.optString("MemberName"));
        o.put("JoiningDate", m.optString("JoiningDate"));
        o.put("Mobile", m.optString("Mobile"));
        o.put("BranchCode", m.optString("BranchCode"));
        o.put("BranchName", branchName(m.optString("BranchCode")));
        o.put("MainSV", number(main));
        o.put("OtherSV", number(other));
        o.put("WeekerPer", number(total == 0 ? 0 : 100 * other / total));
        o.put("NextClub", next.optString("ClubName"));
        o.put("TargetValue", number(target));
        o.put("TargetValue30Per", number(weak));
        o.put("AddInWeekerLeg", number(Math.max(0, weak - other)));
        o.put("AddInMainLeg", number(Math.max(0, target - main - Math.max(other, weak))));
        o.put("ClubName", current < 0 ? "No Club" : clubs.get(current).optString("ClubName"));
        return o;
    }

    public String nearestClub(String id) throws JSONException {
        JSONObject c = club(id);
        if (c == null) {
            return "";
        }
        String[] keys = {"MemberID", "MemberName", "Mobile", "BranchCode", "BranchName", "MainSV", "OtherSV", "NextClub",
                "TargetValue", "TargetValue30Per", "AddInWeekerLeg", "AddInMainLeg"};
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append(sb.length() == 0 ? "" : "_").append(c.optString(k));
        }
        return sb.toString();
    }

    public JSONArray currentClub(String id) throws JSONException {
        JSONObject c = club(id);
        return c == null ? new JSONArray() : new JSONArray().put(new JSONObject().put("ClubName", c.optString("ClubName")));
    }

    public JSONArray nextClub(String id) throws JSONException {
        JSONObject c = club(id);
        if (c == null) {
            return new JSONArray();
        }
        c.remove("ClubName");
        return new JSONArray().put(c);
    }

    /** The agent's statements: incentive at his level's percent on the team sale, 5 % withheld. */
    public JSONArray payout(String id) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject m = member(id);
        if (m == null) {
            return out;
        }
        double per = m.getDouble("IncentivePercent");
        for (JSONObject s : list("payouts")) {
            if (!s.optString("AgentId").equals(id)) {
                continue;
            }
            double personal = s.getDouble("PersonalSale"), teamSale = s.getDouble("TeamSale"), pre = s.getDouble("PreBalPayableFP");
            double payable = teamSale * per / 100, net = payable * 0.95;
            JSONObject o = new JSONObject();
            o.put("AgentId", id);
            o.put("ClosingMonth", s.optString("ClosingMonth"));
            o.put("ClosingYear", s.optString("ClosingYear"));
            o.put("AgentLevel", m.optString("CurrentLevel"));
            o.put("AgentLevelPer", number(per));
            o.put("PersonalSale", number(personal));
            o.put("TeamSale", number(teamSale));
            o.put("PaybleAmount", number(payable));
            o.put("NetPaybleAmount", number(net));
            o.put("StatementID", s.optString("StatementID"));
            o.put("TotalSaleValueFP", number(personal + teamSale));
            o.put("TotalIncentiveAmountFP", number(payable));
            o.put("PreBalPayableFP", number(pre));
            o.put("PaybleAmountFP", number(payable + pre));
            o.put("NetPaybleAmountFP", number(net + pre));
            out.put(o);
        }
        return out;
    }

    public JSONArray selfBusiness(String id) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject m = member(id);
        String branchCode = m == null ? "" : m.optString("BranchCode");
        String branchName = branchName(branchCode);
        for (JSONObject p : list("purchases")) {
            if (!p.optString("MemberID").equals(id)) {
                continue;
            }
            JSONObject o = new JSONObject();
            o.put("Transaction ID", p.optString("TransactionID"));
            o.put("Product Code", p.optString("ProductCode"));
            o.put("transMode", p.optString("transMode"));
            o.put("Product Type", p.optString("ProductType"));
            o.put("Branch Code", branchCode);
            o.put("Branch Name", branchName);
            o.put("Plan", p.optString("Plan"));
            o.put("Taxable", number(p.getDouble("Taxable")));
            o.put("Taxamount", number(p.getDouble("Taxamount")));
            o.put("Investment Amount", number(p.getDouble("Investment")));
            o.put("CV/BV", number(p.getDouble("CVBV")));
            o.put("SaleType", p.optString("SaleType"));
            o.put("Date", p.optString("Date"));
            o.put("Customer ID", p.optString("CustomerID"));
            o.put("Customer Name", p.optString("CustomerName"));
            o.put("Member Type", p.optString("MemberType"));
            o.put("BizType", p.optString("BizType"));
            o.put("ActualDate", p.optString("Date"));
            out.put(o);
        }
        return out;
    }

    public JSONArray stationery() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject d : list("stationery")) {
            out.put(new JSONObject().put("Id", d.optString("Id")).put("URL", d.optString("URL")).put("DocName", d.optString("DocName")));
        }
        return out;
    }

    /** The members below the given one, level by level, down to the given depth. */
    public JSONArray tree(String id, String level) throws JSONException {
        JSONArray out = new JSONArray();
        if (member(id) == null) {
            return out;
        }
        int depth = level == null || level.trim().isEmpty() ? 1 : Integer.parseInt(level.trim());
        List<JSONObject> row = recruits(member(id).optString("MemberID"));
        for (int d = 1; d <= depth && !row.isEmpty(); d++) {
            List<JSONObject> below = new ArrayList<>();
            for (JSONObject m : row) {
                String mid = m.optString("MemberID");
                JSONObject intro = member(m.optString("IntroducerID"));
                JSONObject o = new JSONObject();
                o.put("MemberID", mid);
                o.put("MemberName", m.optString("MemberName"));
                o.put("Incentive Level", m.optString("CurrentLevel"));
                o.put("Mobile", m.optString("Mobile"));
                o.put("Introducer", m.optString("IntroducerID"));
                o.put("IntroducerName", intro == null ? "" : intro.optString("MemberName"));
                o.put("SponserId", m.optString("SponserId"));
                o.put("LEVEL", String.valueOf(d));
                o.put("TotalBizTotal", number(team(mid, "CVBV")));
                o.put("TotalSalesTotal", number(team(mid, "Investment")));
                out.put(o);
                below.addAll(recruits(mid));
            }
            row = below;
        }
        return out;
    }

    public JSONArray downline(String id) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject agent = member(id);
        if (agent == null) {
            return out;
        }
        for (JSONObject m : recruits(agent.optString("MemberID"))) {
            JSONObject o = new JSONObject();
            o.put("IntroID", agent.optString("MemberID"));
            o.put("IntroName", agent.optString("MemberName"));
            o.put("MemberID", m.optString("MemberID"));
            o.put("MemberName", m.optString("MemberName"));
            o.put("Mobile", m.optString("Mobile"));
            o.put("CurrentLevel", m.optString("CurrentLevel"));
            o.put("CurrentLevelIncentivePercent", number(m.getDouble("IncentivePercent")));
            o.put("Address", m.optString("Address"));
            out.put(o);
        }
        return out;
    }

    public JSONArray intro(String prefix) throws JSONException {
        JSONArray out = new JSONArray();
        String p = prefix == null ? "" : prefix.toLowerCase();
        for (JSONObject m : members) {
            if (m.optString("MemberName").toLowerCase().startsWith(p)) {
                out.put(new JSONObject().put("memberName", m.optString("MemberID") + "_" + m.optString("MemberName")));
            }
        }
        return out;
    }

    public JSONArray states() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : list("states")) {
            out.put(new JSONObject().put("State", s.optString("StateName")));
        }
        return out;
    }

    private List<JSONObject> districts(JSONObject state) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = state.getJSONArray("districts");
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    public JSONArray districtsOf(String stateName) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : list("states")) {
            if (s.optString("StateName").equalsIgnoreCase(String.valueOf(stateName))) {
                for (JSONObject d : districts(s)) {
                    out.put(new JSONObject().put("DistrictName", d.optString("DistrictName")));
                }
            }
        }
        return out;
    }

    public JSONArray branches() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject b : list("branches")) {
            out.put(new JSONObject().put("BranchName", b.optString("BranchName")).put("BranchCode", b.optString("BranchCode")));
        }
        return out;
    }

    public JSONArray stateIds() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : list("states")) {
            out.put(new JSONObject().put("Id", s.optString("Id")).put("StateName", s.optString("StateName")));
        }
        return out;
    }

    public JSONArray districtIds(String stateId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : list("states")) {
            if (s.optString("Id").equals(stateId)) {
                for (JSONObject d : districts(s)) {
                    out.put(new JSONObject().put("Id", d.optString("Id")).put("DistrictName", d.optString("DistrictName")));
                }
            }
        }
        return out;
    }

    public JSONArray cityIds(String districtId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : list("states")) {
            for (JSONObject d : districts(s)) {
                if (d.optString("Id").equals(districtId)) {
                    JSONArray c = d.getJSONArray("cities");
                    for (int i = 0; i < c.length(); i++) {
                        out.put(new JSONObject().put("Id", c.getJSONObject(i).optString("Id")).put("CityName", c.getJSONObject(i).optString("CityName")));
                    }
                }
            }
        }
        return out;
    }

    public JSONArray stores(String stateId, String districtId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : list("states")) {
            if (!s.optString("Id").equals(stateId)) {
                continue;
            }
            for (JSONObject d : districts(s)) {
                if (!d.optString("Id").equals(districtId)) {
                    continue;
                }
                for (JSONObject st : list("stores")) {
                    if (st.optString("DistrictId").equals(districtId)) {
                        JSONObject o = new JSONObject();
                        o.put("sno", st.optString("sno"));
                        o.put("CodeNo", st.optString("CodeNo"));
                        o.put("PartyName", st.optString("PartyName"));
                        o.put("Address1", st.optString("Address1"));
                        o.put("StateName", s.optString("StateName"));
                        o.put("DistrictName", d.optString("DistrictName"));
                        o.put("Tehsil", st.optString("Tehsil"));
                        out.put(o);
                    }
                }
            }
        }
        return out;
    }

    /** Stores a new member under the next free id, or answers why not. */
    public JSONArray register(Map<String, String> p) throws JSONException {
        if (member(p.get("IntroducerID")) == null) {
            return new JSONArray().put(new JSONObject().put("res", "Introducer ID " + p.get("IntroducerID") + " is not a member"));
        }
        if (member(p.get("SPid")) == null) {
            return new JSONArray().put(new JSONObject().put("res", "Sponsor ID " + p.get("SPid") + " is not a member"));
        }
        long id = 0;
        for (JSONObject m : members) {
            id = Math.max(id, m.getLong("MemberID"));
        }
        id++;
        JSONObject m = new JSONObject();
        String[] copied = {"MemberName", "FathersName", "FHRelation", "Gender", "DateOfBirth", "Address", "State", "District", "PinCode",
                "Mobile", "EmailID", "BranchCode", "NomineeName", "NomineeRelation", "NomineeAddress", "NomineeAge", "BankName",
                "BankAccNo", "Accountno", "IsSociety", "AddressProof", "Idproof"};
        for (String k : copied) {
            m.put(k, p.get(k) == null ? "" : p.get(k));
        }
        m.put("MemberID", id);
        m.put("PanNo", p.get("Panno") == null ? "" : p.get("Panno"));
        m.put("IFSCCode", p.get("IFSC") == null ? "" : p.get("IFSC"));
        m.put("IntroducerID", member(p.get("IntroducerID")).optString("MemberID"));
        m.put("SponserId", member(p.get("SPid")).optString("MemberID"));
        m.put("SocietyMemberID", "Yes".equals(p.get("IsSociety")) ? "S-" + id : "");
        m.put("CurrentLevel", "Associate");
        m.put("IncentivePercent", 3);
        m.put("JoiningDate", WinnerServer.today());
        m.put("Pwd", WinnerServer.newPassword());
        m.put("Photo", "");
        members.add(m);
        return new JSONArray().put(new JSONObject().put("res", "").put("MemberID", id));
    }

    public String changePassword(String id, String old, String newPwd, String confirm) throws JSONException {
        JSONObject m = member(id);
        if (m == null) {
            return "Invalid Login ID";
        }
        if (!m.optString("Pwd").equals(old)) {
            return "Old Password is not correct";
        }
        if (newPwd == null || newPwd.isEmpty() || !newPwd.equals(confirm)) {
            return "New Password and Confirm Password do not match";
        }
        m.put("Pwd", newPwd);
        return "Password Changed Successfully";
    }

    /** The registration print page of a member, or null for an unknown id. */
    public String printPage(String id) throws JSONException {
        JSONObject m = member(id);
        if (m == null) {
            return null;
        }
        String[] keys = {"MemberID", "MemberName", "FathersName", "Gender", "DateOfBirth", "Address", "District", "State", "PinCode",
                "Mobile", "EmailID", "PanNo", "BranchCode", "IntroducerID", "SponserId", "JoiningDate", "NomineeName", "NomineeRelation",
                "BankName", "BankAccNo", "IFSCCode"};
        StringBuilder sb = new StringBuilder("<html><head><title>Member Registration</title></head><body><h2>Member Registration</h2><table>");
        for (String k : keys) {
            sb.append("<tr><th>").append(k).append("</th><td>").append(WinnerServer.escape(m.optString(k))).append("</td></tr>");
        }
        return sb.append("</table></body></html>").toString();
    }
}
