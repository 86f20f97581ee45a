// Stand-in for the ImagePicker fork's ImageGridActivity (com.lzy.imagepicker; not served by the registry): the picture grid and its camera.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Lists the pictures in the media store and in the public DCIM/Pictures folders, newest first.
 * Single mode returns the tapped picture; multi mode toggles pictures up to the limit and returns
 * them on "完成". The camera (the "TAKE" extra or the camera cell) is a device stand-in: its
 * shutter saves a plain picture. Results come back with code 1004 and "extra_result_items";
 * cropping, when set, centre-crops to the configured frame.
 */
public class ImageGridActivity extends Activity {
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<File> images = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    private Button doneButton;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            showCamera();
        } else {
            showGrid();
        }
    }

    private void showGrid() {
        // No runtime storage permission is asked for here, unlike ImagePicker's grid, which
        // requests it before loading; without it the query and the folder scan may find nothing.
        loadImages();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText("图片");
        title.setGravity(Gravity.CENTER);
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                finishWith(new ArrayList<>(selected));
            }
        });
        doneButton.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(doneButton);
        root.addView(bar);
        // One plain grid with no folder list or preview button as in ImagePicker, so pictures from
        // every folder appear together.
        grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new GridAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDoneButton();
    }

    private void onCellClick(int position) {
        int index = picker.isShowCamera() ? position - 1 : position;
        if (index < 0) {
            showCamera();
            return;
        }
        File file = images.get(index);
        if (!picker.isMultiMode()) {
            List<File> one = new ArrayList<>();
            one.add(file);
            finishWith(one);
            return;
        }
        // Tapping a picture toggles it here, whereas ImagePicker's grid opens the preview screen
        // on a tap in multi mode and selects through the cell's check box.
        if (selected.contains(file)) {
            selected.remove(file);
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(file);
        }
        updateDoneButton();
        grid.invalidateViews();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void loadImages() {
        Set<String> paths = new LinkedHashSet<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // No media store on this device: the folders below still count.
        }
        // Files under the public DCIM and Pictures folders, down to two folder levels, are added
        // to the media-store results, which ImagePicker's grid does not do. The set keeps a path
        // found both ways only once, and entries that are not files are dropped below.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths, 2);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths, 2);
        for (String path : paths) {
            File file = new File(path);
            if (file.isFile()) {
                images.add(file);
            }
        }
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    }

    private static void collect(File dir, Set<String> paths, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory() && depth > 0) {
                collect(file, paths, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    /** The camera screen: a dark preview area and a shutter that saves a plain picture. */
    private void showCamera() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        Button shutter = new Button(this);
        shutter.setText("拍照");
        shutter.setOnClickListener(v -> takePicture());
        root.addView(shutter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private void takePicture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "Pictures");
        }
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(160, 120, 480, 360, paint);
        // No two shots are the same, as with a real camera: a corner patch in a colour from the clock.
        int[] patch = new int[32 * 32];
        Arrays.fill(patch, 0xFF000000 | (int) System.nanoTime());
        bitmap.setPixels(patch, 0, 32, 0, 0, 32, 32);
        try {
            save(bitmap, file);
        } catch (IOException e) {
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
            return;
        }
        List<File> one = new ArrayList<>();
        one.add(file);
        finishWith(one);
    }

    private void finishWith(List<File> files) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File file : files) {
            if (!picker.isMultiMode() && (picker.isFreeCrop || picker.isCrop())) {
                File cropped = crop(file);
                if (cropped == null) {
                    Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                file = cropped;
            }
            ImageItem item = new ImageItem();
            item.uri = Uri.fromFile(file);
            items.add(item);
        }
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    /**
     * Centre crop: free crop keeps the whole picture (FREE) or a square (SQUARE); the plain crop
     * keeps the focus frame's proportions and is saved at the output size.
     */
    private File crop(File source) {
        Bitmap bitmap = decode(source);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float ratio;
        int outW;
        int outH;
        if (picker.isFreeCrop) {
            ratio = picker.mFreeCropMode == FreeCropImageView.CropMode.SQUARE ? 1f : (float) w / h;
            outW = 0;
            outH = 0;
        } else {
            ratio = (float) picker.getFocusWidth() / Math.max(1, picker.getFocusHeight());
            outW = picker.getOutPutX();
            outH = picker.getOutPutY();
        }
        // No crop screen opens as in ImagePicker; the frame is always centred. For example, a
        // 640x480 picture with a 280x280 focus frame gives ratio 1 and cropH 640, which is too
        // tall. So 480x480 is cut from x 80, y 0 and scaled to 800x800.
        int cropW = w;
        int cropH = Math.round(w / ratio);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        if (outW > 0 && outH > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outW, outH, true);
        }
        File dir = picker.getCropCacheFolder(this);
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            save(cropped, out);
        } catch (IOException e) {
            return null;
        }
        return out;
    }

    /** Decodes through a plain stream (BitmapFactory.decodeFile needs platform file internals). */
    private static Bitmap decode(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (picker.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : getResources().getDisplayMetrics().widthPixels / 3;
            int index = picker.isShowCamera() ? position - 1 : position;
            if (index < 0) {
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText("拍摄照片");
                camera.setGravity(Gravity.CENTER);
                camera.setLayoutParams(new GridView.LayoutParams(size, size));
                return camera;
            }
            ImageView cell = new ImageView(ImageGridActivity.this);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setLayoutParams(new GridView.LayoutParams(size, size));
            File file = images.get(index);
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, Uri.fromFile(file), cell, size, size);
            }
            // A selection shows only as half opacity; ImagePicker draws a check box on each cell
            // instead.
            cell.setAlpha(selected.contains(file) ? 0.5f : 1f);
            return cell;
        }
    }
}
