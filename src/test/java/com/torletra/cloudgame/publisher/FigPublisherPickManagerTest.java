package com.torletra.cloudgame.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.guoxiaoxing.phoenix.R;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.ui.picker.ImagesObservable;
import com.guoxiaoxing.phoenix.picker.ui.picker.PickerActivity;
import com.guoxiaoxing.phoenix.picker.ui.picker.PreviewActivity;
import com.guoxiaoxing.phoenix.picker.ui.preview.ImagePreviewFragment;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Picking, previewing and compressing photos and videos as the publisher's pick manager
 * and compressor do it for the feed editor and feedback.
 */
@RunWith(AppProcessRunner.class)
public class FigPublisherPickManagerTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private static File photo(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC3333);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the app's image pipeline decodes with the platform's own decoder
    public void thePickerOpensForTheSlotsLeftAndAPickIsPreviewed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FigPublisherPickManager.INSTANCE.pickMediaAction(activity, 2, false, 0f);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getParcelableExtra("PHOENIX_OPTION") instanceof PhoenixOption);

        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(new MediaEntity(photo("a.png", 40, 30).getAbsolutePath(), MimeType.ofImage()));
        picked.add(new MediaEntity(photo("b.png", 60, 20).getAbsolutePath(), MimeType.ofImage()));
        FigPublisherPickManager.INSTANCE.preViewPicture(activity, picked, 1);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("KEY_POSITION", -1));
        assertEquals(picked, preview.getSerializableExtra("KEY_PICK_LIST"));
        // the previewed list is kept for the preview's pages
        assertEquals(picked, ImagesObservable.INSTANCE.readPreviewMediaEntities());

        // the preview screen pages through the picks from the tapped one; a tap on the picture closes it
        PreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        TestSupport.waitFor(() -> screen.getFragmentManager().findFragmentByTag(ImagePreviewFragment.TAG) != null);
        View page = screen.getFragmentManager().findFragmentByTag(ImagePreviewFragment.TAG).getView();
        ViewPager pager = page.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        AtomicReference<ImageView> shown = new AtomicReference<>();
        TestSupport.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView photo = pager.getChildAt(i).findViewById(R.id.photo_view);
                if (photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 60) {
                    shown.set(photo);
                }
            }
            return shown.get() != null;
        });
        shown.get().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLargePhotoIsScaledDownAndAVideoGoesAsItIs() throws Exception {
        File big = photo("big.png", 3000, 2000);
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        AtomicReference<Map<String, String>> result = new AtomicReference<>();
        new FigPublisherCompressor(new ArrayList<>(Arrays.asList(big.getAbsolutePath(), video.getAbsolutePath())),
                (pathMap, success) -> result.set(pathMap)).execute();
        TestSupport.waitFor(() -> result.get() != null);

        File compressed = new File(result.get().get(big.getAbsolutePath()));
        assertEquals("compressed_" + Integer.toHexString(big.getAbsolutePath().hashCode()) + "_big.png", compressed.getName());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getAbsolutePath(), bounds);
        assertEquals(750, bounds.outWidth);
        // a file that is no picture is handed on unchanged
        assertEquals(video.getAbsolutePath(), result.get().get(video.getAbsolutePath()));
    }
}
