/*
 * Feeds a list view with ArticleItem entries. Rows are reused through a ViewHolder stored as each
 * row's tag, and the item id is the item's position.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.model.ArticleItem;

import java.util.ArrayList;

public class OtherArticlesAdapter extends BaseAdapter
  {

  /**
   * getView casts every element to ArticleItem, so any other element type throws a
   * ClassCastException.
   */
  private ArrayList items;
  private Context context;

  public OtherArticlesAdapter(Context Context, ArrayList 
		  Items) {

  this.context = Context;
  items = Items;

  }

  @Override
  public int getCount() {
  return items.size();
  }

  @Override
  public Object getItem(int position) {
  return items.get(position);
  }

  @Override
  public long getItemId(int position) {
  // The position doubles as the id, so ids change whenever the list contents shift.
  return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
  ViewHolder holder;
  // A row is inflated only when there is no recycled view. Its holder is saved as the tag, so
  // reused rows skip findViewById.
  if(convertView==null){
  convertView=View.inflate(this.context,R.layout.item_newpractice_othermarticles, null);
  holder = new ViewHolder(this);

  holder.num = (TextView)convertView.findViewById(R.id.otherMarticals_num);
  holder.remark = (TextView)convertView.findViewById(R.id.otherMarticals_remark);
  holder.title = (TextView)convertView.findViewById(R.id.otherMarticals_title);
  
  convertView.setTag(holder);
  }else{
	  holder=(ViewHolder) convertView.getTag();

  }
  ArticleItem article=(ArticleItem) items.get(position);
  // The count is wrapped in parentheses, for example 12 shows as "(12)".
  holder.num.setText("("+article.getNum()+")");
  holder.remark.setText(article.getRemark());
  holder.title.setText(article.getTitle());
  
  return convertView;
  }

  }
