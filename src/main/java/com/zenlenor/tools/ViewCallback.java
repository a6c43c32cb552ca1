/*
 * Hooks a view implements to react to being shown or hidden.
 */
package com.zenlenor.tools;

public interface ViewCallback {

	public void onShow();

	public void onHide();
}
