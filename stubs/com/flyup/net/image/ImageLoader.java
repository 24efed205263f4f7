// Stand-in for the maker's com.flyup library (not served): the members this app calls.
package com.flyup.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.ThreadManager;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    public static void load(ImageView view, String url, int round, int placeholderRes, boolean circle) {
        view.setImageResource(placeholderRes);
        loadCircle(view, url);
    }

    public static void loadCircle(final ImageView view, final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ThreadManager.getMsgPoll().getPool().execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
