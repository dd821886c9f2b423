/*
 * Defines a list row of three text views, labelled in comments as a no-ISBN empty state with two
 * jump texts. ViewHolder finds the three TextViews by resource id, and ViewObject holds a
 * TextViewParams for each, keyed in its constructor. bindViewHolderInner hands each params object
 * its widget along with the shared line event, extras and position. Parcel support writes and
 * reads only the base class state.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigNoISBNNoGameComponent extends BaseListLineComponent<FigNoISBNNoGameComponent.ViewHolder, FigNoISBNNoGameComponent.ViewObject, FigNoISBNNoGameComponent.Event> {
    /**
     * Slot tags for the three texts. Each is unique and prefixed with the class name. The third
     * key's constant name ends in JUMP_1, while its string value ends in JUMP1.
     */
    public static class ViewKey {
        /** 无ISBN状态 */
        private static final String FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA = "FigNoISBNNoGameComponent-FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA";
        /** 无ISBN跳转 */
        private static final String FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA_JUMP = "FigNoISBNNoGameComponent-FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA_JUMP";
        /** 无ISBN跳转2 */
        private static final String FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA_JUMP_1 = "FigNoISBNNoGameComponent-FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA_JUMP1";
    }
    /**
     * Caches the three TextViews of the row once per inflated item view.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public TextView mFigNoISBNNoGameNoData;
        public TextView mFigNoISBNNoGameDataJump;
        public TextView mFigNoISBNNoGameDataJump1;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Resolves each TextView by id. A missing id in the layout leaves that field null.
         */
        public void findViewHolderInner(View itemView) {
            mFigNoISBNNoGameNoData = itemView.findViewById(R.id.fig_no_isbn_no_game);
            mFigNoISBNNoGameDataJump = itemView.findViewById(R.id.fig_no_isbn_no_game_jump);
            mFigNoISBNNoGameDataJump1 = itemView.findViewById(R.id.fig_no_isbn_no_game_jump1);
        }
    }

    /**
     * Row data with one TextViewParams per holder field, paired in order: no-data text, first jump
     * text, second jump text.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public static final Creator<ViewObject> CREATOR = new Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel in) {
                return new ViewObject(in);
            }

            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }
        };

        public final TextViewParams noDataParams = new TextViewParams();
        public final TextViewParams noDataJumpParams = new TextViewParams();
        public final TextViewParams noDataJump1Params = new TextViewParams();


        /**
         * Assigns each params object its ViewKey. Only this constructor sets the keys.
         */
        public ViewObject() {
            noDataParams.viewKey = ViewKey.FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA;
            noDataJumpParams.viewKey = ViewKey.FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA_JUMP;
            noDataJump1Params.viewKey = ViewKey.FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA_JUMP_1;
        }

        /**
         * Restores only BaseViewObject state. The three params fields get new instances, and the
         * key assignments above are not run on this path.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }
    }

    public static class Event extends BaseLineEvent {}

    /**
     * Passes the line item and list position to the base component, which supplies the line event
     * and mComponentPosition used in binding.
     */
    public FigNoISBNNoGameComponent(@NonNull LineItem<ViewObject, Event> lineItem, int listPosition) {
        super(lineItem, listPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback listCallback) {
        //无数据显示
        viewObject.noDataParams.bindViewInner(activity, holder.mFigNoISBNNoGameNoData, getLineEvent(), viewObject.extras, mComponentPosition);
        //数据跳转1
        viewObject.noDataJumpParams.bindViewInner(activity, holder.mFigNoISBNNoGameDataJump, getLineEvent(), viewObject.extras, mComponentPosition);
        //数据跳转2
        viewObject.noDataJump1Params.bindViewInner(activity, holder.mFigNoISBNNoGameDataJump1, getLineEvent(), viewObject.extras, mComponentPosition);
    }
}
