/*
 * Handles the HTTP reply listing essence topics for an EssenceFragment. ret 0 shows the server
 * error as a toast. ret 1 updates the post count, shows or hides the load-more view, and adds one
 * essence_item row plus a 10 px grey divider per topic to listLayout. Paging is shared with
 * LoadMoreEssenceClick and EssenceRefreshListener through the fragment's page, sortOrder and
 * loading fields. Rows and tutor badges keep their JSON as view tags for tabClickListener and
 * itemClickListener, and the loading dialog is dismissed on failure, on finish and after parsing.
 */
package com.zenlenor.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EssenceListResponse extends com.loopj.android.http.AsyncHttpResponseHandler {
    final EssenceFragment fragment;

    EssenceListResponse(EssenceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable problem) {
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String response) {
        Log.i("discussgoodtopics", response);

        try {
            JSONObject e = new JSONObject(response);
            int ret = e.getInt("ret");
            JSONObject retInfo = e.getJSONObject("retinfo");
            if (ret == 0) {
                String errorMsg = retInfo.getString("errormsg");
                fragment.showToast(errorMsg);
            }

            if (ret == 1) {
                JSONObject list = retInfo.getJSONObject("list");
                // sortOrder holds the page count (allpage) as a string and is compared with page.
                // For example, allpage "4" with page "2" shows the more view and attaches
                // LoadMoreEssenceClick, while page "4" or allpage "0" hides it.
                fragment.sortOrder = list.getJSONObject("page").getString("allpage");
                String data = list.getJSONObject("page").getString("allnum");
                fragment.titleView.setText("共发表" + data + "个精华帖");
                if (Integer.parseInt(fragment.sortOrder) == 0 || Integer.parseInt(fragment.sortOrder) == Integer.parseInt(fragment.page)) {
                    fragment.moreView.setVisibility(View.GONE);

                }

                if (Integer.parseInt(fragment.sortOrder) > Integer.parseInt(fragment.page)) {
                    fragment.moreView.setVisibility(View.VISIBLE);
                    fragment.moreView.setOnClickListener(new LoadMoreEssenceClick(this));
                }

                // loading is true while a further page is requested (LoadMoreEssenceClick sets
                // it). A fresh load therefore clears the old rows, and a load-more appends to
                // them.
                if (!fragment.loading) {
                    fragment.listLayout.removeAllViews();
                }

                JSONArray dataArray = list.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); ++i) {
                    final JSONObject item = dataArray.getJSONObject(i);
                    Log.i("data", item.toString());
                    // Inflated with the fragment's host context and no parent, then attached to
                    // listLayout at the end of this pass.
                    RelativeLayout itemView = (RelativeLayout) View.inflate(fragment.getHostContext(), R.layout.essence_item, null);
                    RoundImageView headView = (RoundImageView) itemView.findViewById(R.id.essence_item_head);
                    TextView nameView = (TextView) itemView.findViewById(R.id.essence_item_name);
                    ImageView tutorIcon = (ImageView) itemView.findViewById(R.id.essence_item_tutor);
                    TextView timeView = (TextView) itemView.findViewById(R.id.essence_item_time);
                    TextView titleView = (TextView) itemView.findViewById(R.id.essence_item_title);
                    TextView contentView = (TextView) itemView.findViewById(R.id.essence_item_content);
                    TextView numView = (TextView) itemView.findViewById(R.id.essence_item_num);
                    final JSONObject author = item.getJSONObject("author");
                    String face = author.getString("face");
                    fragment.displayImage(face, headView);
                    nameView.setText(author.getString("userid"));
                    String seek = author.getString("istutor2");
                    // A teacher flag of "1" takes precedence over the tutor flag. A missing
                    // istutorteacher reads as an empty string, but a missing istutor2 throws and
                    // stops the loop.
                    if (author.optString("istutorteacher").equals("1")) {
                        tutorIcon.setImageResource(R.drawable.teacher_tip);
                        tutorIcon.setVisibility(View.VISIBLE);
                        tutorIcon.setTag(author);
                        tutorIcon.setOnClickListener(fragment.itemClickListener);
                    } else if (seek.equals("1")) {
                        tutorIcon.setImageResource(R.drawable.tutor_tip);
                        tutorIcon.setVisibility(View.VISIBLE);
                        tutorIcon.setTag(author);
                        tutorIcon.setOnClickListener(fragment.itemClickListener);
                    } else {
                        tutorIcon.setVisibility(View.GONE);
                    }

                    titleView.setText(item.getString("title"));
                    contentView.setText(item.getString("content"));
                    numView.setText(item.getString("replies"));
                    timeView.setText(item.getString("date"));
                    TextView bottom = new TextView(fragment.getActivity());
                    LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
                    bottom.setLayoutParams(lineParam);
                    bottom.setBackgroundColor(Color.parseColor("#eeeeee"));
                    fragment.listLayout.addView(itemView);
                    fragment.listLayout.addView(bottom);
                    // The row's tag is the topic JSON, which tabClickListener reads on click.
                    itemView.setTag(item);
                    itemView.setOnClickListener(fragment.tabClickListener);
                }
            }

            // Skipped when parsing throws, which leaves loading as it was.
            fragment.loading = false;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Outside the try, so the dialog closes after a parse error as well.
        fragment.dismissLoadingDialog();
    }
}
