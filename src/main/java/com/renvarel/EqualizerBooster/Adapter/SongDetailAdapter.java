/*
 * Backs a sticky-header song list with two lists: allSongs holds every song the adapter was given,
 * and rows holds the songs currently shown. Rows and headers are read by position from rows, so
 * positions always refer to the filtered list. The filter searches allSongs and swaps in a new
 * rows list when it publishes. addAll appends to both lists whatever filter is active.
 */
package com.renvarel.EqualizerBooster.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.Object.Song_Detail;
import com.renvarel.EqualizerBooster.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows of the song list (title and artist) under sticky headers of the titles' first letters.
 * Starts with PlayerConstants.SONGS_LIST as it is when built; the filter narrows the shown rows
 * to titles holding the typed text, ignoring case.
 */
public class SongDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter, Filterable {
    /**
     * Replaced as a whole by publishResults, so it is not final.
     */
    List<Song_Detail> rows = new ArrayList<Song_Detail>();
    List<Song_Detail> allSongs = new ArrayList<Song_Detail>();
    LayoutInflater inflater;

    public SongDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // A copy made at construction, so later changes to the shared SONGS_LIST reach the adapter
        // only through addAll.
        allSongs.addAll(PlayerConstants.SONGS_LIST);
        rows.addAll(allSongs);
    }

    public void addAll(List<Song_Detail> list) {
        allSongs.addAll(list);
        rows.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Song_Detail getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so the same song can get a different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused and only its two texts are reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.song_list_item, parent, false);
        }
        Song_Detail song = rows.get(position);
        ((TextView) convertView.findViewById(R.id.song_item_title)).setText(song.title);
        ((TextView) convertView.findViewById(R.id.song_item_artist)).setText(song.artist);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.song_list_header, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf((char) getHeaderId(position)));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Titles that share an upper-cased first letter share a header. An empty title makes
        // charAt(0) throw StringIndexOutOfBoundsException.
        return Character.toUpperCase(rows.get(position).title.charAt(0));
    }

    /**
     * One filter for all queries, so its single worker publishes them in the order typed.
     */
    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * performFiltering runs on the filter's worker thread and publishResults runs on the UI
     * thread, so rows changes only on the UI thread.
     */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint becomes "", which every title contains, so clearing the query
            // shows all songs again.
            String text = constraint == null ? "" : constraint.toString().toLowerCase();
            List<Song_Detail> found = new ArrayList<Song_Detail>();
            for (Song_Detail song : allSongs) {
                if (song.title.toLowerCase().contains(text)) {
                    found.add(song);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // rows becomes the result list itself, and a later addAll appends to it.
            rows = (List<Song_Detail>) results.values;
            notifyDataSetChanged();
        }
    };
}
