/*
 * Checks that PayResult.parse takes the text inside the braces after resultStatus= and memo= from
 * a semicolon-separated result.
 */
package com.zenlenor.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PayResultTest {

	@Test
	public void statusAndMemoAreReadFromTheirBraces() {
		PayResult result = new PayResult("resultStatus={6001};memo={用户中途取消};result={partner=\"2088\"&success=\"false\"}");
		result.parse();
		assertEquals("6001", result.getResultCode());
		assertEquals("用户中途取消", result.getMemo());
	}
}
