package com.guoxiaoxing.phoenix.picker.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;

import java.util.ArrayList;

/**
 * Stand-in for the media picker library's picking screen (the library is not in the tree): lists
 * the device's images by path, newest first; a tap hands that image back under "PHOENIX_RESULT".
 */
public class PickerActivity extends Activity {

    private final ArrayList<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mPaths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<MediaEntity> picked = new ArrayList<>();
            picked.add(new MediaEntity(mPaths.get(position), MimeType.ofImage()));
            setResult(RESULT_OK, new Intent().putExtra("PHOENIX_RESULT", picked));
            finish();
        });
        setContentView(list);
    }
}
