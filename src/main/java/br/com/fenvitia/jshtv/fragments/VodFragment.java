/*
 * Shows a movie home screen with a slider of up to three films, six poster tiles and one tile that
 * either resumes the last film or opens the full catalogue. The film list comes from AppCache, or
 * else from stored JSON. A worker thread shuffles it, drops entries by name keyword and duplicate
 * id, and caps it at 150. The result is then applied on the UI thread. Each tile's Stream is
 * stored both as a view tag and in tileStreams, and click handlers read these at click time.
 * Lifecycle callbacks pause, resume and cancel poster loading, toggle slider auto-cycling and save
 * and restore D-pad focus.
 */
package br.com.fenvitia.jshtv.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.StreamBrowserActivity;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.adapters.SliderAdapter;
import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.cache.AppCache;
import br.com.fenvitia.jshtv.databinding.FragmentVodBinding;
import br.com.fenvitia.jshtv.interfaces.KeyPressedListener;
import br.com.fenvitia.jshtv.interfaces.MainActivityListener;
import br.com.fenvitia.jshtv.models.SliderItem;
import br.com.fenvitia.jshtv.models.fragments.VodFragmentModel;
import br.com.fenvitia.jshtv.utils.PicassoImageHelper;
import br.com.fenvitia.jshtv.utils.VodResumeHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

/**
 * The host activity forwards key events to keyPressed, which handles the banner and footer
 * navigation that the tile listeners do not cover.
 */
public class VodFragment extends Fragment implements KeyPressedListener
{

	private static final String TAG = "VodFragment_FAST";

	/**
	 * View-tag key under which each tile holds its bound Stream. extractTaggedStream reads it
	 * back, and bindEmptyTile clears it to null.
	 */
	private static final int TAG_KEY_STREAM = R.id.tag_stream_obj;
	/**
	 * Upper bound on films kept after filtering. Three of them feed the slider and six feed the
	 * tiles, while the rest are only used for prefetching and the resume match.
	 */
	private static final int BIN_MAX_ITEMS = 150;

	private Context mContext;
	private MainActivityListener mMainActivityListener;
	private FragmentVodBinding mBinding;
	private VodFragmentModel mModel;
	private SliderAdapter mSliderAdapter;

	/**
	 * One tag object shared by prefetch, load, pause, resume and cancel calls, so each lifecycle
	 * call acts on every poster request this fragment made.
	 */
	private final Object picassoTag = TAG;
	/**
	 * Slot i holds the Stream shown on tile i+3, so slot 0 is tile3 and slot 5 is tile8.
	 * openVodDetail falls back to this array when a tile has no Stream tag.
	 */
	private final Stream[] tileStreams = new Stream[6];

	/**
	 * Id of the view that had focus when another screen was opened or the fragment paused.
	 * View.NO_ID means there is nothing to restore.
	 */
	private int lastFocusedViewId = View.NO_ID;
	/**
	 * Film matched to the last resume entry, or null when none of the displayed films matches.
	 * bindResumeTile resets it on every UI update.
	 */
	private Stream mResumeStream;

	/**
	 * Sets the context and listener directly on the instance rather than through fragment
	 * arguments. onCreateView falls back to getContext() when mContext is null, and keyPressed
	 * null-checks the listener.
	 */
	public static VodFragment getInstance(Context context, MainActivityListener mainActivityListener) {
		VodFragment fragment = new VodFragment();
		fragment.mContext = context;
		fragment.mMainActivityListener = mainActivityListener;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager attaches the returned root view
		// itself.
		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_vod, container, false);

		if (mContext == null) {
			mContext = getContext();
		}

		// The model must exist before loading starts, because fillTiles writes tile ids and icons
		// into it.
		mModel = new VodFragmentModel(getContext(), mBinding);
		mBinding.setModel(mModel);

		// The slider adapter has to exist before a load can reach updateInterface, which calls
		// renewItems on it.
		setupSlider();

		showProgress();

		// Returns at once, because the work runs on background threads. setupClicks can attach
		// listeners meanwhile, since they read tile tags only when clicked.
		loadContentBinFast();
		setupClicks();

		return mBinding.getRoot();
	}

	private void setupSlider()
	{
		Context ctx = mContext != null ? mContext : getContext();

		mSliderAdapter = new SliderAdapter(ctx);
		mBinding.slideshow.setSliderAdapter(mSliderAdapter);
		mBinding.slideshow.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
		mBinding.slideshow.setIndicatorAnimation(IndicatorAnimationType.WORM);
		// Auto-cycling stays off until updateInterface has items, and it is turned on only when
		// there is more than one slide.
		mBinding.slideshow.stopAutoCycle();
	}

	/**
	 * Takes the in-memory film list first. Otherwise it parses JSON from the App instance or from
	 * preferences on a worker thread. Every failure or empty result hides the progress indicator
	 * instead of updating the tiles.
	 */
	private void loadContentBinFast() {
		// Usa primeiro a lista de filmes já presente no AppCache.
		List<Stream> filmes = AppCache.getInstance().getVodFilmes();

		// Even on a cache hit the list is processed on a separate thread, so filtering and
		// shuffling up to the whole catalogue stays off the UI thread.
		if (filmes != null && !filmes.isEmpty()) {
			Log.d(TAG, "loadContentBinFast() usando AppCache. size=" + filmes.size());
			processVodListAsync(filmes, "AppCache");
			return;
		}

		Log.w(TAG, "⚠️ Nenhum filme no AppCache (RAM vazia). Tentando fallback JSON...");

		// Fallback: JSON da instância do App ou das preferências.
		new Thread(() -> {
			try {
				// The App instance's JSON is tried first, and the "vod_json" preference is read
				// only when that is null or blank.
				App app = App.getInstance();
				String json = null;

				if (app != null) {
					json = app.getVodJson();
				}

				if (json == null || json.trim().isEmpty()) {
					json = PreferenceHelper.getString("vod_json", null);
				}

				if (json == null || json.trim().isEmpty()) {
					Log.w(TAG, "Fallback JSON VOD vazio.");

					// Posting back requires the fragment to still be attached. Otherwise
					// getActivity() can be null and the UI update is skipped.
					Activity activity = getActivity();
					if (activity != null && isAdded()) {
						activity.runOnUiThread(this::hideProgress);
					}
					return;
				}

				// A TypeToken is needed because List<Stream>.class cannot carry the element type
				// after erasure, so Gson needs it to build Stream objects.
				Type listType = new TypeToken<List<Stream>>(){}.getType();
				List<Stream> parsed = new Gson().fromJson(json, listType);

				if (parsed == null || parsed.isEmpty()) {
					Log.w(TAG, "Fallback JSON VOD sem itens.");

					Activity activity = getActivity();
					if (activity != null && isAdded()) {
						activity.runOnUiThread(this::hideProgress);
					}
					return;
				}

				// The parsed list is written into the cache and then read back. The cache's film
				// list is preferred for display, and the raw parsed list is used only when the
				// cache returns nothing.
				AppCache.getInstance().updateVod(parsed);

				List<Stream> cache = AppCache.getInstance().getVodFilmes();
				List<Stream> uiList = (cache != null && !cache.isEmpty()) ? cache : parsed;

				Log.d(TAG, "Fallback JSON carregado. parsed=" + parsed.size()
						+ " filmesCache=" + (cache == null ? 0 : cache.size()));

				processVodListAsync(uiList, "FallbackJson");

			} catch (Exception e) {
				Log.e(TAG, "Erro carregando fallback JSON de filmes", e);

				Activity activity = getActivity();
				if (activity != null && isAdded()) {
					activity.runOnUiThread(this::hideProgress);
				}
			}
		}).start();
	}

	/**
	 * Builds the display list on its own worker thread and then hands it to updateInterface on the
	 * UI thread. An exception or an empty source only hides the progress indicator.
	 */
	private void processVodListAsync(final List<Stream> source, final String origin) {

		new Thread(() -> {
			try {

				if (source == null || source.isEmpty()) {
					Log.w(TAG, "processVodListAsync abort: lista vazia origin=" + origin);
					Activity activity = getActivity();
					if (activity != null && isAdded()) {
						activity.runOnUiThread(this::hideProgress);
					}
					return;
				}

				// Collections.shuffle reorders the list in place, so shuffling a copy leaves the
				// caller's list, possibly the shared cache list, in its original order.
				List<Stream> shuffled = new ArrayList<>(source);
				Collections.shuffle(shuffled);

				final List<Stream> subList = new ArrayList<>(BIN_MAX_ITEMS);
				final HashSet<Integer> seen = new HashSet<>();
				int blocked = 0;

				// Entries with no id are skipped, keyword matches are counted as blocked and
				// skipped, and repeated ids keep only their first occurrence. Example: with 400
				// entries, 30 blocked and 20 repeated ids, the loop stops once 150 distinct
				// entries are collected.
				for (Stream s : shuffled) {
					if (s == null || s.getStreamId() == null) continue;

					if (!isSafe(s)) {
						blocked++;
						continue;
					}

					if (seen.add(s.getStreamId())) {
						subList.add(s);
						if (subList.size() >= BIN_MAX_ITEMS) break;
					}
				}

				// An empty result is still passed on. updateInterface then hides all six tiles and
				// leaves the resume tile in its browse state.
				if (subList.isEmpty()) {
					Log.w(TAG, "Filtro adulto removeu tudo. Mantendo tela vazia para não exibir catálogo adulto. blocked="
							+ blocked + " totalSource=" + source.size());
				}

				Log.d(TAG, "MOVIES READY size=" + subList.size() +
						" fromCache=" + source.size() +
						" origin=" + origin +
						" blocked=" + blocked);

				Activity activity = getActivity();
				// This check runs on the worker thread, and updateInterface checks mBinding again
				// because onDestroyView may null it before the posted runnable runs.
				if (activity != null && isAdded() && mBinding != null) {
					activity.runOnUiThread(() -> updateInterface(subList));
				}

			} catch (Exception e) {
				Log.e(TAG, "Erro no processVodListAsync(" + origin + ")", e);
				Activity activity = getActivity();
				if (activity != null && isAdded()) {
					activity.runOnUiThread(this::hideProgress);
				}
			}

		}).start();
	}

	/**
	 * Returns false for null or for a name that contains any of the listed substrings after
	 * lower-casing. A null name becomes "" and passes.
	 */
	private boolean isSafe(Stream s) {
		if (s == null) return false;

		// Locale.ROOT keeps lower-casing independent of the device language, so matching does not
		// change with the user's locale.
		String name = safe(s.getName()).toLowerCase(Locale.ROOT);

		// Plain substring checks, so a keyword also matches inside longer words. For example
		// "privat" matches "private".
		return !(name.contains("xxx") ||
				name.contains("adult") ||
				name.contains("porn") ||
				name.contains("sexo") ||
				name.contains("sexy") ||
				name.contains("hentai") ||
				name.contains("erotic") ||
				name.contains("red light") ||
				name.contains("privat") ||
				name.contains("amador") ||
				name.contains("swing") ||
				name.contains("18+") ||
				name.contains("+18") ||
				name.contains("pussy"));
	}

	private String safe(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Runs on the UI thread. It hides progress, empties all tiles, rebinds the resume tile, and
	 * only then fills the slider and tiles from the list.
	 */
	private void updateInterface(List<Stream> streams)
	{
		if (mBinding == null) {
			return;
		}

		hideProgress();
		// Clearing first ensures tiles not refilled in this pass stay hidden. For example, 5
		// streams give 3 slides and 2 tiles, so tile5 to tile8 remain gone.
		clearVodTiles();
		// Bound before the empty check, so tile2 gets its resume or browse state even when no
		// films survive filtering.
		bindResumeTile(streams);

		if (streams == null || streams.isEmpty()) {
			Log.w(TAG, "updateInterface abort: streams vazia");
			return;
		}

		Log.d(TAG, "updateInterface streams size=" + streams.size());
		// Warms the poster cache for the first 18 streams, which covers the 3 slides and 6 tiles
		// shown now plus some more, under the shared tag.
		PicassoImageHelper.prefetchPosters(streams, 18, picassoTag);

		mBinding.tile3.requestLayout();

		List<SliderItem> listFilme = new ArrayList<>();
		// The first min(size, 3) streams become slides, and tiles start at the next index. For
		// example, with 150 streams, indices 0–2 go to the slider and 3–8 to tile3–tile8.
		int streamsPorSlide = Math.min(streams.size(), 3);

		for (int i = 0; i < streamsPorSlide; i++)
		{
			Stream stream = streams.get(i);
			// A missing id becomes 0, and keyPressed treats a non-positive slider id as
			// unavailable.
			int streamId = stream.getStreamId() != null ? stream.getStreamId() : 0;

			SliderItem item = new SliderItem();
			item.setDescription(stream.getName());
			item.setImageUrl(stream.getStreamIcon());
			item.setStreamId(streamId);
			item.setStreamType("movie");

			listFilme.add(item);
		}

		if (!listFilme.isEmpty()) {
			mSliderAdapter.renewItems(listFilme);
			try {
				if (mBinding != null && mBinding.slideshow != null) {
					// A single slide does not cycle, and onResume uses the same more-than-one rule
					// to restart cycling.
					if (listFilme.size() > 1) {
						mBinding.slideshow.startAutoCycle();
					} else {
						mBinding.slideshow.stopAutoCycle();
					}
				}
			} catch (Exception ignored) {
			}
		} else {
			try {
				if (mBinding != null && mBinding.slideshow != null) {
					mBinding.slideshow.stopAutoCycle();
				}
			} catch (Exception ignored) {
			}
		}

		int tilePos = 0;
		// Stops at whichever comes first, the end of the list or the sixth tile. With 4 streams
		// only tile3 is filled.
		for (int i = streamsPorSlide; i < streams.size() && tilePos < 6; i++, tilePos++) {
			fillTiles(tilePos, streams.get(i));
		}

		// Applies the model changes from fillTiles to the views now rather than on the next frame.
		mBinding.executePendingBindings();
	}

	private void showProgress()
	{
		try
		{
			if (mBinding != null && mBinding.progress != null)
				mBinding.progress.setVisibility(View.VISIBLE);
		}
		catch (Exception ignored)
		{
		}
	}

	private void hideProgress()
	{
		try
		{
			if (mBinding != null && mBinding.progress != null)
				mBinding.progress.setVisibility(View.GONE);
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * Maps index 0–5 to tile3–tile8. It records the stream in tileStreams, pushes id and icon into
	 * the model, then makes the tile visible and focusable through bindVodTileData.
	 */
	private void fillTiles(int index, Stream stream)
	{
		if (index < 0 || index >= tileStreams.length)
		{
			Log.w(TAG, "fillTiles abort: invalid index=" + index);
			return;
		}

		// A stream without an id is shown as an empty tile instead, which clears its tileStreams
		// slot.
		if (stream == null || stream.getStreamId() == null)
		{
			Log.w(TAG, "fillTiles abort: stream null index=" + index);
			bindEmptyTile(index, "Sem conteúdo");
			return;
		}

		tileStreams[index] = stream;

		String name = stream.getName();
		String icon = stream.getStreamIcon();
		int streamId = stream.getStreamId();

		Log.d(TAG, "fillTiles index=" + index + " id=" + streamId + " name=" + name);

		switch (index)
		{
			case 0:
				mModel.setStreamIdTile3(streamId);
				mModel.setIconTile3(icon);
				bindVodTileData(mBinding.tile3, mBinding.tile3Label, mBinding.tile3Image, stream, name, icon, "tile3");
				break;
			case 1:
				mModel.setStreamIdTile4(streamId);
				mModel.setIconTile4(icon);
				bindVodTileData(mBinding.tile4, mBinding.tile4Label, mBinding.tile4Image, stream, name, icon, "tile4");
				break;
			case 2:
				mModel.setStreamIdTile5(streamId);
				mModel.setIconTile5(icon);
				bindVodTileData(mBinding.tile5, mBinding.tile5Label, mBinding.tile5Image, stream, name, icon, "tile5");
				break;
			case 3:
				mModel.setStreamIdTile6(streamId);
				mModel.setIconTile6(icon);
				bindVodTileData(mBinding.tile6, mBinding.tile6Label, mBinding.tile6Image, stream, name, icon, "tile6");
				break;
			case 4:
				mModel.setStreamIdTile7(streamId);
				mModel.setIconTile7(icon);
				bindVodTileData(mBinding.tile7, mBinding.tile7Label, mBinding.tile7Image, stream, name, icon, "tile7");
				break;
			case 5:
				mModel.setStreamIdTile8(streamId);
				mModel.setIconTile8(icon);
				bindVodTileData(mBinding.tile8, mBinding.tile8Label, mBinding.tile8Image, stream, name, icon, "tile8");
				break;
		}
	}

	/**
	 * Undoes everything bindEmptyTile did: visibility, enabled, clickable, focusable and alpha. It
	 * also attaches the Stream tag that click handlers read.
	 */
	private void bindVodTileData(View tile, TextView label, ImageView image, Stream stream, String name, String icon, String tileTag)
	{
		if (tile == null)
			return;

		tile.setVisibility(View.VISIBLE);
		tile.setEnabled(true);
		tile.setClickable(true);
		tile.setFocusable(true);
		tile.setAlpha(1f);
		tile.setTag(TAG_KEY_STREAM, stream);

		if (label != null)
			label.setText(name);

		if (image != null)
		{
			// Drops the previous poster first, so the old film's image is not shown while the new
			// one loads.
			image.setImageDrawable(null);
			loadImage(icon, image);
		}

		Log.d(TAG, "bindVodTileData " + tileTag + " stream=" + name + " id=" + stream.getStreamId());
	}

	/**
	 * Hides one tile and clears both its tag and its tileStreams slot, so clicks have no stream to
	 * resolve. An index outside 0–5 leaves tile null and returns before the array is touched.
	 */
	private void bindEmptyTile(int index, String reason)
	{
		View tile = null;
		TextView label = null;
		ImageView image = null;
		String tag = "tile?";

		switch (index)
		{
			case 0:
				tile = mBinding.tile3;
				label = mBinding.tile3Label;
				image = mBinding.tile3Image;
				tag = "tile3";
				break;
			case 1:
				tile = mBinding.tile4;
				label = mBinding.tile4Label;
				image = mBinding.tile4Image;
				tag = "tile4";
				break;
			case 2:
				tile = mBinding.tile5;
				label = mBinding.tile5Label;
				image = mBinding.tile5Image;
				tag = "tile5";
				break;
			case 3:
				tile = mBinding.tile6;
				label = mBinding.tile6Label;
				image = mBinding.tile6Image;
				tag = "tile6";
				break;
			case 4:
				tile = mBinding.tile7;
				label = mBinding.tile7Label;
				image = mBinding.tile7Image;
				tag = "tile7";
				break;
			case 5:
				tile = mBinding.tile8;
				label = mBinding.tile8Label;
				image = mBinding.tile8Image;
				tag = "tile8";
				break;
		}

		if (tile == null)
			return;

		tileStreams[index] = null;

		tile.setTag(TAG_KEY_STREAM, null);
		tile.setEnabled(false);
		tile.setClickable(false);
		tile.setFocusable(false);
		// Alpha and the label text are set even though the tile becomes GONE. Only bindVodTileData
		// makes it visible again, and it resets alpha to 1.
		tile.setAlpha(0.45f);
		tile.setVisibility(View.GONE);

		if (label != null)
			label.setText(reason);

		if (image != null)
			image.setImageDrawable(null);

		Log.w(TAG, tag + " sem stream, ocultado reason=" + reason);
	}

	/**
	 * Resets all six slots, leaving every tile hidden until fillTiles rebinds it.
	 */
	private void clearVodTiles()
	{
		for (int i = 0; i < tileStreams.length; i++)
		{
			bindEmptyTile(i, "Carregando...");
		}
	}

	private void loadImage(String url, ImageView img)
	{
		PicassoImageHelper.loadPoster(getContext(), url, img, picassoTag);
	}

	/**
	 * tile2 gets resume-or-browse behaviour, and tile3–tile8 get detail behaviour for slots 0–5.
	 * tile1, the banner, is handled in keyPressed.
	 */
	private void setupClicks()
	{
		bindResumeOrBrowserTile(mBinding.tile2, "tile2_resume_browser");
		bindVodTile(mBinding.tile3, 0, "tile3");
		bindVodTile(mBinding.tile4, 1, "tile4");
		bindVodTile(mBinding.tile5, 2, "tile5");
		bindVodTile(mBinding.tile6, 3, "tile6");
		bindVodTile(mBinding.tile7, 4, "tile7");
		bindVodTile(mBinding.tile8, 5, "tile8");
	}

	/**
	 * Looks up the last resume entry and searches the displayed list for a film whose id equals
	 * its parentStreamId. A film outside the filtered list of up to 150 is not found, so tile2
	 * falls back to the browse label and artwork.
	 */
	private void bindResumeTile(List<Stream> streams) {
		if (mBinding == null || mBinding.tile2 == null) {
			return;
		}

		mResumeStream = null;

		VodResumeHelper.ResumeEntry entry = null;
		if (getContext() != null) {
			entry = VodResumeHelper.getLastVodResume(getContext());
		}

		if (entry != null && streams != null) {
			for (Stream current : streams) {
				if (current == null || current.getStreamId() == null) {
					continue;
				}

				if (current.getStreamId() == entry.parentStreamId) {
					mResumeStream = current;
					break;
				}
			}
		}

		if (mResumeStream != null) {
			mBinding.tile2.setTag(TAG_KEY_STREAM, mResumeStream);

			mBinding.tile2Label.setText("Continuar assistindo");

			if (mBinding.tile2Image != null) {
				mBinding.tile2Image.setImageDrawable(null);
				loadImage(mResumeStream.getStreamIcon(), mBinding.tile2Image);
			}
		} else {
			mBinding.tile2.setTag(TAG_KEY_STREAM, null);

			mBinding.tile2Label.setText(getString(R.string.all_masc));

			if (mBinding.tile2Image != null) {
				mBinding.tile2Image.setImageResource(R.mipmap.img_poster_movies_all);
			}
		}
	}

	/**
	 * The tag is read on every click, so rebinding tile2 after a load switches between opening the
	 * resume film and opening the browser without re-attaching the listener.
	 */
	private void bindResumeOrBrowserTile(View tile, String tileTag) {
		if (tile == null) {
			return;
		}

		tile.setOnClickListener(view -> {
			Stream resumeStream = extractTaggedStream(view, tileTag);
			if (isUsableStream(resumeStream)) {
				Log.d(TAG, "CLICK " + tileTag + " resume=" + describeStream(resumeStream));
				rememberFocusedTile();

				Intent intent = new Intent(getContext(), VodInfoActivity.class);
				intent.putExtra("streamType", "movie");
				intent.putExtra("streamId", resumeStream.getStreamId().intValue());
				getContext().startActivity(intent);
			} else {
				Log.d(TAG, "CLICK " + tileTag + " -> browser");
				openVodBrowser();
			}
		});

		// Only ACTION_DOWN of Enter or D-pad center is turned into a click and consumed, and every
		// other key event is left to the default handling.
		tile.setOnKeyListener((view, keyCode, event) -> {
			if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
				view.performClick();
				return true;
			}
			return false;
		});
	}

    private void bindBrowserTile(View tile, String tileTag)
    {
        if (tile == null)
            return;

		tile.setOnClickListener(view -> {
			Log.d(TAG, "CLICK " + tileTag);
			openVodBrowser();
		});

        tile.setOnKeyListener((view, keyCode, event) ->
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
            {
                Log.d(TAG, "KEY " + tileTag + " keyCode=" + keyCode);
                view.performClick();
                return true;
            }
            return false;
        });
    }

    /**
     * The listener captures the slot index, so the click can fall back to tileStreams[index] when
     * the view carries no Stream tag.
     */
    private void bindVodTile(View tile, int index, String tileTag)
    {
        if (tile == null)
            return;

		tile.setOnClickListener(view -> {
			Stream tagged = extractTaggedStream(view, tileTag);
			Log.d(TAG, "CLICK " + tileTag + " index=" + index + " tagged=" + describeStream(tagged));
			openVodDetail(index, tileTag, tagged);
		});

        tile.setOnKeyListener((view, keyCode, event) ->
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
            {
                Log.d(TAG, "KEY " + tileTag + " keyCode=" + keyCode + " index=" + index + " tagged=" + describeStream(extractTaggedStream(view, tileTag)));
                view.performClick();
                return true;
            }
            return false;
        });
    }

	/**
	 * Returns the Stream stored under TAG_KEY_STREAM, or null when the view is null, has no tag,
	 * or holds an object of another type. The last case is logged with its class name.
	 */
	private Stream extractTaggedStream(View view, String tileTag)
	{
		if (view == null)
			return null;

		Object raw = view.getTag(TAG_KEY_STREAM);
		if (raw instanceof Stream)
			return (Stream) raw;

		if (raw != null)
			Log.w(TAG, "extractTaggedStream " + tileTag + " tag inválida class=" + raw.getClass().getName());

		return null;
	}

	/**
	 * Used only to format log messages, and it handles a null stream or null name.
	 */
	private String describeStream(Stream stream)
	{
		if (stream == null)
			return "null";

		return safe(stream.getName()) + " id=" + stream.getStreamId();
	}

	/**
	 * Prefers the Stream tagged on the view and falls back to the tileStreams slot. It shows a
	 * toast instead of navigating when neither has a positive id.
	 */
	private void openVodDetail(int index, String tileTag, Stream tagged)
	{
		if (getContext() == null)
		{
			Log.w(TAG, "openVodDetail abort: context null tag=" + tileTag);
			return;
		}

		if (index < 0 || index >= tileStreams.length)
		{
			Log.w(TAG, "openVodDetail abort: invalid index=" + index + " tag=" + tileTag);
			return;
		}

		Stream indexed = tileStreams[index];
		Stream stream = tagged != null ? tagged : indexed;

		Log.d(TAG, "openVodDetail resolve tag=" + tileTag +
				" indexed=" + describeStream(indexed) +
				" tagged=" + describeStream(tagged));

		if (!isUsableStream(stream))
		{
			Log.w(TAG, "openVodDetail abort: stream null index=" + index + " tag=" + tileTag + " tileLabel=" + getTileLabel(tileTag));
			showUnavailableMessage();
			return;
		}

		// Focus is recorded before leaving, so restoreFocusedTile can return the D-pad selection
		// to this tile in onResume.
		rememberFocusedTile();

		Log.d(TAG, "openVodDetail tag=" + tileTag + " streamId=" + stream.getStreamId() + " name=" + stream.getName());

		Intent intent = new Intent(getContext(), VodInfoActivity.class);
		intent.putExtra("streamType", "movie");
		intent.putExtra("streamId", stream.getStreamId().intValue());
		getContext().startActivity(intent);
	}

	/**
	 * Used only for the abort log, to show what text the tile displayed. Unknown tags give an
	 * empty string.
	 */
	private String getTileLabel(String tileTag)
	{
		if ("tile3".equals(tileTag)) return mBinding.tile3Label.getText().toString();
		if ("tile4".equals(tileTag)) return mBinding.tile4Label.getText().toString();
		if ("tile5".equals(tileTag)) return mBinding.tile5Label.getText().toString();
		if ("tile6".equals(tileTag)) return mBinding.tile6Label.getText().toString();
		if ("tile7".equals(tileTag)) return mBinding.tile7Label.getText().toString();
		if ("tile8".equals(tileTag)) return mBinding.tile8Label.getText().toString();
		return "";
	}

    /**
     * Opens the full movie catalogue with no kids or soap filter, ordered by
     * StreamBrowserActivity.ORDER_ADDED.
     */
    private void openVodBrowser()
    {
		if (getContext() == null)
			return;

		Log.d(TAG, "openVodBrowser");

		Intent intent = new Intent(getContext(), StreamBrowserActivity.class);
		intent.putExtra("streamType", "movie");
		intent.putExtra("isKid", false);
		intent.putExtra("isSoap", false);
		intent.putExtra("order", StreamBrowserActivity.ORDER_ADDED);
		getContext().startActivity(intent);
    }

	/**
	 * Pauses this fragment's poster requests, and onResume resumes them under the same tag.
	 */
	@Override
	public void onStop()
	{
		PicassoImageHelper.pauseTag(picassoTag);
		super.onStop();
	}

	/**
	 * Saves the id of the focused descendant. Views without an id are ignored, leaving the
	 * previous value in place.
	 */
	private void rememberFocusedTile()
	{
		try
		{
			View v = mBinding != null ? mBinding.getRoot() : null;
			View focused = v != null ? v.findFocus() : null;
			if (focused != null && focused.getId() != View.NO_ID)
			{
				lastFocusedViewId = focused.getId();
			}
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * Posted to the root's queue so the lookup runs after pending layout. A target that is gone,
	 * hidden or not focusable is skipped, leaving focus where the system put it.
	 */
	private void restoreFocusedTile()
	{
		if (mBinding == null)
			return;

		final View root = mBinding.getRoot();
		if (root == null)
			return;

		root.post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					View target = null;

					if (lastFocusedViewId != View.NO_ID)
						target = root.findViewById(lastFocusedViewId);

					if (target != null && target.isShown() && target.isFocusable())
					{
						target.requestFocus();
						return;
					}
				}
				catch (Exception ignored)
				{
				}
			}
		});
	}

	/**
	 * A stream is usable only if its id is present and greater than zero. Id 0 never opens the
	 * detail screen.
	 */
	private boolean isUsableStream(Stream stream)
	{
		return stream != null && stream.getStreamId() != null && stream.getStreamId() > 0;
	}

	private void showUnavailableMessage()
	{
		try
		{
			if (getContext() != null)
				Toast.makeText(getContext(), "Conteúdo indisponível", Toast.LENGTH_SHORT).show();
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * Returns true when the event was consumed. Only ACTION_DOWN events are handled, and a missing
	 * view in the binding makes every key fall through unhandled.
	 */
	@Override
	public boolean keyPressed(KeyEvent event)
	{
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;

		if (mBinding == null
				|| mBinding.tile1 == null
				|| mBinding.tile6 == null
				|| mBinding.tile7 == null
				|| mBinding.tile8 == null
				|| mBinding.slideshow == null)
		{
			return false;
		}

		// DPAD cima na área de rodapé volta para o menu
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP &&
				(mBinding.tile1.hasFocus() ||
						mBinding.tile6.hasFocus() ||
						mBinding.tile7.hasFocus() ||
						mBinding.tile8.hasFocus()))
		{
			// D-pad up from the banner or the bottom-row tiles moves focus back to the host menu.
			// The event is consumed even when no listener was set.
			if (mMainActivityListener != null)
				mMainActivityListener.focusBackToMenu();

			return true;
		}

		// ENTER/OK/PLAY no banner abre o VOD atualmente mostrado
		if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
				&& mBinding.tile1.hasFocus())
		{
			// With an empty slider the key is not consumed, so the banner's default handling still
			// applies.
			if (mSliderAdapter != null && !mSliderAdapter.getSliderItems().isEmpty())
			{
				int currentPos = mBinding.slideshow.getCurrentPagePosition();

				// Guards against a page position the adapter no longer has, for example after
				// renewItems shrank the list. The key is still consumed in that case.
				if (currentPos >= 0 && currentPos < mSliderAdapter.getCount())
				{
					int sliderStreamId = mSliderAdapter.getSliderItems().get(currentPos).getStreamId();

					if (sliderStreamId > 0)
					{
						Log.d(TAG, "slider enter currentPos=" + currentPos + " streamId=" + sliderStreamId);
						rememberFocusedTile();

						Intent intent = new Intent(getContext(), VodInfoActivity.class);
						intent.putExtra("streamType", "movie");
						intent.putExtra("streamId", sliderStreamId);
						if (getContext() != null)
							getContext().startActivity(intent);
					}
					else
					{
						showUnavailableMessage();
					}
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Resumes paused poster loads, restores the saved focus, and restarts cycling only when the
	 * adapter holds more than one slide.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		PicassoImageHelper.resumeTag(picassoTag);
		restoreFocusedTile();

		try
		{
			if (mBinding != null && mBinding.slideshow != null && mSliderAdapter != null && mSliderAdapter.getCount() > 1)
			{
				mBinding.slideshow.startAutoCycle();
			}
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * Focus is saved here as well, so it can be restored when the pause was not caused by a tile
	 * click.
	 */
	@Override
	public void onPause()
	{
		rememberFocusedTile();

		try
		{
			if (mBinding != null && mBinding.slideshow != null)
			{
				mBinding.slideshow.stopAutoCycle();
			}
		}
		catch (Exception ignored)
		{
		}

		super.onPause();
	}

	/**
	 * Cancels outstanding poster requests and detaches the slider adapter from the view being
	 * destroyed.
	 */
	@Override
	public void onDestroyView()
	{
		PicassoImageHelper.cancelTag(picassoTag);

		try
		{
			if (mBinding != null && mBinding.slideshow != null)
			{
				mBinding.slideshow.stopAutoCycle();
				mBinding.slideshow.setSliderAdapter(null);
			}
		}
		catch (Exception ignored)
		{
		}

		super.onDestroyView();
		// Nulling the binding lets background callbacks and lifecycle methods detect that the
		// views are gone through their null checks.
		mBinding = null;
	}
}
