/*
 * Opens a full-screen black dialog that loads an image from a URL with Picasso and shows it scaled
 * against the screen width. A progress bar is shown until the load succeeds or fails, and tapping
 * the image cancels the dialog.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lib.vinson.R;
import com.lib.vinson.util.BitmapUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageLookDialog extends AlertDialog {

    private Context context;
    private String imgUrl;

    public ImageLookDialog(Context context, String url) {
        super(context);
        this.context = context;
        this.imgUrl = url;
        setContentView();
    }

    private void setContentView() {
        // Shown before the content is set, so the dialog's create step has run before the custom
        // layout replaces its content; the dialog stays on screen once constructed.
        show();
        // A tap outside does not close the dialog; the image's click listener below is the way
        // out.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_image_look);
        window.setBackgroundDrawableResource(android.R.color.black);
        window.setWindowAnimations(R.style.enterScaleAndExitScale);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = context.getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(lp);

        final ImageView imageView = findViewById(R.id.imageView);
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        // Kept as a final local so the load callback can read the screen width.
        final int widthPixels = lp.width;

        progressBar.setVisibility(View.VISIBLE);

        // The Target is kept as the image view's tag so it stays reachable until the load ends.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                progressBar.setVisibility(View.GONE);
                // The loaded bitmap is handed with the screen width to
                // BitmapUtil.zoomBitmapByWidth, and its result is what the view shows.
                Bitmap resizeBitmap = BitmapUtil.zoomBitmapByWidth(bitmap, widthPixels, false);
                imageView.setImageBitmap(resizeBitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                progressBar.setVisibility(View.GONE);
                imageView.setImageDrawable(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        imageView.setTag(target);
        Picasso.with(context).load(imgUrl).into(target);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

}
