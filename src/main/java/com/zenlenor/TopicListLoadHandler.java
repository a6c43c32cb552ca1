/*
 * Fills SpecificTopicsActivity's two question lists from a topic-list reply. On ret 1,
 * retinfo.list.mom becomes rows in momList and retinfo.list.son becomes rows in sonList. Each row
 * is inflated from the same item layout, filled with the question's texts, counts, tested mark and
 * favorite star, and tagged with its question JSON. That tag is shared by the row's click
 * listener, which opens the question, and by the activity's clickListener on the collect button,
 * which toggles the favorite. On ret 0 it toasts errormsg, and the loading indicator is hidden
 * after a failure or any reply.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicListLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * CoreQuestionClickListener and RelatedQuestionClickListener read this field to reach the
     * activity they start from.
     */
    final SpecificTopicsActivity activity;
    TopicListLoadHandler(SpecificTopicsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(Throwable error) {
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        
    }

    @Override
    public void onSuccess(String content) {
        Log.i("yeeaoo90tasks", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int ret = jsonObject.getInt("ret");
            JSONObject jsonObjectInfo = jsonObject.getJSONObject("retinfo");
            switch (ret) {
            case 0:
                activity.showToast(jsonObjectInfo.getString("errormsg"));
                break;
            case 1:
                // If mom is missing, nothing changes. If son is missing, the mom rows are drawn
                // and sonList is left empty, because it is cleared before son is read.
                JSONObject dataObject = jsonObjectInfo.getJSONObject("list");
                JSONArray momArray = dataObject.getJSONArray("mom");
                // The heading depends on the request the activity sent: actionName "yeeaoo90tasks"
                // labels the mom rows as core questions, and any other action labels them as
                // related questions.
                if(activity.actionName.equals("yeeaoo90tasks")){
                    activity.momTitleText.setText("核心题");
                }else{
                    activity.momTitleText.setText("相关题目");
                }
                
                // Clearing first makes each reply replace the rows instead of adding to those from
                // an earlier topic.
                activity.momList.removeAllViews();
                for (int i = 0; i < momArray.length(); i++) {
                    // The row is inflated with no parent, so it is not attached here, and the
                    // layout root's layout_ attributes are not applied.
                    RelativeLayout v = (RelativeLayout)View.inflate(activity.getApplication(), R.layout.forecast_list_item, null);
                    JSONObject question = momArray.getJSONObject(i);
                    TextView content2Text=(TextView)v.findViewById(R.id.question_content);
                    TextView infoText=(TextView)v.findViewById(R.id.question_time);
                    TextView countText=(TextView)v.findViewById(R.id.question_collecttext);
                    TextView countText2=(TextView)v.findViewById(R.id.question_testtext);
                    ImageView heart=(ImageView)v.findViewById(R.id.question_heart);
                    ImageView hasTested=(ImageView)v.findViewById(R.id.question_istest);
                    // A non-empty addtitle replaces content as the row's main text. getString
                    // throws if addtitle is absent, which stops the remaining rows.
                    String addTitle = question.getString("addtitle");
                    if(addTitle.length()>0){
                        content2Text.setText(addTitle);
                    }else{
                        content2Text.setText(question.getString("content"));
                    }
                    infoText.setText(question.getString("title")+"  "+question.getString("location")+"  "+question.getString("shorttype"));
                    countText.setText("收藏 "+question.getString("favnum"));
                    countText2.setText("练习 "+question.getString("usenum"));
                    // getInt accepts a number or a numeric string. A tested value of 0 hides the
                    // tested mark, and any other value shows it.
                    if(question.getInt("tested")==0){
                        hasTested.setVisibility(View.GONE);
                    }else{
                        hasTested.setVisibility(View.VISIBLE);
                    }
                    
                    String isFavorite = question.getString("isfav");
                    // Uses the same rule as FavoriteClickListener2: only "0" or "false" shows the
                    // empty star, and anything else shows the filled one.
                    if(isFavorite.equals("0")||isFavorite.equals("false")){
                        heart.setImageResource(R.drawable.star_kong);
                    }else{
                        heart.setImageResource(R.drawable.star_shi);
                    }
                    
                    LinearLayout collect=(LinearLayout)v.findViewById(R.id.question_collect);
                    // The collect button carries the same JSONObject as the row, so the favorite
                    // listener's clickstate writes land in this question object.
                    collect.setTag(question);
                    collect.setOnClickListener(activity.clickListener);
                    
                    v.setTag(question);
                    // Each mom row gets its own listener, which holds this handler.
                    v.setOnClickListener(new CoreQuestionClickListener(this));
                    activity.momList.addView(v);
                }
                activity.sonList.removeAllViews(); 
                
                JSONArray sonArray = dataObject.getJSONArray("son");
                
                // An empty son array hides the son heading, and the cleared sonList then shows no
                // rows.
                if(sonArray.length()==0){
                    
                    activity.sonTitleText.setVisibility(View.GONE);
                }else{
                    activity.sonTitleText.setVisibility(View.VISIBLE);
                    activity.sonTitleText.setText("推荐辅题");
                }
                // Son rows are filled the same way as mom rows and differ only in their container
                // and in using RelatedQuestionClickListener.
                for (int i = 0; i < sonArray.length(); i++) {
                    RelativeLayout v = (RelativeLayout)View.inflate(activity.getApplication(), R.layout.forecast_list_item, null);
                    JSONObject question = sonArray.getJSONObject(i);
                    TextView content2Text=(TextView)v.findViewById(R.id.question_content);
                    TextView infoText=(TextView)v.findViewById(R.id.question_time);
                    TextView countText=(TextView)v.findViewById(R.id.question_collecttext);
                    TextView countText2=(TextView)v.findViewById(R.id.question_testtext);
                    ImageView heart=(ImageView)v.findViewById(R.id.question_heart);
                    ImageView hasTested=(ImageView)v.findViewById(R.id.question_istest);
                    String addTitle = question.getString("addtitle");
                    if(addTitle.length()>0){
                        content2Text.setText(addTitle);
                    }else{
                        content2Text.setText(question.getString("content"));
                    }
                    infoText.setText(question.getString("title")+"  "+question.getString("location")+"  "+question.getString("shorttype"));
                    countText.setText("收藏 "+question.getString("favnum"));
                    countText2.setText("练习 "+question.getString("usenum"));
                    if(question.getInt("tested")==0){
                        hasTested.setVisibility(View.GONE);
                    }else{
                        hasTested.setVisibility(View.VISIBLE);
                    }
                    
                    String isFavorite = question.getString("isfav");
                    if(isFavorite.equals("0")||isFavorite.equals("false")){
                        heart.setImageResource(R.drawable.star_kong);
                    }else{
                        heart.setImageResource(R.drawable.star_shi);
                    }
                    // 收藏按钮绑定
                    LinearLayout collect=(LinearLayout)v.findViewById(R.id.question_collect);
                    collect.setTag(question);
                    collect.setOnClickListener(activity.clickListener);
                    // 点击进入做题页面
                    v.setTag(question);
                    v.setOnClickListener(new RelatedQuestionClickListener(this));
                    activity.sonList.addView(v);
                }
                break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }     
        // 清理loading
        activity.dismissLoading();
    }
}
