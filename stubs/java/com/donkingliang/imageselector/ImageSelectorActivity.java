package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the image selector library's screen: a grid of the device's pictures, newest first,
 * with a camera tile first when asked. With a limit of one a tap returns that picture; otherwise
 * taps mark up to the limit and "完成" returns them. A photo taken returns at once; with
 * EXTRA_ONLY_CAMERA the camera opens straight away. The result is the caller's: RESULT_OK with
 * the paths in ImageSelector.SELECT_RESULT.
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_CAMERA = "use_camera";
    public static final String EXTRA_MAX = "max_select_count";
    public static final String EXTRA_ONLY_CAMERA = "only_take_photo";
    private static final int REQUEST_CAMERA = 1;
    private static final int COLUMNS = 3;

    private final ArrayList<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private boolean mCamera;
    private int mMax;
    private File mPhoto;
    private TextView mDoneView;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCamera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        mMax = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            mPhoto = new File(savedInstanceState.getString("photo"));
        }
        if (getIntent().getBooleanExtra(EXTRA_ONLY_CAMERA, false)) {
            if (savedInstanceState == null) takePhoto();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(barButton("返回"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDoneView = barButton("完成");
        bar.addView(mDoneView);
        bar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) finishWith(new ArrayList<>(mSelected));
            }
        });
        mDoneView.setVisibility(mMax > 1 ? View.VISIBLE : View.GONE);
        layout.addView(bar);

        loadImages();
        final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size() + (mCamera ? 1 : 0);
            }

            @Override
            public String getItem(int position) {
                return mCamera ? (position == 0 ? null : mImages.get(position - 1)) : mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return cell(getItem(position), size);
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = (String) mAdapter.getItem(position);
                if (path == null) {
                    takePhoto();
                } else if (mMax == 1) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(path);
                    finishWith(paths);
                } else if (!mSelected.remove(path) && mSelected.size() < mMax) {
                    mSelected.add(path);
                }
                mDoneView.setText(mSelected.isEmpty() ? "完成" : "完成(" + mSelected.size() + "/" + mMax + ")");
                mAdapter.notifyDataSetChanged();
            }
        });
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /**
     * Shows a picture in its grid cell.
     */
    protected void display(String path, ImageView imageView, int size) {
        Glide.with(this).load(new File(path)).override(size, size).centerCrop().into(imageView);
    }

    /**
     * Hands the chosen files back to the caller.
     */
    protected void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode == RESULT_OK && mPhoto != null && mPhoto.length() > 0) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(mPhoto.getAbsolutePath());
            finishWith(paths);
        } else if (mDoneView == null) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhoto != null) outState.putString("photo", mPhoto.getAbsolutePath());
    }

    private void takePhoto() {
        File folder = new File(getCacheDir(), "camera");
        folder.mkdirs();
        mPhoto = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".imageselector.provider", mPhoto);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (mDoneView == null) finish();
        }
    }

    /**
     * This stub asks for no storage permission, unlike the library's screen, which requests it at
     * run time before it loads pictures. Without the permission, the query's exception is caught
     * here, a toast is shown and the grid stays empty.
     */
    private void loadImages() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) mImages.add(path);
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法读取相册", Toast.LENGTH_SHORT).show();
        }
    }

    private TextView barButton(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(40, 30, 40, 30);
        return view;
    }

    private View cell(String path, int size) {
        FrameLayout cell = new FrameLayout(this);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        if (path == null) {
            TextView camera = barButton("拍照");
            camera.setGravity(Gravity.CENTER);
            cell.addView(camera, new FrameLayout.LayoutParams(size, size));
            return cell;
        }
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(size, size));
        display(path, image, size);
        int index = mSelected.indexOf(path);
        if (index >= 0) {
            TextView mark = barButton(String.valueOf(index + 1));
            mark.setBackgroundColor(0xff1783ff);
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return cell;
    }
}
