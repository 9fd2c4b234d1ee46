/*
 * Reads whole files into byte arrays and writes bitmaps as PNG files, closing each stream even
 * when the operation throws.
 */
package com.project.core.store.file;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 文件读写
 */
public class FileUtil {

    /**
     * 读取文件全部内容，文件不存在时返回null
     */
    public static byte[] readFile(String path) throws IOException {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // A missing path and a directory both return null, the same as a null path.
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            // read may return fewer bytes than asked for, so the loop keeps filling from the
            // offset. If the file shrinks meanwhile, the remaining bytes stay zero.
            while (off < data.length) {
                int len = in.read(data, off, data.length - off);
                if (len < 0) {
                    break;
                }
                off += len;
            }
        } finally {
            in.close();
        }
        return data;
    }

    /**
     * 以PNG保存图片
     */
    public static void saveImageFile(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
