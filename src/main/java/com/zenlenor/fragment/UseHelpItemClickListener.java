/*
 * Opens UseHelpActivity for a tapped help article, passing the article id and the category title
 * as extras.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.UseHelpActivity;

class UseHelpItemClickListener implements AdapterView.OnItemClickListener {
    final UseHelpFragment host;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(host.getActivity(),UseHelpActivity.class);
        // position indexes articleItems directly, which lines up because the list's adapter is
        // built over that same list. firstText is the category title, not the article's own title.
        intent.putExtra("id",host.articleItems.get(position).getId());
        intent.putExtra("title",host.firstText);
        host.getActivity().startActivity(intent);
    }

    UseHelpItemClickListener(UseHelpFragment useHelpFragment) {
        host = useHelpFragment;
    }
}
