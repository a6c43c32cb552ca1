/*
 * Checks that LyricParser.parseLines turns transcript records into LrcLine entries with their
 * start in milliseconds, and that one incomplete record stops parsing but keeps the lines before
 * it.
 */
package com.zenlenor.tools;

import static org.junit.Assert.assertEquals;

import com.zenlenor.model.LrcLine;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LyricParserTest {

	@Test
	public void transcriptLinesGetTheirStartInMilliseconds() throws Exception {
		LyricParser parser = new LyricParser();
		parser.parseLines(new JSONArray("[{\"content_en\":\"Hello\",\"content_ch\":\"你好\",\"begin_second\":\"01:02.50\"},"
				+ "{\"content_en\":\"Bye\",\"content_ch\":\"再见\",\"begin_second\":\"00:07.05\"}]"));
		List<LrcLine> lines = parser.getLines();
		assertEquals(2, lines.size());
		// "01:02.50" gives 1 × 60000 + 2.50 × 1000 = 62500 ms.
		assertEquals(62500, lines.get(0).getTime());
		assertEquals("Hello", lines.get(0).getText());
		assertEquals("你好", lines.get(0).getTranslation());
		// "00:07.05" gives 7050 ms, so ".05" counts as 50 ms and not as 5.
		assertEquals(7050, lines.get(1).getTime());
	}

	@Test
	public void aBadRecordEndsParsingButKeepsEarlierLines() throws Exception {
		LyricParser parser = new LyricParser();
		parser.parseLines(new JSONArray("[{\"content_en\":\"A\",\"content_ch\":\"甲\",\"begin_second\":\"00:01.00\"},"
				+ "{\"content_en\":\"B\"},{\"content_en\":\"C\",\"content_ch\":\"丙\",\"begin_second\":\"00:03.00\"}]"));
		// The second record has no content_ch or begin_second. Parsing stops there, so the valid
		// third record is dropped and only "A" is kept.
		assertEquals(1, parser.getLines().size());
	}
}
