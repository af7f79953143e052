/*
 * Parses a comma-separated sales slip text into a SalesSlipInfo, setting one field for each
 * recognised label and skipping the rest.
 */
package com.rennemex.paysdk.request;

import com.rennemex.paysdk.entity.SalesSlipInfo;

public class PaySdkResponseParser {
	/**
	 * 获取交易结果
	 */
	public SalesSlipInfo getSalesSlipe(String slipText) {
		SalesSlipInfo salesSlipInfo = new SalesSlipInfo();
		try {
			// A null slip yields an empty SalesSlipInfo rather than null.
			if (slipText != null) {
				String[] strItem = slipText.split(",");
				for (String item : strItem) {
					// Only items whose first two characters are "00" are read. An item shorter
					// than two characters throws, and the catch then turns the whole result into
					// null.
					String prefix = item.substring(0, 2);
					String content = item.substring(2, item.length());
					if (prefix.equals("00")) {
						// The label is the first space-separated token and the value is the last.
						// For example, "00批次号 000001" gives the label 批次号 and calls
						// setLotIdSlip("000001"). If a label repeats, the later item's setter call
						// runs last.
						String[] strName = content.split(" ");
						if (strName[0].equals("终端编号")) {
							salesSlipInfo.setTermIdSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("商户编号")) {
							salesSlipInfo.setMerchantIdSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("发卡行")) {
							salesSlipInfo.setCardBankSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("收单行2")) {
							salesSlipInfo.setMerchantBankSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("持卡人卡号")) {
							salesSlipInfo.setCardIdSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("交易类型")) {
							salesSlipInfo.setTransTypeSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("卡有效期")) {
							salesSlipInfo.setPeriodTimeSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("卡组织")) {
							salesSlipInfo.setCardTeamSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("批次号")) {
							salesSlipInfo.setLotIdSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("交易流水号")) {
							salesSlipInfo.setSerialIdSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("日期")) {
							salesSlipInfo.setDateSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("时间")) {
							salesSlipInfo.setTimeSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("序号")) {
							salesSlipInfo.setSystemId(strName[strName.length - 1]);
						} else if (strName[0].equals("授权号")) {
							salesSlipInfo.setAccreditIdSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("交易金额")) {
							salesSlipInfo.setAmountSlip(strName[strName.length - 1]);
						} else if (strName[0].equals("商户名称2")) {
							salesSlipInfo.setMerchantNameSlip(strName[strName.length - 1]);
						}
					}
				}
			}
		} catch (Exception e) {
			// Fields already parsed are dropped, so callers get null rather than a partial slip.
			salesSlipInfo = null;
		}
		return salesSlipInfo;

	}
}
