package com.soldanix.administrator.winner;

/**
 * A stationery document for ShowPdf: its id, URL and name, in the first three fields of
 * GetBizSummaryData3.
 */
public class GetBizSummrydata extends GetBizSummaryData3 {

    public GetBizSummrydata(String formdate, String todate, String bussiness) {
        // For a document the last four fields of GetBizSummaryData3 stay null.
        super(formdate, todate, bussiness, null, null, null, null);
    }
}
