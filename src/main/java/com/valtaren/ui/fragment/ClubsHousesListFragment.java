package com.valtaren.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.WallDetailsActivity;
import com.valtaren.model.sync.Club;
import com.valtaren.model.wall.WallPost;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.ClubAdapter;
import unnamed.DatabaseHelper;
import unnamed.PostClickListener;

/**
 * The clubs and houses the student belongs to; a tap opens that club's wall.
 */
public class ClubsHousesListFragment extends BaseFragment implements PostClickListener {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public ArrayList<Club> clubs;
    public ClubAdapter adapter;

    public static ClubsHousesListFragment newInstance() {
        return new ClubsHousesListFragment();
    }

    @Override
    public String getFragmentName() {
        return ClubsHousesListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.clubs_houses);
    }

    @Override
    public void refresh() {
        loadClubs();
    }

    @Override
    public int getItemCount() {
        return clubs != null ? clubs.size() : 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        clubs = new ArrayList<>();
        return inflater.inflate(R.layout.fragment_clubs_houses_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        adapter = new ClubAdapter(activity, clubs, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        loadClubs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    public final void loadClubs() {
        clubs.clear();
        final Cursor cursor = new DatabaseHelper(activity).getClubClasses(studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    final Club club = new Club();
                    club.clubID = cursor.getInt(cursor.getColumnIndex("ClubID"));
                    club.clubName = cursor.getString(cursor.getColumnIndex("ClubName"));
                    clubs.add(club);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(clubs.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(clubs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewClick(int position, View v) {
        final Club club = clubs.get(position);
        final Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("CardType", "clubHouse");
        intent.putExtra("MessageId", "" + club.clubID);
        intent.putExtra("WallPost", club.clubName);
        startActivity(intent);
    }

    @Override
    public void onPostClick(int position, WallPost post) {
    }
}
