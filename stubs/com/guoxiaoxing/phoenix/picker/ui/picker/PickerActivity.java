package com.guoxiaoxing.phoenix.picker.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.model.MediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media picker library's picking screen (the library is not in the tree): lists
 * the device's images by path, newest first; the title opens the library's FolderHelper with the
 * images' folders (the first holds them all), a folder's tap lists its images; a tap on an image
 * hands it back under "PHOENIX_RESULT".
 */
public class PickerActivity extends Activity {

    private final ArrayList<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaFolder all = new MediaFolder("全部图片");
        Map<String, MediaFolder> folders = new LinkedHashMap<>();
        folders.put("", all);
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                MediaEntity image = new MediaEntity(path, MimeType.ofImage());
                all.getImages().add(image);
                String dir = new File(path).getParent();
                MediaFolder folder = folders.get(dir);
                if (folder == null) {
                    folder = new MediaFolder(new File(dir).getName());
                    folders.put(dir, folder);
                }
                folder.getImages().add(image);
            }
        }
        ListView list = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mPaths);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<MediaEntity> picked = new ArrayList<>();
            picked.add(new MediaEntity(mPaths.get(position), MimeType.ofImage()));
            setResult(RESULT_OK, new Intent().putExtra("PHOENIX_RESULT", picked));
            finish();
        });

        TextView title = new TextView(this);
        title.setPadding(24, 24, 24, 24);
        title.setTextColor(0xFF15181E);
        FrameLayout container = new FrameLayout(this);
        container.setVisibility(View.GONE);
        FolderHelper folderHelper = new FolderHelper(this, MimeType.ofImage());
        folderHelper.setContainer(container);
        folderHelper.setAlbumTitleView(title);
        folderHelper.bindFolder(new ArrayList<>(folders.values()));
        folderHelper.setOnItemClickListener((folderName, images) -> {
            showFolder(title, adapter, folderName, images);
            folderHelper.hide();
        });
        title.setOnClickListener(v -> {
            if (folderHelper.isShowing()) {
                folderHelper.hide();
            } else {
                folderHelper.show();
            }
        });
        showFolder(title, adapter, all.getName(), all.getImages());

        FrameLayout content = new FrameLayout(this);
        content.addView(list);
        content.addView(container);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(content);
        setContentView(root);
    }

    private void showFolder(TextView title, ArrayAdapter<String> adapter, String folderName, List<MediaEntity> images) {
        title.setText(folderName);
        mPaths.clear();
        for (MediaEntity image : images) {
            mPaths.add(image.getLocalPath());
        }
        adapter.notifyDataSetChanged();
    }
}
