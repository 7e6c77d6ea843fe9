/*
 * Holds a trimmed list of image URLs and shows each as one slider page, loaded through
 * PicassoImageHelper. renewItems replaces the list, hands a copy to the prefetcher and tells the
 * slider to redraw; onBindViewHolder then loads the URL at the page's position into that page's
 * ImageView. Prefetches and page loads share one tag.
 */
package br.com.fenvitia.jshtv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.utils.PicassoImageHelper;

import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Background slider of the splash screen: one full-screen image per page, from the URLs the panel
 * sends (splash_slider). Pages are display-only.
 */
public class SplashBackgroundSliderAdapter extends SliderViewAdapter<SplashBackgroundSliderAdapter.SplashSliderVH> {

    /**
     * Unique to this adapter instance through its hashCode, and passed with every prefetch and
     * load so all its requests fall under one tag.
     */
    private final Object picassoTag = "SplashBackgroundSliderAdapter_" + this.hashCode();

    private final List<String> mImageUrls = new ArrayList<>();
    private final Context context;

    public SplashBackgroundSliderAdapter(Context context) {
        this.context = context;
    }

    /** Copies the list; null or empty URLs are left out. */
    public void renewItems(List<String> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            for (String url : imageUrls) {
                if (url != null && !url.trim().isEmpty()) mImageUrls.add(url.trim());
            }
        }
        // The prefetcher gets its own copy, so a later renewItems clearing mImageUrls does not
        // change the list it was handed.
        PicassoImageHelper.prefetchSliderUrls(new ArrayList<>(mImageUrls), 6, picassoTag);
        notifyDataSetChanged();
    }

    @Override
    public SplashSliderVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the item root's layout_ attributes are not resolved
        // against the slider's container.
        return new SplashSliderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash_slider, null));
    }

    @Override
    public void onBindViewHolder(SplashSliderVH viewHolder, int position) {
        // position indexes mImageUrls directly, which matches because getCount returns that list's
        // size.
        PicassoImageHelper.loadPoster(
                context,
                mImageUrls.get(position),
                viewHolder.imageView,
                picassoTag,
                R.drawable.bg_home
        );
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    public static class SplashSliderVH extends SliderViewAdapter.ViewHolder {

        ImageView imageView;

        public SplashSliderVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.splash_slider_image);
        }
    }
}
