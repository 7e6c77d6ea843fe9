/*
 * createForTrackSelector stores the selector and a dismiss listener. onCreateDialog then builds
 * one titled TrackSelectionView for each audio or text renderer that has track groups, and records
 * each view beside its renderer index. OK runs apply, which reads those paired lists back and
 * writes each renderer's disabled flag and overrides into new parameters. willHaveContent uses the
 * same renderer test, so a caller can skip an empty dialog.
 */
package p001a.p002b.iptvplayerbase.exoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dialog choosing the audio and subtitle tracks of a DefaultTrackSelector's current media. OK
 * applies the choice to the selector's parameters; cancel leaves them as they were.
 */
public final class TrackSelectionDialog extends AppCompatDialogFragment {
    /**
     * Set only by createForTrackSelector and not saved in the fragment's state. A fragment that
     * the system recreates has it null, so the dialog lists no tracks and OK changes nothing.
     */
    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Paired with views: entry i is the renderer index whose choices views.get(i) holds.
     * onCreateDialog fills both lists and apply reads them.
     */
    private final List<Integer> rendererIndices = new ArrayList<>();
    private final List<TrackSelectionView> views = new ArrayList<>();

    /** True when the current media has an audio or a text track to choose. */
    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) return false;
        for (int r = 0; r < info.getRendererCount(); r++) {
            if (isShown(info, r)) return true;
        }
        return false;
    }

    public static TrackSelectionDialog createForTrackSelector(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    private static boolean isShown(MappingTrackSelector.MappedTrackInfo info, int renderer) {
        int type = info.getRendererType(renderer);
        // Video and other renderer types are never listed, and neither is an audio or text
        // renderer with no track groups.
        return (type == C.TRACK_TYPE_AUDIO || type == C.TRACK_TYPE_TEXT) && info.getTrackGroups(renderer).length > 0;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info != null) {
            DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
            for (int r = 0; r < info.getRendererCount(); r++) {
                if (!isShown(info, r)) continue;
                // Only subtitles get a disable option, so audio can be switched to another track
                // here but not turned off.
                boolean text = info.getRendererType(r) == C.TRACK_TYPE_TEXT;
                TextView title = new TextView(context);
                title.setText(text ? "Legendas" : "Áudio");
                content.addView(title);
                List<Tracks.Group> groups = buildGroups(info, r);
                TrackSelectionView view = new TrackSelectionView(context);
                view.setShowDisableOption(text);
                // One track per group; adaptive mixes are not offered.
                view.setAllowAdaptiveSelections(false);
                // The view starts from the selector's current disabled flag and from the overrides
                // that touch these groups, keeping at most one. No listener is given, so the
                // choices are read only when OK runs.
                view.init(groups, parameters.getRendererDisabled(r),
                        TrackSelectionView.filterOverrides(parameters.overrides, groups, false), null, null);
                content.addView(view);
                rendererIndices.add(r);
                views.add(view);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> apply())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static List<Tracks.Group> buildGroups(MappingTrackSelector.MappedTrackInfo info, int renderer) {
        TrackGroupArray groups = info.getTrackGroups(renderer);
        List<Tracks.Group> result = new ArrayList<>();
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            int[] support = new int[group.length];
            for (int t = 0; t < group.length; t++) {
                support[t] = info.getTrackSupport(renderer, g, t);
            }
            // Adaptive support is false and no track is marked selected; the view's checked state
            // comes from the overrides passed to init.
            result.add(new Tracks.Group(group, false, support, new boolean[group.length]));
        }
        return result;
    }

    private void apply() {
        if (trackSelector == null) return;
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();
        for (int i = 0; i < views.size(); i++) {
            int renderer = rendererIndices.get(i);
            TrackSelectionView view = views.get(i);
            builder.setRendererDisabled(renderer, view.getIsDisabled());
            // Clearing this track type's overrides first means a track no longer chosen in the
            // view loses its old override. For example, an earlier English audio override with
            // nothing picked now falls back to the selector's default choice.
            if (info != null) builder.clearOverridesOfType(info.getRendererType(renderer));
            for (Map.Entry<TrackGroup, TrackSelectionOverride> entry : view.getOverrides().entrySet()) {
                builder.addOverride(entry.getValue());
            }
        }
        // Nothing changes before this call; the selector then replaces its parameters with the
        // built set.
        trackSelector.setParameters(builder);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismiss handling, whichever way the dialog was closed.
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }
}
