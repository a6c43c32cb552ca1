/*
 * Turns a JSON array of lyric entries into LrcLine objects holding English text, Chinese text and
 * a start time in milliseconds. Lines append to one list kept across calls, and the first bad
 * entry stops parsing.
 */
package com.zenlenor.tools;

import com.zenlenor.model.LrcLine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyricParser {



    private LrcLine currentLine = new LrcLine();

    private List lines = new ArrayList();
    public int parseTimestamp(String timestamp) {
        // ':' and '.' both become '@', so "01:23.45" splits into 1, 23 and 45, giving 60000 +
        // 23000 + 450 = 83450; the third field counts hundredths.
        String[] t = timestamp.replace(":", ".").replace(".", "@").split("@");

        int m = Integer.parseInt(t[0]);
        int s = Integer.parseInt(t[1]);
        int ms = Integer.parseInt(t[2]) * 10;

        return m * 60 * 1000 + s * 1000 + ms;
    }
    public List getLines() {
        return lines;
    }
    public void parseLines(JSONArray ary) {
        try {
            for (int i = 0; i < ary.length(); i++) {
                JSONObject o = ary.getJSONObject(i);
                currentLine.setContentEn(o.getString("content_en"));
                currentLine.setContentCh(o.getString("content_ch"));
                int t = parseTimestamp(o.getString("begin_second"));
                currentLine.setBeginTime(t);
                lines.add(currentLine);
                currentLine = new LrcLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
