/*
 * Opens ListenLectureActivity for the tapped lecture, passing the lecture's id under "lectureid".
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.Lecture;

class LectureItemClickListener2 implements AdapterView.OnItemClickListener {
    final MyListenActivity activity;

    LectureItemClickListener2(MyListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is reduced by one before indexing items, so position 1 maps to items[0];
        // every entry is expected to be a Lecture.
        String lectureId = ((Lecture) activity.items.get(position - 1)).getId();
        // 启动另一个Activity
        Intent intent = new Intent(activity, ListenLectureActivity.class);
        intent.putExtra("lectureid", lectureId);
        activity.startActivity(intent);
    }
}
