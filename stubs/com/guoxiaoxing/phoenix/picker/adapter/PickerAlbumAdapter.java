package com.guoxiaoxing.phoenix.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.guoxiaoxing.phoenix.R;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.model.MediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Phoenix picker library's album list (not served): one row a folder, its name
 * and how many of its items are of the picker's media type; a tap hands that folder on.
 */
public class PickerAlbumAdapter extends RecyclerView.Adapter<PickerAlbumAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String folderName, List<MediaEntity> images);
    }

    private final Context context;
    private final List<MediaFolder> folders = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int mimeType = MimeType.f();

    public PickerAlbumAdapter(Context context) {
        this.context = context;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void bindFolderData(List<MediaFolder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaFolder folder = folders.get(position);
        int count = 0;
        for (MediaEntity entity : folder.getImages()) {
            if (mimeType == MimeType.f() || entity.getFileType() == mimeType) {
                count++;
            }
        }
        holder.name.setText(folder.getName() + " (" + count + ")");
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(folder.getName(), folder.getImages());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.folder_name);
        }
    }
}
