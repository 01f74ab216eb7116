/*
 * A Volley NetworkImageView that loads an image from a URL through the shared VolleyRequestQueue
 * image loader and falls back to the round launcher icon while loading or on error. setUrl cancels
 * any earlier tracked request before starting new ones. The default and error image setters ignore
 * their argument.
 */
package logistics.saasbackend.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import logistics.saasbackend.R;
import logistics.saasbackend.api.VolleyRequestQueue;

public class NetworkImage extends NetworkImageView {

    private ImageLoader.ImageContainer placeholderRequest;

    public NetworkImage(Context context) {
        super(context);
    }

    public NetworkImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * catrgoryImage must be non-null, since contains is called on it. Two loader requests are made
     * for the URL: one is tracked so the next call can cancel it, and the other only sets the
     * launcher icon on error. setImageUrl then binds the view itself.
     */
    public void setUrl(String catrgoryImage) {
        boolean ishttps = catrgoryImage.contains("https");

        ImageLoader imageLoader = VolleyRequestQueue.getInstance(getContext()).getImageLoader();
        if (placeholderRequest != null) {
            placeholderRequest.cancelRequest();
        }
        placeholderRequest = imageLoader.get(catrgoryImage, ImageLoader.getImageListener(this, R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round));
        imageLoader.get(catrgoryImage, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

            }
            @Override
            public void onErrorResponse(VolleyError error) {
                setImageResource(R.mipmap.ic_launcher_round);
            }

        });

        setImageUrl(catrgoryImage, imageLoader);
    }

    @Override
    public void setDefaultImageResId(int defaultImage) {
        super.setDefaultImageResId(R.mipmap.ic_launcher_round);
    }

    @Override
    public void setErrorImageResId(int errorImage) {
        super.setErrorImageResId(R.mipmap.ic_launcher_round);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }
}
