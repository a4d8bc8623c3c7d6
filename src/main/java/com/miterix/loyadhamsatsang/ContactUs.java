package com.miterix.loyadhamsatsang;

/**
 * Shows the contact page of the site in MorningKatha's full-screen WebView.
 */
public class ContactUs extends MorningKatha {
	@Override
	String page() {
		return "http://www.theswaminarayan.org/contact-us";
	}
}
