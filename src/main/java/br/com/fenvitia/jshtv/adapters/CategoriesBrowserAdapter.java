package br.com.fenvitia.jshtv.adapters;

import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.interfaces.ICategoryStreamBrowserClickListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CategoriesBrowserAdapter extends BaseAdapter {

    private static final String TAG = "CategoriesAdapter";

    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Created lazily from the first parent's context in getView and reused for every later row.
     */
    private LayoutInflater mInflater;
    private ICategoryStreamBrowserClickListener mClickListener;

    public CategoriesBrowserAdapter(List<String> list) {
        updateListInternal(list);
        Log.d(TAG, "Adapter iniciado. Tamanho da lista: " + mData.size());
    }

    /** Atualiza com dados novos, adiciona "Todos" e notifica a UI. */
    public void updateList(List<String> newList) {
        updateListInternal(newList);
        Log.d(TAG, "updateList() chamado. Novo tamanho: " + mData.size());
        notifyDataSetChanged();
    }

    /**
     * Limpa, de-duplica, força "Todos" à primeira posição e mantém o restante
     * na ordem original.
     */
    private void updateListInternal(List<String> list) {
        // Null and blank entries are dropped and the rest are trimmed, so " A " and "A" become the
        // same string before de-duplication.
        ArrayList<String> clean = new ArrayList<>();
        if (list != null) {
            for (String s : list) {
                if (s == null) continue;
                String t = s.trim();
                if (t.length() == 0) continue;
                clean.add(t);
            }
        }

        // Remover duplicados mantendo ordem
        LinkedHashSet<String> unique = new LinkedHashSet<>(clean);
        // Duplicate matching here is case-sensitive, so "News" and "news" both survive.
        clean.clear();
        clean.addAll(unique);

        // Remover "Todos" se existir para reinserir no topo
        int idx = -1;
        for (int i = 0; i < clean.size(); i++) {
            if ("Todos".equalsIgnoreCase(clean.get(i))) { idx = i; break; }
        }
        if (idx >= 0) clean.remove(idx);

        // "Todos" sempre no topo
        clean.add(0, "Todos");

        mData = clean;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // Out-of-range positions return an empty string instead of throwing, so such a row shows a
        // button with no text.
        if (mData == null || position < 0 || position >= mData.size()) {
            return "";
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updateList calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder h;
        // Recycled rows reuse the ViewHolder stored in the view's tag; only new rows inflate the
        // layout and look up the button.
        if (convertView == null) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            convertView = mInflater.inflate(R.layout.item_category_stream_browser, parent, false);
            h = new ViewHolder();
            h.btn = convertView.findViewById(R.id.btn);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        final String categoryName = getItem(position);

        // Listeners are set again on every bind, so a recycled button reports the name at its
        // current position, not the one it was created for.
        if (h.btn != null) {
            h.btn.setText(categoryName);
            h.btn.setFocusable(true);
            h.btn.setFocusableInTouchMode(true);
            h.btn.setClickable(true);

            h.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        Log.d(TAG, "Categoria clicada: " + categoryName);
                        mClickListener.clicked(categoryName);
                    }
                }
            });

            // Suporte a confirmação por D-pad (Android TV): DPAD_CENTER/ENTER/NUMPAD_ENTER
            h.btn.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down events are handled; the key-up returns false and is left to
                    // default handling.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                            || keyCode == KeyEvent.KEYCODE_ENTER
                            || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                        // Auto-repeat events from a held key are consumed without clicking again,
                        // so holding the key fires exactly one click.
                        if (event.getRepeatCount() == 0) v.performClick();
                        return true;
                    }
                    return false;
                }
            });
        }

        return convertView;
    }

    public void setClickListener(ICategoryStreamBrowserClickListener listener) {
        mClickListener = listener;
    }

    static class ViewHolder {
        Button btn;
    }
}
