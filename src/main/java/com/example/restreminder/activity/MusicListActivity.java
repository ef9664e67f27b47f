/*
 * Lists the track names from R.array.music_names as single-choice rows, checks the row of the
 * track chosen earlier, and stores a tap as the new choice for MusicServer to read.
 */
package com.example.restreminder.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.example.restreminder.R;
import com.example.restreminder.service.MusicServer;

public class MusicListActivity extends AppCompatActivity {

    @BindView(R.id.music_list_view)
    ListView musicListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        musicListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.music_names)));
        // Stored ids count from 1 and rows from 0, so the default id 1 checks the first row.
        musicListView.setItemChecked(MusicServer.getMusicId(this) - 1, true);
    }

    @OnItemClick(R.id.music_list_view)
    public void onItemClicked(int position) {
        // Tapping row 1 stores id 2, which MusicServer plays as MUSICS[1].
        MusicServer.setMusicId(this, position + 1);
    }
}
