/*
 * Each call to show builds a new full-screen Dialog and fills a NavigateableHorRecyclerView with
 * one ImageView page per URL. The list is bound to the dots view with the image count. The
 * requested index is clamped before it is selected, and focus goes to the list once the dialog is
 * showing, so the list's key handling receives the presses.
 */
package com.galbelix.store.appstore.ui.detail.preview;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.ui.detail.dialog.view.NavigateableHorRecyclerView;
import com.galbelix.store.appstore.ui.detail.dialog.view.NavigatiorView;
import com.galbelix.store.appstore.ui.detail.preview.adapter.FocusAwareAdapter;
import com.galbelix.store.appstore.util.graphics.image.ImageLoader;

import java.util.List;

/**
 * Shows an app's screenshots full screen, one at a time: LEFT and RIGHT move between them and the
 * dots below follow; Back closes the preview.
 */
public class ImagePreviewLauncher {
    private final Context context;

    private ImagePreviewLauncher(Context context) {
        this.context = context;
    }

    /**
     * A fresh launcher per call; it holds only the context.
     */
    public static ImagePreviewLauncher with(Context context) {
        return new ImagePreviewLauncher(context);
    }

    /** Opens the preview at the given index of the image URLs. */
    public Dialog show(int position, List<String> images) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.detail_image_preview);
        NavigateableHorRecyclerView imageList = dialog.findViewById(R.id.detail_preview_list);
        NavigatiorView dots = dialog.findViewById(R.id.detail_preview_dots);
        imageList.setAdapter(new PreviewAdapter(images));
        imageList.bindNavigator(dots, images.size());
        // Clamped into range: with 5 images, -2 becomes 0 and 9 becomes 4; with no images, min
        // gives -1 and max raises it to 0.
        imageList.setSelectedPosition(Math.max(0, Math.min(position, images.size() - 1)));
        dialog.show();
        // Requested after show, once the list is attached to the dialog's window.
        imageList.requestFocus();
        return dialog;
    }

    private static class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FocusAwareAdapter {
        private final List<String> images;

        PreviewAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // Each page takes the list's measured width so that one image fills the screen; before
            // the first layout the width is 0 and MATCH_PARENT is used.
            image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                    : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageLoader.load(images.get(position), (ImageView) holder.itemView, -1);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public int getRealPosition(int position) {
            return position;
        }
    }
}
