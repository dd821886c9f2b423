package com.guoxiaoxing.phoenix.picker.ui.picker;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the media picker library's preview screen (the library is not in the tree): shows
 * the picked image at "KEY_POSITION" of "KEY_PICK_LIST".
 */
public class PreviewActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        List<MediaEntity> picked = (List<MediaEntity>) getIntent().getSerializableExtra("KEY_PICK_LIST");
        int position = getIntent().getIntExtra("KEY_POSITION", 0);
        if (picked != null && position < picked.size()) {
            image.setImageURI(Uri.fromFile(new File(picked.get(position).getLocalPath())));
        }
        setContentView(image);
    }
}
