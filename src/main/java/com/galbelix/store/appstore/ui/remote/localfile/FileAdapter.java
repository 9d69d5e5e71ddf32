/*
 * Binds a list of local files to recycler rows and passes each row's open and delete presses to a
 * FileActionListener. Each FileViewHolder reads its file from the FileAdapter by sub-position in
 * U. It fills in the name, a size-and-date line and a type icon, then rebinds both button click
 * handlers to that file. Focus on either button scales it and swaps its colours. Clicks only call
 * the listener, so the caller decides what opening and deleting do.
 */
package com.galbelix.store.appstore.ui.remote.localfile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.format.DateFormat;
import android.view.View;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASFrameLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.utils.FileTypeUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.ui.remote.view.ThumbnailImageWorker;
import com.galbelix.store.appstore.ui.remote.view.UploadFileIconTile;
import com.galbelix.store.provider.business.utils.FileUtils;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.f.c_2;

import java.io.File;

public class FileAdapter
        extends c_2<File> {
    /**
     * Row holder showing the name, a size/date line and a type icon, with open and delete buttons
     * that pass the bound file to the listener.
     */
    public static class FileViewHolder
            extends com.wangjie.seizerecyclerview.c_2 {

        private ASFrameLayout frame;
        private UploadFileIconTile iconView;
        private ASTextView nameText;
        private ASTextView infoText;
        private ASTextView openButton;
        public ASTextView deleteButton;

        /**
         * Receives open and delete presses. It may be null, and then both buttons do nothing when
         * pressed.
         */
        private FileActionListener listener;
        /**
         * Source of the File list that U indexes into by sub-position.
         */
        private FileAdapter fileAdapter;
        /**
         * Context given by the caller, used to fetch most of the type drawables in bindIcon.
         */
        private Context context;

        public FileViewHolder(View rootView, FileAdapter adapter, FileActionListener actionListener, Context context) {
            super(rootView);
            frame = rootView.findViewById(2131296776);
            iconView = rootView.findViewById(2131296772);
            nameText = rootView.findViewById(2131296774);
            infoText = rootView.findViewById(2131296773);
            openButton = rootView.findViewById(2131296775);
            deleteButton = rootView.findViewById(2131296771);

            // These rounded backgrounds match the unfocused state that the focus handlers restore:
            // the row uses 16dp corners, and each button is blue with 10dp corners.
            frame.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(rootView.getContext
                            (), R.color.item_bg),
                    ResUtils.dp(16)));
            openButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(rootView.getContext(), R.color
                            .common_blue),
                    ResUtils.dp(10)));
            deleteButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(rootView.getContext(), R.color
                            .common_blue),
                    ResUtils.dp(10)));

            this.fileAdapter = adapter;
            this.listener = actionListener;
            this.context = context;
            // Focus handlers are set once per holder. Click handlers are set again on every bind
            // in U, because they must capture the file currently shown.
            openButton.setOnFocusChangeListener((v, hasFocus) -> {
                onOpenFocusChange(rootView, v, hasFocus);
            });

            deleteButton.setOnFocusChangeListener((v, hasFocus) -> {
                onDeleteFocusChange(rootView, v, hasFocus);
            });
        }

        /**
         * Formats lastModified() as a four-digit year, month and day joined by hyphens, in the
         * device's default time zone.
         */
        private String formatDate(File file) {
            return DateFormat.format("yyyy-MM-dd", file.lastModified()).toString();
        }

        /**
         * On focus gain the button scales from 1 to 1.1 and turns white with near-black text. On
         * loss it scales from 1.1 back to 1 and returns to blue with the secondary text colour.
         */
        private void onOpenFocusChange(View rootView, View v, boolean hasFocus) {
            AnimUtils.scale(openButton, hasFocus ? 1f : 1.1f, hasFocus ? 1.1f : 1f);

            if (hasFocus) {
                openButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(rootView.getContext(), R.color
                                .common_white),
                        ResUtils.dp(10)));
                openButton.setTextColor(openButton.getContext().getResources().getColor(R.color
                        .black_almost));
            } else {
                openButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(rootView.getContext(), R.color
                                .common_blue),
                        ResUtils.dp(10)));
                openButton.setTextColor(openButton.getContext().getResources().getColor(R.color
                        .textColorSecond));
            }
        }

        /**
         * Mirror of onOpenFocusChange for the delete button; keep the two in step.
         */
        private void onDeleteFocusChange(View rootView, View v, boolean hasFocus) {
            AnimUtils.scale(deleteButton, hasFocus ? 1f : 1.1f, hasFocus ? 1.1f : 1f);

            if (hasFocus) {
                deleteButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(rootView.getContext(), R
                                .color.common_white),
                        ResUtils.dp(10)));
                deleteButton.setTextColor(deleteButton.getContext().getResources().getColor(R
                        .color.black_almost));
            } else {
                deleteButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(rootView.getContext(), R
                                .color.common_blue),
                        ResUtils.dp(10)));
                deleteButton.setTextColor(deleteButton.getContext().getResources().getColor(R
                        .color.textColorSecond));
            }
        }

        /**
         * Both click forwards check the listener first, so a holder built with a null listener
         * ignores presses.
         */
        private void onOpenClick(File entity, View view) {
            if (listener != null) {
                listener.onOpenFile(entity);
            }
        }

        private void onDeleteClick(File entity, View view) {
            if (listener != null) {
                listener.onDeleteFile(entity);
            }
        }

        /**
         * Picks the icon by type in a fixed order: APK, image, video, audio, then document,
         * returning on the first match. Any other type, and any Throwable thrown along the way,
         * ends at the generic icon after the try.
         */
        private void bindIcon(File file) {
            try {
                // Both the drawable and the thumbnail are cleared first, so a reused holder does
                // not keep showing the previous file's picture.
                iconView.setImageDrawable(null);
                iconView.setThumbnail(null);

                if (FileTypeUtils.isApk(file)) {
                    // Parses the archive without installing it.
                    PackageInfo info = c.getContext().getPackageManager()
                            .getPackageArchiveInfo(file.getAbsolutePath(), 0);
                    // Pointing both source paths at the archive lets loadIcon read the app icon
                    // from the file itself.
                    info.applicationInfo.sourceDir = file.getAbsolutePath();
                    info.applicationInfo.publicSourceDir = file.getAbsolutePath();
                    // The generic APK drawable is set first, then replaced by the app's own icon
                    // on the next call.
                    iconView.setImageDrawable(ResUtils.getDrawable(context, R.drawable.ic_file_apk));
                    iconView.setImageDrawable(info.applicationInfo.loadIcon(c.getContext()
                            .getPackageManager()));
                    return;
                }

                if (FileTypeUtils.isImage(file)) {
                    iconView.loadThumbnail(file.getPath(), ThumbnailImageWorker.ImageType.local_img);

                    // If loadThumbnail leaves thumbnailLoaded false, the image placeholder is
                    // shown instead.
                    if (!iconView.thumbnailLoaded) {
                        iconView.setImageDrawable(ResUtils
                                .getDrawable(context, R.drawable.ic_file_image));
                    }
                    return;
                }

                if (FileTypeUtils.isVideo(file)) {
                    iconView.loadThumbnail(file.getPath(), ThumbnailImageWorker.ImageType.local_video);

                    if (!iconView.thumbnailLoaded) {
                        iconView.setImageDrawable(ResUtils
                                .getDrawable(context, R.drawable.ic_file_video));
                    }
                    return;
                }

                if (FileTypeUtils.isAudio(file)) {
                    iconView.setImageDrawable(ResUtils
                            .getDrawable(context, R.drawable.ic_file_music));
                    return;
                }

                if (FileTypeUtils.isDocument(file)) {
                    iconView.setImageDrawable(ResUtils
                            .getDrawable(context, R.drawable.ic_file_doc));
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            iconView.setImageDrawable(ResUtils
                    .getDrawable(c.getContext(), R.drawable.ic_file_other));
        }


        /**
         * Binds the file at the position's sub-position. It returns early, leaving the row
         * untouched, when the position is null, when the sub-position is not below
         * fileAdapter.f(), or when the adapter returns a null file.
         */
        @Override
        public void U(com.wangjie.seizerecyclerview.c_2 holder, SeizePosition position) {
            if (position == null || position.getSubPosition() >= fileAdapter
                    .f()) {
                return;
            }

            File entity = fileAdapter
                    .getItem(position.getSubPosition());

            if (entity == null) {
                return;
            }

            // Only existing regular files are shown. Directories and files deleted since the list
            // was built are skipped: their row is hidden, so a reused holder shows nothing of an
            // earlier file.
            c.setVisibility(entity.isFile() ? View.VISIBLE : View.GONE);
            if (!entity.exists()) {
                return;
            }

            if (!entity.isFile()) {
                return;
            }

            // The info line fills the file_list_item_note format with the formatted size first and
            // the date from formatDate second.
            nameText.setText(entity.getName());
            infoText.setText(String.format(infoText.getResources().getString(R
                            .string.file_list_item_note),
                    FileUtils.getFormattedSize(entity), formatDate(entity)));
            bindIcon(entity);
            // Replacing the click listeners on each bind makes every lambda hold the file shown
            // now, not one bound earlier to this holder.
            openButton.setOnClickListener(view -> onOpenClick(entity, view));
            deleteButton.setOnClickListener(view -> onDeleteClick(entity, view));
        }
    }

    /**
     * Row button callbacks. The file passed is the one captured when U last bound that row.
     */
    public interface FileActionListener {
        void onOpenFile(File file);

        void onDeleteFile(File file);
    }
}
