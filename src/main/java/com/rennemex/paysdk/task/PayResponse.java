/*
 * Serializable data holder for a payment reply. It holds a top-level code and message plus a
 * nested ResultEntity of transaction details, all stored as strings behind plain setters and
 * getters with no validation or conversion.
 */
package com.rennemex.paysdk.task;

import java.io.Serializable;

public class PayResponse implements Serializable {

	/**
	 * A fixed version id keeps previously serialized instances readable while the field layout
	 * stays compatible; changing it makes old serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	/**
	 * Stays null until setResult is called, so getResult can return null.
	 */
	private ResultEntity result;
	
	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(ResultEntity result) {
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public ResultEntity getResult() {
		return result;
	}
	
	/**
	 * Transaction detail record whose own code and msg are separate from the outer ones; its field
	 * names keep their underscores, and the accessor names mirror them, as in getRef_no.
	 */
	public static class ResultEntity {

		private String ref_no;
		private String auth_code;
		private String issuing_bank;
		private String code;
		private String msg;
		private String merchant_name;
		private String acquirer;
		private String account;
		private String period;
		private String batch_no;
		private String datetime;
		
		public void setRef_no(String ref_no) {
			this.ref_no = ref_no;
		}

		public void setAuth_code(String auth_code) {
			this.auth_code = auth_code;
		}

		public void setIssuing_bank(String issuing_bank) {
			this.issuing_bank = issuing_bank;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setMerchant_name(String merchant_name) {
			this.merchant_name = merchant_name;
		}

		public void setAcquirer(String acquirer) {
			this.acquirer = acquirer;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public void setPeriod(String period) {
			this.period = period;
		}

		public void setBatch_no(String batch_no) {
			this.batch_no = batch_no;
		}

		public void setDatetime(String datetime) {
			this.datetime = datetime;
		}

		public String getRef_no() {
			return ref_no;
		}

		public String getAuth_code() {
			return auth_code;
		}

		public String getIssuing_bank() {
			return issuing_bank;
		}

		public String getCode() {
			return code;
		}

		public String getMsg() {
			return msg;
		}

		public String getMerchant_name() {
			return merchant_name;
		}

		public String getAcquirer() {
			return acquirer;
		}

		public String getAccount() {
			return account;
		}

		public String getPeriod() {
			return period;
		}

		public String getBatch_no() {
			return batch_no;
		}

		public String getDatetime() {
			return datetime;
		}
	}
}
