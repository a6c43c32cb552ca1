/*
 * Keeps a final reference to the AboutMeActivity given at construction and nothing else.
 */
package com.zenlenor;

public class AboutMeHolder {

	private final AboutMeActivity activity;
	
	public AboutMeHolder(AboutMeActivity activity) {
		this.activity = activity;
	}
}
