/*
 * Requests the next feed page: it bumps the activity's page string by one, such as "1" to "2",
 * then calls loadDynamic, whose reply TeamDynamicHandler appends.
 */
package com.zenlenor;

import android.view.View;

class TeamDynamicMoreListener
    implements android.view.View.OnClickListener
{

    final TeamDynamicHandler handler;

    TeamDynamicMoreListener(TeamDynamicHandler teamDynamicHandler)
    {
        super();
        handler = teamDynamicHandler;
    }

    public void onClick(View view)
    {
        handler.activity.page = String.valueOf(1 + Integer.parseInt(handler.activity.page));
        handler.activity.loadDynamic();
    }
}
