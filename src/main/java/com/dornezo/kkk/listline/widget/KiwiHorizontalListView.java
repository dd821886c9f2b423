/*
 * RecyclerView that always lays out its items in a single horizontal row, with nested scrolling
 * turned off. ScrollAdapter keeps its items in a public list. It inflates each row from the layout
 * id a subclass gives for the view type and passes the view to the subclass's createViewHolder. It
 * then binds each holder to the item looked up by position.
 */
package com.dornezo.kkk.listline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.ark.ui.utils.UIUtils;
import com.raldavex.collections.ListEx;

import java.util.List;

public class KiwiHorizontalListView extends RecyclerView
{
    public KiwiHorizontalListView( Context context,  AttributeSet attrs)
    {
        super( context , attrs ) ;

        // Turned off so this row does not pass its scrolls to a nested-scrolling parent.
        setNestedScrollingEnabled(false);

        setLayoutManager(new LinearLayoutManager( context , LinearLayoutManager.HORIZONTAL ,false )) ;
    }

    public abstract static class ScrollAdapter<T, VH extends ViewHolder>
            extends Adapter<VH>
    {
        public List<T> items ;

        @Override
        public int getItemCount()
        {
            // items must be assigned before the RecyclerView asks for a count, or this throws a
            // NullPointerException.
            return items.size() ;
        }

        @Override
        public void onBindViewHolder( VH holder , int position )
        {
            // Passes null as the fallback value to ListEx.getAt, so bindItem should be ready to
            // receive a null item.
            bindItem( holder , ListEx.getAt(items, position , null) , position );
        }

        @Override
        public VH onCreateViewHolder( ViewGroup parent , int viewType )
        {
            return createViewHolder( UIUtils.inflate(parent.getContext(), getItemLayoutId(viewType) ,parent , false ) ) ;
        }

        public abstract void bindItem( VH holder , T item , int position );

        public abstract int getItemLayoutId( int viewType ) ;

        public abstract VH createViewHolder( View view ) ;
    }
}
