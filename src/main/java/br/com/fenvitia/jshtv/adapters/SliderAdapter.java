/*
 * Supplies pages to an auto image slider, each showing a background poster and a white
 * description. A click on a page opens the VOD info screen for that page's stream. renewItems
 * swaps in a new list and warms the image cache for its URLs. All Picasso work shares one tag
 * built from this instance's hashCode, so this adapter's requests are grouped apart from another
 * adapter's. Binding clears the previous image before loading a new one, and onViewRecycled
 * performs the same reset.
 */
package br.com.fenvitia.jshtv.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.models.SliderItem;
import br.com.fenvitia.jshtv.utils.PicassoImageHelper;

import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.Utils.StringUtils;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    // Tag única para requisições Picasso do slider
    private final Object picassoTag = "SliderAdapter_" + this.hashCode();

    // lista com todos os itens q serao mostrados no slider
    private List<br.com.fenvitia.jshtv.models.SliderItem> mSliderItems = new ArrayList<>();
    private Context context;

    public SliderAdapter(Context context) {
        this.context = context;
    }

    public void renewItems(List<br.com.fenvitia.jshtv.models.SliderItem> sliderItems) {
        // The list is kept by reference, not copied, so deleteItem, addItem, getSliderItems and
        // the caller all act on the same list object.
        this.mSliderItems = sliderItems;

        // Pré-carregar algumas imagens para aquecer cache
        List<String> urls = new ArrayList<>();
        // A null list is accepted here: nothing is prefetched and getCount reports 0. Null items
        // and empty URLs are skipped. The collected URLs are passed to the helper with the value 6
        // and this adapter's tag before the slider is notified.
        if (sliderItems != null) {
            for (br.com.fenvitia.jshtv.models.SliderItem it : sliderItems) {
                if (it != null && !StringUtils.isNullOrEmpty(it.getImageUrl())) {
                    urls.add(it.getImageUrl());
                }
            }
        }

        PicassoImageHelper.prefetchSliderUrls(urls, 6, picassoTag);

        notifyDataSetChanged();
    }

    /**
     * Follows List.remove, so a position outside the list throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(br.com.fenvitia.jshtv.models.SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    public List<br.com.fenvitia.jshtv.models.SliderItem> getSliderItems(){
        return mSliderItems;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null root means the page root's layout_ attributes are not resolved
        // against the parent.
        return new SliderAdapterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider, null));
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        final br.com.fenvitia.jshtv.models.SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        // setTextSize(float) reads 16 as scaled pixels (sp).
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);

        // Resetar estado da view antes de carregar nova imagem
        viewHolder.imageGifContainer.setVisibility(View.GONE);
        viewHolder.imageGifContainer.setImageDrawable(null);

        // Limpar imagem anterior
        PicassoImageHelper.clear(viewHolder.imageViewBackground);

        // Carregar nova imagem usando helper unificado, sem fallback
        PicassoImageHelper.loadPoster(
            context,
            sliderItem.getImageUrl(),
            viewHolder.imageViewBackground,
            picassoTag
        );

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items with no stream type or with id -1 are display-only, and clicking them does
                // nothing.
                if(sliderItem.getStreamType() == null || sliderItem.getStreamId() == -1){
                    return;
                }

                Intent intent = new Intent(context, VodInfoActivity.class);
                intent.putExtra("streamId", sliderItem.getStreamId());
                intent.putExtra("streamType", sliderItem.getStreamType());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Cancela requisições Picasso pendentes e limpa a imagem anterior.
     */
    public void onViewRecycled(SliderAdapterVH holder) {
        // Repeats the reset done at the start of onBindViewHolder. Any exception is swallowed, so
        // a failure while resetting views does not propagate.
        try {
            PicassoImageHelper.clear(holder.imageViewBackground);
            // Também garantir que GIF container seja resetado
            holder.imageGifContainer.setImageDrawable(null);
            holder.imageGifContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            // Ignorar erros silenciosamente para evitar crash
        }
    }

    /**
     * Returns 0 for a null list, so renewItems(null) leaves an empty slider.
     */
    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems == null ? 0 : mSliderItems.size();
    }

    public static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageGifContainer;
        ImageView imageViewBackground;
        TextView textViewDescription;

        /**
         * Views are looked up once per page. In this adapter imageGifContainer is only ever hidden
         * and emptied.
         */
        public SliderAdapterVH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
        }
    }
}
