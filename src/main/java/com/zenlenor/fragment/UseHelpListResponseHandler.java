/*
 * Handles the help list reply. On ret 1 it stores the page count and category title, shows the
 * title, turns each entry of list into a HelpItem and installs a new UseHelpAdapter on
 * articleList. On ret 0 it logs errormsg and shows a fixed retry toast.
 */
package com.zenlenor.fragment;

import android.util.Log;

import com.zenlenor.adapter.UseHelpAdapter;
import com.zenlenor.model.HelpItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UseHelpListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UseHelpFragment host;
    public void onFailure(Throwable throwable)
    {
        host.dismissLoadingDialog();
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String response)
    {
        Log.i("62891", response);
        try
        {
            JSONObject jsonobject = new JSONObject(response);
            int status = jsonobject.getInt("ret");
            JSONObject retinfo = jsonobject.getJSONObject("retinfo");
            if(status == 0)
            {
                String errorMsg = retinfo.getString("errormsg");
                Log.i("保存失败", errorMsg);
                host.showToast("帮助列表获取失败，请稍后重试...");
            }
            if(status == 1)
            {
                JSONObject page = retinfo.getJSONObject("page");
                // allpage is kept as a string. The category title is shown with a space on each
                // side.
                host.secondText = page.getString("allpage");
                host.firstText = retinfo.getString("categorytitle");
                host.titleText.setText(" "+host.firstText+" ");
                JSONArray jsonArray = retinfo.getJSONArray("list");
                // Items are appended to articleItems and articleTitles without clearing either
                // list. articleItems.get(i) returns the item just added only when articleItems was
                // empty on entry.
                for (int i = 0; i < jsonArray.length(); i++) {
                    HelpItem item = new HelpItem();
                    // An entry missing title or id throws mid-loop, which keeps the items added so
                    // far but skips the adapter setup.
                    JSONObject article = jsonArray.getJSONObject(i);
                    item.setTitle(article.getString("title"));
                    item.setId(article.getString("id"));
                    host.articleItems.add(item);
                    host.articleTitles.add(host.articleItems.get(i).getTitle());
                }
                host.articleAdapter = new UseHelpAdapter(host.getActivity(),host.articleItems);
                host.articleList.setAdapter(host.articleAdapter);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Runs after both the success path and the catch path.
        host.dismissLoadingDialog();

    }

    UseHelpListResponseHandler(UseHelpFragment useHelpFragment) {
        super();
        host = useHelpFragment;
    }
}
