/*
 * Renders a subject block with a cover image, a title, a description and a nested game item view,
 * each bound from the params object of the same role in the ViewObject. The holder looks up all
 * four views by id once. bindViewHolderInner binds them in the order cover, title, description,
 * nested view, passing each the line event, extras and row position. The ViewObject keys each
 * params with the simple class name plus a suffix and parcels only the base state.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.item.FigBaseNestedGameItemView;
import com.torletra.cloudgame.home.params.FigBaseNestedGameItemParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigSpecialSubjectComponent extends BaseListLineComponent<FigSpecialSubjectComponent.ViewHolder, FigSpecialSubjectComponent.ViewObject, FigSpecialSubjectComponent.Event> {

    public FigSpecialSubjectComponent(@NonNull LineItem<FigSpecialSubjectComponent.ViewObject, FigSpecialSubjectComponent.Event> lineItem, int position) {
        super(lineItem, position);
    }

    /**
     * The callback argument is unused. The cover goes through bindDraweeViewInner, the
     * SimpleDraweeViewParams entry point that matches its drawee-typed view; the other three use
     * bindViewInner.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull FigSpecialSubjectComponent.ViewHolder vh,
            @NonNull FigSpecialSubjectComponent.ViewObject vo, @NonNull ListLineCallback callback) {
        vo.gameCoverParams.bindDraweeViewInner(context, vh.mGameCover, getLineEvent(), vo.extras, mComponentPosition);
        vo.subjectTitleParams.bindViewInner(context, vh.mSubjectTitle, getLineEvent(), vo.extras, mComponentPosition);
        vo.subjectDescParams.bindViewInner(context, vh.mSubjectDesc, getLineEvent(), vo.extras, mComponentPosition);
        vo.subjectGameRecyclerViewParams.bindViewInner(context, vh.mSubjectGameRecyclerView, getLineEvent(), vo.extras, mComponentPosition);
    }

    public static class ViewKey {
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public SimpleDraweeView mGameCover;
        public TextView mSubjectTitle;
        public TextView mSubjectDesc;
        /**
         * findViewById's result is cast to this type, so the layout view with this id must be a
         * FigBaseNestedGameItemView or a subclass.
         */
        public FigBaseNestedGameItemView mSubjectGameRecyclerView;

        public ViewHolder(View root) {
            super(root);
            findViewHolderInner(root);
        }

        /**
         * An id that is missing from the layout leaves its field null for binding.
         */
        public void findViewHolderInner(View root) {
            mGameCover = root.findViewById(R.id.game_cover);
            mSubjectTitle = root.findViewById(R.id.subject_title);
            mSubjectDesc = root.findViewById(R.id.subject_desc);
            mSubjectGameRecyclerView = root.findViewById(R.id.subject_game_recycler_view);
        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final SimpleDraweeViewParams gameCoverParams = new SimpleDraweeViewParams();
        public final TextViewParams subjectTitleParams = new TextViewParams();
        public final TextViewParams subjectDescParams = new TextViewParams();
        /**
         * The nested view gets its own params type, FigBaseNestedGameItemParams, which is bound
         * with bindViewInner like the text params.
         */
        public final FigBaseNestedGameItemParams subjectGameRecyclerViewParams = new FigBaseNestedGameItemParams();

        public ViewObject() {
            super();
            // Produces "FigSpecialSubjectComponent-GAME_COVER". Each of the four suffixes is
            // different, so the keys stay distinct per view.
            gameCoverParams.viewKey = FigSpecialSubjectComponent.class.getSimpleName() + "-" + "GAME_COVER";
            subjectTitleParams.viewKey = FigSpecialSubjectComponent.class.getSimpleName() + "-" + "SUBJECT_TITLE";
            subjectDescParams.viewKey = FigSpecialSubjectComponent.class.getSimpleName() + "-" + "SUBJECT_DESC";
            subjectGameRecyclerViewParams.viewKey = FigSpecialSubjectComponent.class.getSimpleName() + "-" + "SUBJECT_GAME_RECYCLER_VIEW";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Restores only the base state; the four params are the new instances created by the field
         * initializers.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Android's Parcelable mechanism looks up this static CREATOR field by name to rebuild
         * instances from a parcel.
         */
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
    }

    /**
     * Adds nothing to BaseLineEvent; it fills the component's third type parameter.
     */
    public static class Event extends BaseLineEvent {
    }
}
