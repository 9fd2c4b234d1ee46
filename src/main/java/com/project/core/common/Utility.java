/*
 * Reads an input stream to its end and returns the bytes as UTF-8 text, closing the stream even
 * when reading fails.
 */
package com.project.core.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description: 通用工具
 */
public class Utility {

    /**
     * 读取整个输入流为UTF-8文本，读完后关闭流
     */
    public static String getString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        // Decoding runs once over all the bytes, so a multi-byte character split across two
        // 4096-byte reads still comes out whole.
        return out.toString("UTF-8");
    }
}
