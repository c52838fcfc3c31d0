package com.renvarel.EqualizerBooster.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.renvarel.EqualizerBooster.Object.Song_Detail;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SongDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter, Filterable {
    List<Song_Detail> rows = new ArrayList<Song_Detail>();

    public SongDetailAdapter(Context context) {
    }

    public void addAll(List<Song_Detail> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
