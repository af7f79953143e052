/*
 * Holds one swipe's card data, card number and password as a serializable bean with plain getters
 * and setters.
 */
package com.pelteria.library.ext;

import java.io.Serializable;

public class CardInfo implements Serializable {
	private String cardInfo;
	private String password;
	private String cardNum;

	public String getCardInfo() {
		return cardInfo;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getPassword() {
		return password;
	}

	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		// The text is labeled SwipeDataInfo rather than CardInfo and prints all three fields, the
		// password included.
		return "SwipeDataInfo [cardInfo=" + cardInfo + ", password=" + password + ", cardNum=" + cardNum + "]";
	}

}
