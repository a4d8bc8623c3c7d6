package com.miterix.loyadhamsatsang;

/**
 * Shows the feedback page of the site in MorningKatha's full-screen WebView.
 */
public class Feedback extends MorningKatha {
	@Override
	String page() {
		return "http://www.theswaminarayan.org/feedback";
	}
}
