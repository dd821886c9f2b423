package com.guoxiaoxing.phoenix.picker.ui.picker;

import android.app.Activity;
import android.os.Bundle;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.ui.preview.ImagePreviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media picker library's preview screen (the library is not in the tree): hands
 * the picked images of "KEY_PICK_LIST" and "KEY_POSITION" to the library's ImagePreviewFragment,
 * whose dismissal closes the screen.
 */
public class PreviewActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        List<MediaEntity> picked = (List<MediaEntity>) getIntent().getSerializableExtra("KEY_PICK_LIST");
        ArrayList<String> paths = new ArrayList<>();
        if (picked != null) {
            for (MediaEntity entity : picked) {
                paths.add(entity.getLocalPath());
            }
        }
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("image_url", paths);
        arguments.putInt("current_position", getIntent().getIntExtra("KEY_POSITION", 0));
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(arguments);
        fragment.show(getFragmentManager(), ImagePreviewFragment.TAG);
    }
}
