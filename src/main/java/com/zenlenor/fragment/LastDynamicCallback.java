/*
 * Renders one page of the latest-activity list into HelpFragment.togetherItem and decides whether
 * the "more" control appears. The current page is a decimal string in fragment.page, and the total
 * comes from allpage. Clicking "more" increments page through PageNextClickListener and calls
 * loadLastDynamic, and each page's rows are appended below the previous ones because togetherItem
 * is never cleared here.
 */
package com.zenlenor.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LastDynamicCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final HelpFragment fragment;

    LastDynamicCallback(HelpFragment helpFragment) {
        fragment = helpFragment;
    }

    @Override
    public void onFailure(Throwable t) {
        // On failure, only the dialog and a toast are handled; onRefreshComplete is not called on
        // this path.
        fragment.dismissLoadingDialog();
        fragment.showToast("网络错误");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String content) {
        Log.i("lastdynamic", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int ret = jsonObject.getInt("ret");
            JSONObject retObject = jsonObject.getJSONObject("retinfo");
            if (ret == 0) {
                fragment.showToast(retObject
                        .getString("errormsg"));

            }
            if (ret == 1) {
                JSONObject list = retObject.getJSONObject("list");
                JSONObject page = list.getJSONObject("page");
                // totalPages and page must both be decimal strings. A NumberFormatException from
                // parseInt is not covered by the JSONException catch below.
                fragment.totalPages = page.getString("allpage");

                // For an allpage of "3" and a page of "3", "more" is hidden. For a page of "1", it
                // is shown with a next-page listener. If page exceeds the total, neither branch
                // runs and the visibility stays as it was.
                if (Integer.parseInt(fragment.totalPages) == Integer
                        .parseInt(fragment.page)) {
                    fragment.togetherMore.setVisibility(View.GONE);
                }

                if (Integer.parseInt(fragment.totalPages) > Integer
                        .parseInt(fragment.page)) {
                    fragment.togetherMore.setVisibility(View.VISIBLE);
                    // A new listener is attached for each response that has more pages, replacing
                    // the one set previously.
                    fragment.togetherMore.setOnClickListener(new PageNextClickListener(this));
                }

                JSONArray jsonArray = list.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each item inflates a circledynamic_item row showing the avatar (tmpavatar as
                    // the placeholder), limitcontent and date, followed by a 1px #eeeeee divider.
                    RelativeLayout dynamicLayout = (RelativeLayout) View.inflate(
                            fragment.getActivity(), R.layout.circledynamic_item,
                            null);
                    RoundImageView head = (RoundImageView) dynamicLayout
                            .findViewById(R.id.circledynamic_item_head);
                    TextView contentView = (TextView) dynamicLayout
                            .findViewById(R.id.circledynamic_item_content);
                    TextView time = (TextView) dynamicLayout
                            .findViewById(R.id.circledynamic_item_time);

                    JSONObject dynamic = jsonArray.getJSONObject(i);
                    String imgurl = dynamic.getString("useravatar");
                    ImageLoader imageLoader = new ImageLoader();
                    imageLoader.display(head, imgurl,
                            R.drawable.tmpavatar);
                    contentView.setText(dynamic.getString("limitcontent"));
                    time.setText(dynamic.getString("date"));

                    TextView line = new TextView(
                            fragment.getActivity());
                    line.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    line.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
                    // The item JSON is attached as the row's tag so that recommendExchangeClick
                    // can read the entry that was tapped.
                    dynamicLayout.setTag(dynamic);
                    dynamicLayout
                            .setOnClickListener(fragment.recommendExchangeClick);
                    fragment.togetherItem.addView(dynamicLayout);
                    fragment.togetherItem.addView(line);

                }
            }
            // The pull-to-refresh indicator is closed only when parsing reaches this point,
            // whatever value ret had.
            fragment.scrollView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        fragment.dismissLoadingDialog();
    }
}
