/*
 * Click handler that closes the owning BasicFragment's confirm dialog first and then starts
 * GetYbActivity from that fragment.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.GetYbActivity;

class GetYbClick implements View.OnClickListener {
    final BasicFragment fragment;

    GetYbClick(BasicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), GetYbActivity.class);
        fragment.confirmDialog.dismiss();
        fragment.startActivity(intent);
    }
}
