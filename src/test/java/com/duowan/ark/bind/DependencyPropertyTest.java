package com.duowan.ark.bind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DependencyPropertyTest {

    private int binds;

    @Test
    public void changeReachesBoundViewUntilUnbound() throws Exception {
        final DependencyProperty<String> name = new DependencyProperty<>("none");
        BindingManager bindingManager = new BindingManager();
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        bindingManager.bind(view, name.getEntity(), new ViewBinder<TextView, String>() {
            @Override
            public boolean bindView(TextView view, String vo) {
                binds++;
                view.setText(vo);
                return true;
            }
        });
        assertEquals("none", view.getText().toString());

        name.set("ark");
        name.set("ark");
        assertEquals("ark", view.getText().toString());
        assertEquals(2, binds);

        Thread setter = new Thread(new Runnable() {
            @Override
            public void run() {
                name.set("from background");
            }
        });
        setter.start();
        setter.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from background", view.getText().toString());

        bindingManager.unbindAll();
        name.reset();
        assertEquals("from background", view.getText().toString());
    }

    @Test
    public void newerValueOnMainThreadIsNotOverwrittenByOlderBackgroundValue() throws Exception {
        final DependencyProperty<String> name = new DependencyProperty<>("none");
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        new BindingManager().bind(view, name.getEntity(), new ViewBinder<TextView, String>() {
            @Override
            public boolean bindView(TextView view, String vo) {
                view.setText(vo);
                return true;
            }
        });

        Thread setter = new Thread(new Runnable() {
            @Override
            public void run() {
                name.set("older");
            }
        });
        setter.start();
        setter.join();
        name.set("newer");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("newer", view.getText().toString());
    }
}
