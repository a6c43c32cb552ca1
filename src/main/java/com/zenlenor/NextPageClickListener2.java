/*
 * Loads the next page of notes: it increments the activity's page string by one, so "2" becomes
 * "3", then calls loadTests to request that page.
 */
package com.zenlenor;

import android.view.View;

class NextPageClickListener2
    implements android.view.View.OnClickListener
{

    final NotesListHandler handler;

    NextPageClickListener2(NotesListHandler notesListHandler2)
    {
        handler = notesListHandler2;
    }

    public void onClick(View view)
    {
        handler.activity.page = String.valueOf(1 + Integer.parseInt(handler.activity.page));
        handler.activity.loadTests();
    }
}
