/*
 * Holds a title, an image reference and a target for one grid entry, all strings that start empty,
 * so the getters return null only if null is set.
 */
package com.rennemex.nuggets.bean;

public class MyGridBean {
	private String myTitle = "";
	private String myResImg = "";
	private String myTarget = "";
	public String getMyTitle() {
		return myTitle;
	}
	public void setMyTitle(String myTitle) {
		this.myTitle = myTitle;
	}
	public String getMyResImg() {
		return myResImg;
	}
	public void setMyResImg(String myResImg) {
		this.myResImg = myResImg;
	}
	public String getMyTarget() {
		return myTarget;
	}
	public void setMyTarget(String myTarget) {
		this.myTarget = myTarget;
	}
	
}
