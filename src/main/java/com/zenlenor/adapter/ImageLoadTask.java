/*
 * Downloads one grid image off the UI thread and shows it when done. doInBackground downloads the
 * bitmap and caches it through the adapter. onPostExecute runs on the UI thread, finds the
 * ImageView tagged with the same URL, sets the bitmap if both exist, and removes the task from the
 * adapter's running set.
 */
package com.zenlenor.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

class ImageLoadTask extends AsyncTask
{
  private String url;
  final GridImageAdapter adapter;

  ImageLoadTask(GridImageAdapter adapter)
  {
    this.adapter = adapter;
  }

  protected Bitmap decodeUrl(String... params)
  {
    // Kept for onPostExecute, which needs the URL to find the view again.
    this.url = params[0];
    Bitmap bitmap = adapter.downloadBitmap(params[0]);
    if (bitmap != null)
      this.adapter.cacheBitmap(params[0], bitmap);
    return bitmap;
  }

  protected void showBitmap(Bitmap bitmap)
  {
    super.onPostExecute(bitmap);
    ImageView imageView = (ImageView)this.adapter.gridView.findViewWithTag(this.url);
    if ((imageView != null) && (bitmap != null))
      imageView.setImageBitmap(bitmap);
    this.adapter.runningTasks.remove(this);
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return decodeUrl((String[])params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    showBitmap((Bitmap)result);
  }
}
