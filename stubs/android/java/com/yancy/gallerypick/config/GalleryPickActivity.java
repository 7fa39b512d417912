// Stand-in for the GalleryPick library (no registry serves it): a transparent activity that opens
// the system's image picker (ACTION_GET_CONTENT, image/*), copies the picked images into files and
// hands their paths to the config's IHandlerCallBack, so the host needs no onActivityResult.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryPickActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker is open: its result still comes to this activity.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (config().multiSelect) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            config().iHandlerCallBack.onError();
            config().iHandlerCallBack.onFinish();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GalleryConfig config = config();
        IHandlerCallBack callBack = config.iHandlerCallBack;
        int max = config.multiSelect ? config.maxSize : 1;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            callBack.onCancel();
        } else {
            try {
                File dir = new File(getCacheDir(), config.filePath);
                dir.mkdirs();
                List<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    paths.add(pathOf(uri, dir, paths.size()));
                }
                callBack.onSuccess(paths);
            } catch (IOException e) {
                callBack.onError();
            }
        }
        callBack.onFinish();
        finish();
    }

    private GalleryConfig config() {
        return GalleryPick.getInstance().getGalleryConfig();
    }

    /** A file's own path, or else the path of a copy of the picked content made in dir. */
    private String pathOf(Uri uri, File dir, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
