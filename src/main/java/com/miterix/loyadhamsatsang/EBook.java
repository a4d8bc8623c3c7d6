package com.miterix.loyadhamsatsang;

/**
 * Shows the eBooks page of the site in MorningKatha's full-screen WebView.
 */
public class EBook extends MorningKatha {
	@Override
	String page() {
		return "http://www.theswaminarayan.org/ebooks";
	}
}
