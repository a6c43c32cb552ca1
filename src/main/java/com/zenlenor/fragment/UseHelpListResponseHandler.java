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

    public void onSuccess(String s)
    {
        Log.i("62891", s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            int status = jsonobject.getInt("ret");
            JSONObject jsonobject1 = jsonobject.getJSONObject("retinfo");
            // ret 0 only logs the server message and shows a fixed retry toast.
            if(status == 0)
            {
                String s1 = jsonobject1.getString("errormsg");
                Log.i("保存失败", s1);
                host.showToast("帮助列表获取失败，请稍后重试...");
            }
            if(status == 1)
            {
                JSONObject jsonObject2 = jsonobject1.getJSONObject("page");
                // The page count is kept as the raw "allpage" string.
                host.secondText = jsonObject2.getString("allpage");
                host.firstText = jsonobject1.getString("categorytitle");
                host.titleText.setText(" "+host.firstText+" ");
                JSONArray jsonArray = jsonobject1.getJSONArray("list");
                // Items are appended and never cleared here. Reading back articleItems.get(i)
                // assumes the list was empty before this loop.
                for (int i = 0; i < jsonArray.length(); i++) {
                    HelpItem item = new HelpItem();
                    // A missing "title" or "id" throws mid-loop. Earlier items stay added, but no
                    // new adapter is set.
                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                    item.setTitle(jsonObject3.getString("title"));
                    item.setId(jsonObject3.getString("id"));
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
        // Runs after the catch too, so the dialog closes even when parsing fails.
        host.dismissLoadingDialog();

    }

    UseHelpListResponseHandler(UseHelpFragment useHelpFragment) {
        super();
        host = useHelpFragment;
    }
}
