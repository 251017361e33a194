/*
 * Writes a single file, or the contents of a directory, into a ZIP archive. zipFile replaces any
 * existing archive and picks the top-level inputs: the file itself, or the directory's children
 * whose names contain the filter text. It hands each input to addFileToZip, which recurses into
 * subdirectories and copies file bytes into entries named by their path below the chosen root.
 * IOExceptions are logged and not rethrown, so callers get no error signal.
 */
package app.coin.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ad.util.Logger;

public class ZipUtils {

    /**
     * 压缩文件
     *
     * @param resFile      需要压缩的文件（夹）
     * @param zipFile      生成的压缩文件
     * @param filterSuffix 只压缩文件名包含该字符串的文件，不过滤传入null
     */
    public static void zipFile(File resFile, File zipFile, final String filterSuffix) {
        ZipOutputStream zipout = null;
        try {
            // An existing target is deleted first, and the new stream then creates a fresh
            // archive.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            zipout = new ZipOutputStream(new FileOutputStream(zipFile));
            if (resFile.isFile()) {
                // A single file becomes one entry named only by its file name.
                addFileToZip(zipout, resFile, "");
            } else {
                File[] files = resFile.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // The filter applies only to the directory's direct children; every file
                        // inside a kept subdirectory is added. With filter "txt", a.txt is kept
                        // but a subdirectory named old is skipped along with old/b.txt. With null,
                        // both become entries a.txt and old/b.txt.
                        if (filterSuffix == null || filterSuffix.isEmpty()) {
                            return true;
                        }
                        return name.contains(filterSuffix);
                    }
                });
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // The empty prefix keeps the root directory's own name out of the entry
                        // paths.
                        addFileToZip(zipout, files[i], "");
                    }
                }
            }
        } catch (IOException e) {
            Logger.e("kitt", "[cached]", e);
        } finally {
            if (zipout != null) {
                try {
                    // Closing finishes the archive by writing its central directory. Errors from
                    // close are ignored.
                    zipout.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 压缩文件辅助方法
     */
    public static void addFileToZip(ZipOutputStream zout, File resFile, String relativePath) {

        FileInputStream in = null;
        try {
            if (resFile.isDirectory()) {
                File[] fileList = resFile.listFiles();
                for (int i = 0; fileList != null && i < fileList.length; i++) {
                    // Each level appends its directory name and a slash, so c.txt inside x/y is
                    // stored as x/y/c.txt. Empty directories produce no entry.
                    addFileToZip(zout, fileList[i], relativePath + resFile.getName() + "/");
                }
            } else {
                byte[] buffer = new byte[4096];
                in = new FileInputStream(resFile);
                ZipEntry zo = new ZipEntry(relativePath + resFile.getName());
                zout.putNextEntry(zo);
                int len;
                // Copies in chunks of up to 4096 bytes until read returns -1, then closes the
                // entry before the next one starts.
                while ((len = in.read(buffer)) != -1) {
                    zout.write(buffer, 0, len);
                }
                zout.closeEntry();
            }
        } catch (IOException e) {
            // The error is logged and swallowed, so the caller's loop goes on to the next file.
            Logger.e("kitt", "[cached]", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }


}
