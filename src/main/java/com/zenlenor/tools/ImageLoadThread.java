/*
 * Background loop for ImageLoader. While owner.running is set, it drains owner.queue first in,
 * first out: it fetches each URL's bitmap through BitmapSaver, caches it under a soft reference
 * and posts the task to owner.handler for main-thread delivery. Once the queue is empty, it waits
 * on its own monitor.
 */
package com.zenlenor.tools;

import android.graphics.Bitmap;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageLoadThread implements Runnable {
    final ImageLoader owner;
    ImageLoadThread(ImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (owner.running) {

            while (owner.queue.size() > 0) {
                ImageTask task = (ImageTask) owner.queue.remove(0); // 先进先出
                task.bitmap = BitmapSaver.getBitmap(task.url);
                owner.cache.put(task.url, new SoftReference<Bitmap>(task.bitmap));

                // Without a handler, the bitmap is still cached but no callback fires.
                if (owner.handler != null) {
                    // 将下载的图片通过handler发出，由callback返回
                    Message msg = owner.handler.obtainMessage();
                    msg.obj = task;
                    owner.handler.sendMessage(msg);
                }
            }
            synchronized (this) {
                try {
                    // The loader queues and notifies under this monitor, so a task added after
                    // the loop above is not missed.
                    if (owner.queue.isEmpty())
                        wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
