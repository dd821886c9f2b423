package com.dornezo.kkk.listline.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.kkk.listframe.component.BaseLineEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextViewParamsTest {

    private String clickedKey;
    private int clickedPosition = -1;

    private final BaseLineEvent event = new BaseLineEvent() {
        @Override
        public boolean clickCallback(Activity activity, View view, String componentId, Bundle param, int position) {
            clickedKey = componentId;
            clickedPosition = position;
            return true;
        }
    };

    /** Binds each row's params to its TextView, as a list component does. */
    private RecyclerView showList(Activity activity, final List<TextViewParams> rows) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                rows.get(position).bindViewInner(activity, (TextView) holder.itemView, event, new Bundle(), position);
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static TextViewParams row(String key, String text, boolean clickable) {
        TextViewParams params = new TextViewParams();
        params.viewKey = key;
        params.setText(text);
        params.setClickable(clickable);
        return params;
    }

    @Test
    public void boundRowShowsTextAndReportsClicksWithItsKeyAndPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = showList(activity, Arrays.asList(row("title", "first", false), row("start", "second", true)));

        TextView second = (TextView) list.getChildAt(1);
        assertEquals("second", second.getText().toString());
        second.performClick();
        assertEquals("start", clickedKey);
        assertEquals(1, clickedPosition);

        TextView first = (TextView) list.getChildAt(0);
        assertFalse(first.isClickable());
        first.performClick();
        assertEquals(1, clickedPosition);
    }

    @Test
    public void unclickableParamsClearTheClickOfARecycledView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        row("a", "x", true).bindViewInner(activity, view, event, new Bundle(), 0);
        row("b", "y", false).bindViewInner(activity, view, event, new Bundle(), 3);

        view.performClick();
        assertNull(clickedKey);
        assertEquals("y", view.getText().toString());
    }

    @Test
    public void animationImageParamsComeBackFromAParcelWithTheirDefaultImage() {
        AnimationImageViewParam params = new AnimationImageViewParam();
        params.viewKey = "like";
        params.setDefaultResId(android.R.drawable.star_on);
        Bundle bundle = new Bundle();
        bundle.putParcelable("like", params);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        read.setClassLoader(AnimationImageViewParam.class.getClassLoader());
        AnimationImageViewParam back = read.getParcelable("like");
        parcel.recycle();

        assertEquals("like", back.viewKey);
        assertEquals(android.R.drawable.star_on, back.defaultResId);
    }
}
