/*
 * Stand-in for the SMS verification SDK's event callback (the SMS service can't be had here).
 * Subclasses override afterEvent; SMSSDK calls it with event, result and data.
 */
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
